/*
 * Carries the result of registering or signing in: the UserBean, a session id, a registration time
 * string, a set of int flags and timing values, two prompt texts, and lists of users and
 * countries. Every field has a getter only and none is set here, so numbers read 0 and objects
 * read null until filled from outside.
 */
package com.draralor.model.response;

import com.draralor.model.bean.CountryBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import java.util.ArrayList;

/**
 * Answer to register and the sign-ins: the user, the session and the start-up flags.
 */
public class UserReturnResponse extends BaseResponse {
    private UserBean user;
    private String sessionId;
    /**
     * The registration time arrives as a string, not a number or date, so callers must parse it
     * themselves.
     */
    private String regTime;
    private int auditReleaseFlag;
    private int powerRecommendFlag;
    /**
     * A time value held as an int; this class does not set its unit.
     */
    private int exposureBetweenTime;
    private String whoLikeRemindContent;
    /**
     * A separate text from whoLikeRemindContent, one for a dialog and one for a reminder.
     */
    private String whoLikeDialogContent;
    private int showTabFlag;
    private int isShowNearByTab;
    private int floatRedWrap;
    /**
     * isShowNearByTab and nearByTabFlag are two separate ints for the nearby tab, and this class
     * does not relate them.
     */
    private int nearByTabFlag;
    private int isOnlineTabFlag;
    /**
     * These users are UserBaseBean entries, kept apart from the signed-in user's UserBean.
     */
    private ArrayList<UserBaseBean> listUser;
    private ArrayList<CountryBean> countryList;

    public UserBean getUser() {
        return user;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRegTime() {
        return regTime;
    }

    public int getAuditReleaseFlag() {
        return auditReleaseFlag;
    }

    public int getPowerRecommendFlag() {
        return powerRecommendFlag;
    }

    public int getExposureBetweenTime() {
        return exposureBetweenTime;
    }

    public String getWhoLikeRemindContent() {
        return whoLikeRemindContent;
    }

    public String getWhoLikeDialogContent() {
        return whoLikeDialogContent;
    }

    public int getShowTabFlag() {
        return showTabFlag;
    }

    public int getIsShowNearByTab() {
        return isShowNearByTab;
    }

    public int getFloatRedWrap() {
        return floatRedWrap;
    }

    public int getNearByTabFlag() {
        return nearByTabFlag;
    }

    public int getIsOnlineTabFlag() {
        return isOnlineTabFlag;
    }

    public ArrayList<UserBaseBean> getListUser() {
        return listUser;
    }

    public ArrayList<CountryBean> getCountryList() {
        return countryList;
    }
}
