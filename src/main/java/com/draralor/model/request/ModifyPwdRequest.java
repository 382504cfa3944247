package com.draralor.model.request;

/**
 * Changes my password.
 */
public class ModifyPwdRequest {
}
