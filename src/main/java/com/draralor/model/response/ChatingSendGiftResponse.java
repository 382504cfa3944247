package com.draralor.model.response;

/**
 * Answer to paying for a chat gift.
 */
public class ChatingSendGiftResponse extends BaseResponse {
}
