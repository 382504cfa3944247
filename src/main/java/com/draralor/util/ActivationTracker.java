package com.draralor.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's in-house event tracker: records named events (with an optional value) together with
 * the user id, gender, referrer, push-launch flag, pay flag and session id current at that moment.
 */
public final class ActivationTracker {
    /** Events kept in memory; the oldest are dropped beyond this count. */
    private static final int MAX_EVENTS = 500;
    private static final List<Event> EVENTS = new ArrayList<>();

    /** The tracking session; HomeTabActivity finishes it and starts a new one when the screen goes off. */
    public static String sessionId = SessionIdGenerator.generate();
    /** 1 for a paying user (VIP or enough diamonds), else 0. */
    public static int payFlag;

    private static String userId = "";
    private static String gender = "";
    private static String referrer = "";
    private static String pushLaunch = "";

    private ActivationTracker() {
    }

    /** One recorded event. */
    public static final class Event {
        public final String name, value, userId, gender, referrer, pushLaunch, sessionId;
        public final int payFlag;
        public final long time = System.currentTimeMillis();

        Event(String name, String value) {
            this.name = name;
            this.value = value == null ? "" : value;
            this.userId = ActivationTracker.userId;
            this.gender = ActivationTracker.gender;
            this.referrer = ActivationTracker.referrer;
            this.pushLaunch = ActivationTracker.pushLaunch;
            this.sessionId = ActivationTracker.sessionId;
            this.payFlag = ActivationTracker.payFlag;
        }
    }

    /** Makes the ids of tracking sessions. */
    public static final class SessionIdGenerator {
        private SessionIdGenerator() {
        }

        public static String generate() {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void setUserId(Context context, String id) {
        userId = id == null ? "" : id;
    }

    public static void setGender(Context context, String value) {
        gender = value == null ? "" : value;
    }

    public static void setReferrer(Context context, String value) {
        referrer = value == null ? "" : value;
    }

    public static void setPushLaunch(Context context, String value) {
        pushLaunch = value == null ? "" : value;
    }

    /** Records the start of the session held in sessionId. */
    public static void startSession(Context context) {
        onEvent(context, "sessionStart");
    }

    public static void onEvent(Context context, String name) {
        onEvent(context, name, "");
    }

    public static void onEvent(Context context, String name, String value) {
        Event event = new Event(name, value);
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        Log.d("ActivationTracker", name + " " + event.value + " uid=" + event.userId + " sid=" + event.sessionId);
    }

    public static void onClickEvent(Context context, String name) {
        onEvent(context, name);
    }

    public static void onActivateEvent(Context context, String name) {
        onEvent(context, name);
    }

    public static void trackEvent(Context context, String name) {
        onEvent(context, name);
    }

    public static void trackEvent(Context context, String name, String value) {
        onEvent(context, name, value);
    }

    public static void recordEvent(Context context, String name) {
        onEvent(context, name);
    }

    public static void recordValue(Context context, String name, String value) {
        onEvent(context, name, value);
    }

    public static void track(Context context, String name, String value) {
        onEvent(context, name, value);
    }

    /** The recorded events, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
