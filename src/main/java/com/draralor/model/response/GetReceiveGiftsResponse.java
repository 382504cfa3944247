package com.draralor.model.response;

import com.draralor.model.bean.UserBaseBean;

import java.util.List;

/**
 * Gifts I received, newest first.
 */
public class GetReceiveGiftsResponse extends BaseResponse {
    private List<Gift> listGift;

    public List<Gift> getListGift() {
        return listGift;
    }

    /** One gift received: its name, how many, and who sent it. */
    public static class Gift {
        private String name;
        private int count;
        private UserBaseBean userBase;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public UserBaseBean getUserBase() {
            return userBase;
        }
    }
}
