package com.draralor.model.response;

import com.draralor.model.bean.UserBean;

/**
 * Answer to a profile change, with the changed user.
 */
public class UploadMyInfoResponse extends BaseResponse {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}
