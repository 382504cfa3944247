package com.draralor.model.bean;

/**
 * A poster of the buying screens; clickFlag 1 starts a purchase.
 */
public class PosterInfoBean {
    private String imageUrl;
    private int clickFlag;

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUrl() { return imageUrl; }
    public int getClickFlag() { return clickFlag; }
}
