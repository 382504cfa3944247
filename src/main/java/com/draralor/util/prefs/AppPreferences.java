/*
 * Each setting is one key in the SharedPreferences that the base AppStatePrefs holds as prefs.
 * Every write uses apply, so a getter in this process sees the new value at once while the disk
 * write happens later. Getters fall back to fixed defaults for keys never written: empty text, 0
 * and false, but 1 for login_mode and true for msg_dialog_enabled. There is one instance, made on
 * the first getInstance call.
 */
package com.draralor.util.prefs;

import com.base.AppStatePrefs;
import com.base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's own stored settings in SharedPreferences: the signed-in account (user id, session,
 * login times, gender, flags), the message-box sync markers, push loop times and UI flags.
 */
public class AppPreferences extends AppStatePrefs {
    /**
     * Made on first use; getInstance is synchronized so two threads can't each make one.
     */
    private static AppPreferences instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppPreferences() {
        super(BaseApplication.getInstance());
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /** The stored app state (screen size, sessions) as the base library reads it. */
    public static AppStatePrefs getAppState() {
        // The same single instance, typed as the base class.
        return getInstance();
    }

    /**
     * Public, unlike putString and putInt, so callers can store a flag under a key of their own.
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getUserId() {
        // "" while no user id has been stored.
        return prefs.getString("user_id", "");
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public void setSessionId(String sessionId) {
        putString("session_id", sessionId);
    }

    public void setLastLoginTime(String time) {
        putString("last_login_time", time);
    }

    public void setAccountId(String accountId) {
        putString("account_id", accountId);
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public void setExtraInfo(String extraInfo) {
        putString("extra_info", extraInfo);
    }

    public void setOnlineFlag(String flag) {
        putString("online_flag", flag);
    }

    public void setVipFlag(String flag) {
        putString("vip_flag", flag);
    }

    public boolean isLoggedIn() {
        // False until setLoggedIn(true) has run.
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean("logged_in", loggedIn);
    }

    public void setRelogin(boolean relogin) {
        putBoolean("relogin", relogin);
    }

    /** Which sign-in entries the guide screen offers: 0 the test entry only, else the sign-in service and visitor entries. */
    public int getLoginMode() {
        // 1 while the key was never stored; this class has no setter for it.
        return prefs.getInt("login_mode", 1);
    }

    public int getGender() {
        return prefs.getInt("gender", 0);
    }

    public void setGender(int gender) {
        putInt("gender", gender);
    }

    public String getGuideFlag() {
        return prefs.getString("guide_flag", "");
    }

    public void setGuideFlag(String flag) {
        putString("guide_flag", flag);
    }

    public void setNewDayLogin(boolean newDay) {
        putBoolean("new_day_login", newDay);
    }

    public boolean isExitRequested() {
        return prefs.getBoolean("exit_requested", false);
    }

    public void setExitRequested(boolean requested) {
        putBoolean("exit_requested", requested);
    }

    /** 1 when messages open straight into the chat screen. */
    public int getMessageState() {
        // 0 while never stored; this class has no setter for it.
        return prefs.getInt("message_state", 0);
    }

    public boolean isMsgDialogEnabled() {
        // Enabled by default until setMsgDialogEnabled(false).
        return prefs.getBoolean("msg_dialog_enabled", true);
    }

    public void setMsgDialogEnabled(boolean enabled) {
        putBoolean("msg_dialog_enabled", enabled);
    }

    /** Users the signed-in user has answered. */
    public void addRepliedUser(String userId) {
        // Copies the stored set before adding, because the set that getStringSet returns must not
        // be changed in place. Adding an id that is already there leaves the set as it was.
        Set<String> set = new HashSet<>(prefs.getStringSet("replied_users", new HashSet<String>()));
        set.add(userId);
        prefs.edit().putStringSet("replied_users", set).apply();
    }

    public void setLastTime(String lastTime) {
        putString("msg_box_last_time", lastTime);
    }

    public void setLastMsgBoxId(String lastMsgBoxId) {
        putString("msg_box_last_id", lastMsgBoxId);
    }

    public void setLoopTime(int seconds) {
        putInt("loop_time", seconds);
    }

    public void setBgLoopTime(int seconds) {
        putInt("bg_loop_time", seconds);
    }

    public void setVideoLoopTime(int seconds) {
        putInt("video_loop_time", seconds);
    }

    public void setPushGtEnabled(int enabled) {
        putInt("push_gt_enabled", enabled);
    }
}
