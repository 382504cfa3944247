/*
 * Lists the gifts on offer as nested Gift entries, below the common outcome fields.
 */
package com.draralor.model.response;

import java.util.List;

/**
 * The gifts on offer.
 */
public class GetGiftsResponse extends BaseResponse {
    private List<Gift> listGift;

    public List<Gift> getListGift() {
        return listGift;
    }

    /** One gift and its price in diamonds. */
    public static class Gift {
        /**
         * The gift id is kept as a string.
         */
        private String giftId;
        private String name;
        /**
         * The price is an int, so it cannot hold a fractional amount.
         */
        private int price;

        public String getGiftId() {
            return giftId;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
