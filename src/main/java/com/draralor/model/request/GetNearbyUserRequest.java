package com.draralor.model.request;

/**
 * Asks for users near me.
 */
public class GetNearbyUserRequest {
}
