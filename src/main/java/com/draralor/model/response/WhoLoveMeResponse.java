/*
 * Lists the users who like me as an ArrayList of UserBaseBean, which stays null until filled from
 * outside.
 */
package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;

import java.util.ArrayList;

/**
 * Users who like me.
 */
public class WhoLoveMeResponse extends BaseResponse {
    private ArrayList<UserBaseBean> listUser;

    public ArrayList<UserBaseBean> getListUser() {
        return listUser;
    }
}
