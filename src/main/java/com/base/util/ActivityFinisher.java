package com.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes the app's open screens, e.g. when the user exits. It knows them from the lifecycle
 * callbacks that register() installs at app start.
 */
public class ActivityFinisher {
    private static final List<Activity> OPEN = new ArrayList<>();

    public ActivityFinisher(Context context) {
    }

    /** Starts tracking the app's activities; the base application calls it once. */
    public static void register(Application app) {
        OPEN.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                OPEN.add(a);
            }

            public void onActivityDestroyed(Activity a) {
                OPEN.remove(a);
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /** Finishes every open activity; the caller's (by local class name) is finished last. */
    public void finishActivities(String callerLocalClassName) {
        Activity caller = null;
        for (Activity a : new ArrayList<>(OPEN)) {
            if (a.getLocalClassName().equals(callerLocalClassName)) {
                caller = a;
            } else {
                a.finish();
            }
        }
        if (caller != null) {
            caller.finish();
        }
    }
}
