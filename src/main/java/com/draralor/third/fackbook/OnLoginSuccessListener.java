package com.draralor.third.fackbook;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Hears how a sign-in through the sign-in service ended: the result with its token, a cancel or
 * an error.
 */
public interface OnLoginSuccessListener extends FacebookCallback<LoginResult> {
}
