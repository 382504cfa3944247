package com.draralor.model.response;

/**
 * Answer to an identity check.
 */
public class VerifyIdentityResponse extends BaseResponse {
}
