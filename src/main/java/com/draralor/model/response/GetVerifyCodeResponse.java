package com.draralor.model.response;

/**
 * Answer to asking for a verification code.
 */
public class GetVerifyCodeResponse extends BaseResponse {
}
