package com.draralor.model.response;

/**
 * The gifts on offer.
 */
public class GetGiftsResponse extends BaseResponse {
}
