/*
 * Carries four parts of one answer, each read through its own getter: a YuanfenBean list, a
 * UserBaseBean hot list, AdapterMemberBean groups and a single HotRemindBean.
 */
package com.draralor.model.response;

import com.draralor.model.bean.AdapterMemberBean;
import com.draralor.model.bean.HotRemindBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.YuanfenBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Popular users of a country: the list, hot picks, groups and a hot reminder.
 */
public class GetYuanfenResponse extends BaseResponse {
    /**
     * The listYuanfen and listGroup fields are declared as ArrayList and hotDriverViewList as
     * List, and each getter returns its declared type.
     */
    private ArrayList<YuanfenBean> listYuanfen;
    private List<UserBaseBean> hotDriverViewList;
    private ArrayList<AdapterMemberBean> listGroup;
    /**
     * The hot reminder is a single object, not a list.
     */
    private HotRemindBean hotRemind;

    public ArrayList<YuanfenBean> getListYuanfen() {
        return listYuanfen;
    }

    public List<UserBaseBean> getHotDriverViewList() {
        return hotDriverViewList;
    }

    public ArrayList<AdapterMemberBean> getListGroup() {
        return listGroup;
    }

    public HotRemindBean getHotRemind() {
        return hotRemind;
    }
}
