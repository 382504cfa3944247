package com.draralor.model.response;

/**
 * Gifts I received.
 */
public class GetReceiveGiftsResponse extends BaseResponse {
}
