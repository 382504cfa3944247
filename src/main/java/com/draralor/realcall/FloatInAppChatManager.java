package com.draralor.realcall;

import android.app.Activity;

import com.draralor.floatview.FloatBanner;

/**
 * The floating banner over the home screen while a video call goes on, showing the call time.
 */
public class FloatInAppChatManager {
    private static final FloatBanner BANNER = new FloatBanner(() -> { });
    private static String time = "";

    public static void createFloatInAppChatView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatInAppChatView(Activity activity) {
        BANNER.show(activity, null, "In call " + time);
    }

    public static void updateInAppChatTime(Activity activity, String callTime) {
        time = callTime == null ? "" : callTime;
        BANNER.setText("In call " + time);
    }

    public static void removeFloatInAppChatView(Activity activity) {
        BANNER.hide();
    }
}
