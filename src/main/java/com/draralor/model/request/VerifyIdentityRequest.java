package com.draralor.model.request;

/**
 * Verifies my identity card.
 */
public class VerifyIdentityRequest {
}
