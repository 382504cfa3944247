package com.draralor.model.request;

/**
 * Pays diamonds for a gift in a chat.
 */
public class ChatingSendGiftRequest {
}
