package com.draralor.model.response;

/**
 * Users who looked at me.
 */
public class GetSeeMeListResponse extends BaseResponse {
}
