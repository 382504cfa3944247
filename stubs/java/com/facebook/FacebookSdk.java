package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's start-up (Facebook sign-in is not rebuilt here).
 */
public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
