package com.draralor.model.response;

/**
 * Answer to a password change.
 */
public class ModifyPwdResponse extends BaseResponse {
}
