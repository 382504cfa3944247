package com.draralor.model.response;

/**
 * Users who like me.
 */
public class WhoLoveMeResponse extends BaseResponse {
}
