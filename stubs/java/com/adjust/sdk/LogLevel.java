package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's log levels (Adjust is not rebuilt here).
 */
public enum LogLevel {
    VERBOSE, SUPRESS
}
