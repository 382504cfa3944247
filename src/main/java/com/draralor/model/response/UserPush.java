/*
 * Does not extend BaseResponse, unlike the response classes, so it carries no outcome flag or
 * message, only id, image, nickname and age.
 */
package com.draralor.model.response;

import com.draralor.model.bean.ImageBean;

/**
 * The user a push message is about.
 */
public class UserPush {
    /**
     * The id is a long.
     */
    private long id;
    private ImageBean image;
    private String nickName;
    private int age;

    public long getId() {
        return id;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }
}
