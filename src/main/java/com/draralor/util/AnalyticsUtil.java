/*
 * Thin wrappers that forward events to ActivationTracker, joining the optional parameter into its
 * single value string.
 */
package com.draralor.util;

import android.content.Context;

/**
 * Named analytics events with at most one parameter ("key=value"), recorded through the app's
 * event tracker.
 */
public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    public static void onEvent(Context context, String name) {
        ActivationTracker.onEvent(context, name);
    }

    public static void onEvent(Context context, String name, String key, String value) {
        // Example: ("pay", "from", "vip") records value "from=vip"; a null key or value shows as
        // "null" in the string.
        ActivationTracker.onEvent(context, name, key + "=" + value);
    }

    /**
     * logEvent and sendEvent are aliases of onEvent.
     */
    public static void logEvent(Context context, String name) {
        onEvent(context, name);
    }

    public static void logEvent(Context context, String name, String key, String value) {
        onEvent(context, name, key, value);
    }

    public static void sendEvent(Context context, String name, String key, String value) {
        onEvent(context, name, key, value);
    }
}
