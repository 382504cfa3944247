/*
 * Holds a charm ranking answer: the inherited outcome fields, my rank, today's score gain, a VIP
 * tip flag and a list of CharmView entries. Every field has a getter only and none is assigned
 * here, so the values must come from outside the class.
 */
package com.draralor.model.response;

import java.util.List;

/**
 * The charm ranking: top users, my place and today's gain.
 */
public class GetCharmResponse extends BaseResponse {
    private int mySort;
    private int todayAddScore;
    /**
     * The tip flag is an int, not a boolean.
     */
    private int isShowVipTip;
    /**
     * Stays null unless filled from outside, because no constructor or setter assigns it.
     */
    private List<CharmView> charmViews;

    public int getMySort() {
        return mySort;
    }

    public int getTodayAddScore() {
        return todayAddScore;
    }

    public int getIsShowVipTip() {
        return isShowVipTip;
    }

    public List<CharmView> getCharmViews() {
        return charmViews;
    }

    /** One user on the charm ranking. */
    public static class CharmView {
        /**
         * The user id is a long here, while the request classes carry user ids as strings.
         */
        private long userId;
        private String nickName;
        private String iconUrl;
        private int charmScore;
        /**
         * High credit is an int flag, not a boolean.
         */
        private int isHighCredit;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getCharmScore() {
            return charmScore;
        }

        public int getIsHighCredit() {
            return isHighCredit;
        }
    }
}
