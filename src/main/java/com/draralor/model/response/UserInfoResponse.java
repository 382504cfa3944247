/*
 * Combines another user's UserBaseBean with two lists, ImageBean photos and UserVideoBean videos,
 * each null until filled.
 */
package com.draralor.model.response;

import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserVideoBean;

import java.util.List;

/**
 * Another user's profile, photos and videos.
 */
public class UserInfoResponse extends BaseResponse {
    /**
     * Uses UserBaseBean, a different type from the UserBean that MyInfoResponse carries.
     */
    private UserBaseBean user;
    private List<ImageBean> listImage;
    private List<UserVideoBean> listVideo;

    public UserBaseBean getUser() {
        return user;
    }

    public List<ImageBean> getListImage() {
        return listImage;
    }

    public List<UserVideoBean> getListVideo() {
        return listVideo;
    }
}
