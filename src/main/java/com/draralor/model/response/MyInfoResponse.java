/*
 * Bundles my UserBean, an AdvertBean and three int counts or flags from one answer, each read
 * through its getter and null or 0 until filled.
 */
package com.draralor.model.response;

import com.draralor.model.bean.AdvertBean;
import com.draralor.model.bean.UserBean;

/**
 * My own space: my user, gifts received, unread notices, an advert.
 */
public class MyInfoResponse extends BaseResponse {
    private UserBean user;
    private AdvertBean advert;
    /**
     * Gives the number of gifts received; this answer does not carry the gifts themselves.
     */
    private int receiveGiftNum;
    private int unreadNoticeCount;
    /**
     * The icon upload flag is an int, and this class gives no meaning to its values.
     */
    private int uploadIconFlag;

    public UserBean getUser() {
        return user;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public int getReceiveGiftNum() {
        return receiveGiftNum;
    }

    public int getUnreadNoticeCount() {
        return unreadNoticeCount;
    }

    public int getUploadIconFlag() {
        return uploadIconFlag;
    }
}
