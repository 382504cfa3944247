package com.draralor.model.response;

/**
 * Answer to a phone check.
 */
public class VerifyPhoneResponse extends BaseResponse {
}
