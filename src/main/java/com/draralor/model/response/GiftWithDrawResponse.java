package com.draralor.model.response;

/**
 * Answer to a gift withdrawal.
 */
public class GiftWithDrawResponse extends BaseResponse {
}
