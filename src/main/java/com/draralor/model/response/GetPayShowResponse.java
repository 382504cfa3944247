package com.draralor.model.response;

/**
 * Which payment entries to show.
 */
public class GetPayShowResponse extends BaseResponse {
}
