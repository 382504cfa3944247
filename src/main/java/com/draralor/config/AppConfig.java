package com.draralor.config;

/**
 * Build switches: DEBUG picks the sandbox/verbose settings of the SDKs, debugMode opens the
 * test entries on the register screen. Both are off.
 */
public class AppConfig {
    public static final boolean DEBUG = false;
    public static final boolean debugMode = false;
}
