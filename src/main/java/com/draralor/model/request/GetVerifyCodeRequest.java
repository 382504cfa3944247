package com.draralor.model.request;

/**
 * Asks for a verification code.
 */
public class GetVerifyCodeRequest {
}
