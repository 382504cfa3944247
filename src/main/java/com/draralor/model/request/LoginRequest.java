package com.draralor.model.request;

/**
 * Signs in with account and password.
 */
public class LoginRequest {
}
