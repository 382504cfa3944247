/*
 * Holds recipient id, gift id and count, fixed at construction; any int count, including zero, is
 * stored as given.
 */
package com.draralor.model.request;

/**
 * Sends a gift.
 */
public class SendGiftRequest {
    private String userId;
    private String giftId;
    private int count;

    public SendGiftRequest(String userId, String giftId, int count) {
        this.userId = userId;
        this.giftId = giftId;
        this.count = count;
    }
}
