package com.draralor.model.response;

/**
 * One trend.
 */
public class OnlinePlayDetailsResponse extends BaseResponse {
}
