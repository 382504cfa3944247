package com.draralor.model.response;

/**
 * Answer to a say-hello.
 */
public class SayHelloResponse extends BaseResponse {
}
