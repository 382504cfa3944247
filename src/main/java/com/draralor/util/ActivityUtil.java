/*
 * Tracks the top screen through onResumed and onPaused, which must be called in pairs. A counter
 * of resumes minus pauses decides whether the app is in front, and a weak reference remembers the
 * screen resumed last. getTopActivity, isActivityTop and the foreground checks all build on that
 * pair of values. The remaining helpers are independent.
 */
package com.draralor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draralor.model.bean.ReplyBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity helpers: which screen is on top (kept by HugBaseActivity's resume and pause), whether
 * the app is in the foreground, the soft keyboard, the process name and the reply settings.
 */
public class ActivityUtil {
    /**
     * Weak, so holding the last screen here does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static int resumed;
    private static ReplyBean replyBean;

    public static void onResumed(Activity activity) {
        top = new WeakReference<>(activity);
        // Example: A resumes (1), B resumes before A pauses (2), A pauses (1); top is B and the
        // app is in the foreground.
        resumed++;
    }

    public static void onPaused(Activity activity) {
        // Clamped at 0 so an extra pause cannot push the count negative. top is left alone; the
        // count alone decides whether it is reported.
        resumed = Math.max(0, resumed - 1);
    }

    /** The screen resumed last, if it is still resumed. */
    public static Activity getTopActivity() {
        return resumed > 0 ? top.get() : null;
    }

    public static boolean isActivityTop(Class<?> cls) {
        Activity a = getTopActivity();
        return a != null && cls.isInstance(a);
    }

    public static boolean isAppInForeground() {
        return getTopActivity() != null;
    }

    public static boolean isForeground() {
        return isAppInForeground();
    }

    /** The automatic-reply settings (voice greeting and upload reminders); null when none are known. */
    public static ReplyBean getReplyBean() {
        return replyBean;
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focuses the view first, since the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or list goes straight to the fallback below.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Fallback: on API 28 and later this is the name of the calling process, whatever pid was
        // given; earlier versions get null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }
}
