/*
 * Schedules and handles the app's timed broadcasts. The static start methods build one
 * PendingIntent per action string and hand it to AlarmManager: repeating for the daily, remind and
 * check actions, and one-shot for the idle and screen-off actions. onReceive maps each action back
 * to its work. That work is setting the new-day login flag, fetching the unread count and posting
 * it as an UnreadCountEvent, or trimming the image cache. resetIdleAlarm cancels the two one-shot
 * alarms by rebuilding the same PendingIntents.
 */
package com.draralor.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.BaseApplication;
import com.draralor.event.UnreadCountEvent;
import com.draralor.message.MessageManager;
import com.draralor.util.EventBusHelper;
import com.draralor.util.ImageLoader;
import com.draralor.util.prefs.AppPreferences;

import java.util.Calendar;

/**
 * The app's timed work through AlarmManager: a daily new-day mark, hourly reminders and a
 * quarter-hourly check that refresh the unread badge, and the idle and screen-off alarms that
 * free memory while the user is away.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Each action string is both the intent action onReceive matches and, through its hash, the
     * PendingIntent request code.
     */
    private static final String DAILY = "com.draralor.alarm.DAILY";
    private static final String REMIND = "com.draralor.alarm.REMIND";
    private static final String CHECK = "com.draralor.alarm.CHECK";
    private static final String IDLE = "com.draralor.alarm.IDLE";
    private static final String SCREEN_OFF = "com.draralor.alarm.SCREEN_OFF";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DAILY.equals(action)) {
            AppPreferences.getInstance().setNewDayLogin(true);
        } else if (REMIND.equals(action) || CHECK.equals(action)) {
            MessageManager.getInstance().getUnreadCount(new MessageManager.DataCallback<Integer>() {
                @Override
                public void callBack(Integer count) {
                    // The count MessageManager returns is posted as is, for any subscriber of
                    // UnreadCountEvent.
                    EventBusHelper.getInstance().post(new UnreadCountEvent(count));
                }
            });
        } else if (IDLE.equals(action) || SCREEN_OFF.equals(action)) {
            ImageLoader.getInstance().trimMemory(context);
        }
    }

    /**
     * The same action, target class and request code give back the same PendingIntent, updated in
     * place by FLAG_UPDATE_CURRENT. That lets a new start replace the old alarm and lets cancel
     * find it. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
     */
    private static PendingIntent pending(String action) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms() {
        return (AlarmManager) BaseApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    private static void repeat(String action, long first, long interval) {
        // Inexact repeating, so the system may batch and shift these wake-ups.
        alarms().setInexactRepeating(AlarmManager.RTC_WAKEUP, first, interval, pending(action));
    }

    private static void once(String action, long delay) {
        // set replaces a pending alarm with the same PendingIntent, so calling again restarts the
        // delay from now.
        alarms().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending(action));
    }

    /** At every midnight. */
    public static void startDailyAlarm() {
        // Today at 00:00:00 plus one day is the next midnight. Called at 14:30 on the 9th, it
        // gives 00:00 on the 10th.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        repeat(DAILY, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY);
    }

    public static void startRemindAlarm() {
        // The first run is one hour from now, then it repeats hourly.
        repeat(REMIND, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR);
    }

    public static void startCheckAlarm() {
        repeat(CHECK, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES);
    }

    /** Half an hour after the user left the app. */
    public static void startIdleAlarm() {
        once(IDLE, AlarmManager.INTERVAL_HALF_HOUR);
    }

    /** Five minutes after the screen went dark. */
    public static void startScreenOffAlarm() {
        // 5 × 60 × 1000 = 300000 ms.
        once(SCREEN_OFF, 5 * 60 * 1000L);
    }

    /** The user is back: the idle and screen-off alarms are dropped. */
    public static void resetIdleAlarm() {
        // cancel needs a matching PendingIntent, and pending() rebuilds it from the same action.
        alarms().cancel(pending(IDLE));
        alarms().cancel(pending(SCREEN_OFF));
    }
}
