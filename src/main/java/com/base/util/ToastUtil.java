package com.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.BaseApplication;

import java.util.List;
import java.util.Random;

/**
 * Toasts and small app-wide helpers: permission checks, manifest config values, dp sizes, the
 * launcher badge, a click throttle.
 */
public class ToastUtil {
    private static final Random RANDOM = new Random();
    private static long lastClick;

    public static void show(final String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        final Context app = BaseApplication.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Checks the permission and logs when it is not granted. */
    public static boolean checkPermission(Context context, String permission) {
        boolean granted = hasPermission(context, permission);
        if (!granted) {
            Logger.info("permission not granted: " + permission);
        }
        return granted;
    }

    /** The manifest meta-data value under this key, or "" when there is none. */
    public static String getConfigValue(String key) {
        Context app = BaseApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the last call was less than the given number of ms ago; every call counts as a click. */
    public static synchronized boolean isFastClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < ms;
        lastClick = now;
        return fast;
    }

    /** True while the app's process runs in the foreground. */
    public static boolean isForeground() {
        Context app = BaseApplication.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(app.getPackageName())) {
                    return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /** Shows the count on the app's launcher icon, through the launchers' badge broadcast. */
    public static void setBadgeCount(int count) {
        Context app = BaseApplication.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", app.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        app.sendBroadcast(intent);
    }
}
