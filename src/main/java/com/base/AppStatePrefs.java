package com.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * The app's stored state: screen size and the usage sessions that have ended. The app's own
 * preferences extend it.
 */
public class AppStatePrefs {
    private static AppStatePrefs instance;
    protected final SharedPreferences prefs;

    protected AppStatePrefs(Context context) {
        prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    public static synchronized AppStatePrefs getInstance() {
        if (instance == null) {
            instance = new AppStatePrefs(BaseApplication.getInstance());
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    /** Records that the usage session with this id ended now. */
    public void finishSession(String sessionId) {
        if (sessionId != null && !sessionId.isEmpty()) {
            prefs.edit().putString("last_session_id", sessionId)
                    .putLong("last_session_end", System.currentTimeMillis()).apply();
        }
    }
}
