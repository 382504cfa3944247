package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;

/**
 * Answer with a recent visitor or chat partner.
 */
public class GetRecentlyVisitor extends BaseResponse {
    private UserBaseBean userBase;

    public UserBaseBean getUserBase() {
        return userBase;
    }
}
