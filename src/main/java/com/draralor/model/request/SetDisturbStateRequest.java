package com.draralor.model.request;

/**
 * Turns do-not-disturb on or off.
 */
public class SetDisturbStateRequest {
}
