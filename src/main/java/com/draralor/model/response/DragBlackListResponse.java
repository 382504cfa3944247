package com.draralor.model.response;

/**
 * Answer to blacklisting a user.
 */
public class DragBlackListResponse extends BaseResponse {
}
