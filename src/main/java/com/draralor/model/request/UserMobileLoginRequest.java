package com.draralor.model.request;

/**
 * Signs in with a phone number and code.
 */
public class UserMobileLoginRequest {
}
