package com.draralor.model.response;

/**
 * Answer to the app start-up call.
 */
public class InitAppResponse extends BaseResponse {
}
