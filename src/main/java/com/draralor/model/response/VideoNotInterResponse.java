package com.draralor.model.response;

/**
 * Answer to an upload of a complaint or feedback.
 */
public class VideoNotInterResponse extends BaseResponse {
}
