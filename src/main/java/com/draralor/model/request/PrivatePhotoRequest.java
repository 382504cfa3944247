package com.draralor.model.request;

/**
 * Pays to see a private photo in a chat.
 */
public class PrivatePhotoRequest {
}
