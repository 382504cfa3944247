package com.draralor.model.response;

/**
 * Answer to a batch say-hello.
 */
public class BatchSayHelloResponse extends BaseResponse {
}
