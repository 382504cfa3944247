package com.draralor.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * Title bar of the screen on top (title text, bar and title colours) and the device id shown in
 * the platform info.
 */
public class TitleBarHelper {
    private static final TitleBarHelper INSTANCE = new TitleBarHelper();

    public static TitleBarHelper getInstance() {
        return INSTANCE;
    }

    /** The device's Android id, or "" when it can't be read. */
    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Sets the top screen's title and colours; with colorStatusBar the status bar takes the bar
     * colour too.
     */
    public void setTitleBar(String title, int barColorRes, int titleColorRes, boolean colorStatusBar) {
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        activity.setTitle(title);
        activity.setTitleColor(activity.getResources().getColor(titleColorRes));
        if (colorStatusBar) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(barColorRes));
        }
    }
}
