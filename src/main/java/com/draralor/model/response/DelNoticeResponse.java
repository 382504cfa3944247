package com.draralor.model.response;

/**
 * Answer to deleting a notice.
 */
public class DelNoticeResponse extends BaseResponse {
}
