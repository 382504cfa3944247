package com.draralor.model.response;

/**
 * My password.
 */
public class GetPwdResponse extends BaseResponse {
}
