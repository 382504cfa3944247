package com.draralor.realcall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The call window floating over other apps: asks for the overlay permission it needs and keeps the
 * call time it shows.
 */
public class ChatFloatTool {
    private static final ChatFloatTool INSTANCE = new ChatFloatTool();
    private String callTime;

    public static ChatFloatTool getInstance() {
        return INSTANCE;
    }

    /** Opens the system setting for drawing over other apps when that is not yet allowed. */
    public void checkFloatPerission(Activity activity) {
        if (!Settings.canDrawOverlays(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public void updateFloatChatTime(String time) {
        callTime = time;
    }

    /** The call has ended or is back on screen: the floating window and its time go away. */
    public void dismissWindow() {
        callTime = null;
    }
}
