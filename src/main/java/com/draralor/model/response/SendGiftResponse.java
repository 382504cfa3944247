package com.draralor.model.response;

/**
 * Answer to sending a gift.
 */
public class SendGiftResponse extends BaseResponse {
}
