package com.draralor.push;

import android.app.NotificationManager;
import android.content.Context;

import com.draralor.HugApplication;

/**
 * The app's push notifications in the status bar.
 */
public class PushNotifier {

    /** The user is looking at the app: the notifications shown so far are cleared. */
    public static void refresh() {
        NotificationManager nm = (NotificationManager) HugApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
