/*
 * Wraps the users who looked at me as UserBaseBean entries; the list stays null until filled from
 * outside.
 */
package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;

import java.util.List;

/**
 * Users who looked at me.
 */
public class GetSeeMeListResponse extends BaseResponse {
    private List<UserBaseBean> listUser;

    public List<UserBaseBean> getListUser() {
        return listUser;
    }
}
