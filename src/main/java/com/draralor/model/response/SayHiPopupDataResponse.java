package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;
import java.util.ArrayList;

/**
 * Users for the say-hi popup; type 0 means show no more popups.
 */
public class SayHiPopupDataResponse extends BaseResponse {
    private int type;
    private ArrayList<UserBaseBean> listUser;

    public int getType() {
        return type;
    }

    public ArrayList<UserBaseBean> getListUser() {
        return listUser;
    }
}
