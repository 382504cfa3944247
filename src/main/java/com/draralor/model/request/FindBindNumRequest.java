package com.draralor.model.request;

/**
 * Asks for the phone number bound to my account.
 */
public class FindBindNumRequest {
}
