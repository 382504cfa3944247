package com.draralor.model.response;

/**
 * Gifts I sent.
 */
public class GetSendGiftsResponse extends BaseResponse {
}
