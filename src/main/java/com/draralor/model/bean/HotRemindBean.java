package com.draralor.model.bean;

/**
 * A hot-user reminder: image and text shown in a floating view.
 */
public class HotRemindBean {
    private String imageUrl;
    private String text;

    public String getImageUrl() { return imageUrl; }
    public String getText() { return text; }
}
