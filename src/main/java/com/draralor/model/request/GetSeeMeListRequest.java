package com.draralor.model.request;

/**
 * Asks for the users who looked at me.
 */
public class GetSeeMeListRequest {
}
