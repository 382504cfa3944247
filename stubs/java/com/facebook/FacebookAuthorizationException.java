package com.facebook;

/**
 * Stand-in for the Facebook SDK's authorization error (Facebook sign-in is not rebuilt here).
 */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
