/*
 * Holds one page of UserBaseBean users under userViewList; the class has no page number.
 */
package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;
import java.util.List;

/**
 * One page of users with videos.
 */
public class VideoTabUserResponse extends BaseResponse {
    private List<UserBaseBean> userViewList;

    public List<UserBaseBean> getUserViewList() {
        return userViewList;
    }
}
