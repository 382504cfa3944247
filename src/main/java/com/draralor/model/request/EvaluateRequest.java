package com.draralor.model.request;

/**
 * Rates a voice chat.
 */
public class EvaluateRequest {
}
