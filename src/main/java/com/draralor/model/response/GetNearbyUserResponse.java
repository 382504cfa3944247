package com.draralor.model.response;

import com.draralor.model.bean.NearbyUserBean;

import java.util.List;

/**
 * One page of users near me.
 */
public class GetNearbyUserResponse extends BaseResponse {
    private List<NearbyUserBean> listUser;

    public List<NearbyUserBean> getListUser() {
        return listUser;
    }
}
