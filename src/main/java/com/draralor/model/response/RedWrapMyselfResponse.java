package com.draralor.model.response;

/**
 * My red packets.
 */
public class RedWrapMyselfResponse extends BaseResponse {
}
