package com.draralor.model.response;

/**
 * Answer to a store payment check.
 */
public class GoogleCallbackResponse extends BaseResponse {
}
