package com.draralor.model.request;

/**
 * Verifies my phone number.
 */
public class VerifyPhoneRequest {
}
