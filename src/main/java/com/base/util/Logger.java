package com.base.util;

import android.util.Log;

/**
 * The app's log: writes to android.util.Log under a tag ("base" when none is given). The flags say
 * whether debug logging is on; the several method names are the ones callers use.
 */
public class Logger {
    private static final String TAG = "base";
    public static boolean enabled = true;
    public static boolean debug = enabled;
    public static boolean DEBUG = enabled;
    public static boolean isDebug = enabled;

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
