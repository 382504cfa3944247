package com.draralor.model.bean;

import java.io.Serializable;

/**
 * One image of a user: full image and thumbnail address; isMain 10 marks a head image under
 * review.
 */
public class ImageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String thumbnailUrl;
    private int isMain;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public int getIsMain() { return isMain; }
}
