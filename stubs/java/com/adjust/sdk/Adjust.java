package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK (not rebuilt here). It keeps the configuration and the
 * resumed state; with no attribution service to reach, no attribution is ever reported.
 */
public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
