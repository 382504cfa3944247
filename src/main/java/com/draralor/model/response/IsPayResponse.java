package com.draralor.model.response;

/**
 * Whether I have paid.
 */
public class IsPayResponse extends BaseResponse {
}
