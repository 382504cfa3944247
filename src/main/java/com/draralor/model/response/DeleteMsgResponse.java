package com.draralor.model.response;

/**
 * Answer to deleting a message box.
 */
public class DeleteMsgResponse extends BaseResponse {
}
