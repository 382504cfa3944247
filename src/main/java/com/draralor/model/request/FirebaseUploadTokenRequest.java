package com.draralor.model.request;

/**
 * Hands the push token to the server.
 */
public class FirebaseUploadTokenRequest {
}
