package com.draralor.model.request;

/**
 * Asks for a sign-in code by text message.
 */
public class SmsCodeGetRequest {
}
