package com.draralor.model.response;

/**
 * Gift withdrawal settings (women's accounts).
 */
public class GirlGiftWithDrawResponse extends BaseResponse {
}
