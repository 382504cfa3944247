package com.draralor.model.request;

/**
 * Signs in with account and password.
 */
public class LoginRequest {
    private String account;
    private String password;

    public LoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
