package com.draralor.model.request;

/**
 * Marks the pay-failure notice carried in a menu extra as handled.
 */
public class UpdateNoticeRequest {
    private String extra;

    public UpdateNoticeRequest(String extra) {
        this.extra = extra;
    }
}
