package com.draralor.model.bean;

import java.io.Serializable;

/**
 * A video a user shows on their space: cover image and video address.
 */
public class UserVideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String videoImgUrl;
    private String videoUrl;

    public String getVideoImgUrl() { return videoImgUrl; }
    public String getVideoUrl() { return videoUrl; }
}
