package com.draralor.model.response;

/**
 * The phone number bound to my account.
 */
public class FindBindNumResponse extends BaseResponse {
}
