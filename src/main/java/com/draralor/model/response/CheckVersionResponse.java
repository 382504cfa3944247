package com.draralor.model.response;

/**
 * Answer to the version check.
 */
public class CheckVersionResponse extends BaseResponse {
}
