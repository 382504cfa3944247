package com.draralor.model.response;

/**
 * Answer to taking a user off the blacklist.
 */
public class CancelBlackListResponse extends BaseResponse {
}
