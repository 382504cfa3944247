package com.draralor.model.response;

/**
 * One page of trends.
 */
public class OnlinePlayResponse extends BaseResponse {
}
