package com.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.base.util.ActivityFinisher;

import org.json.JSONObject;

/**
 * The base of the app's Application: the one instance, and the server addresses and common request
 * parameters the app supplies to the base library. The first start after install is reported once
 * through onAppInstallTracked; open activities are tracked for ActivityFinisher.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;
    /** A lock object screens may create and share. */
    public static Object mSerialObj;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityFinisher.register(this);
        final SharedPreferences prefs = getSharedPreferences("base_app", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("install_tracked", false)) {
            prefs.edit().putBoolean("install_tracked", true).apply();
            // Posted, so the app's own onCreate has finished before it is reported.
            new Handler(Looper.getMainLooper()).post(this::onAppInstallTracked);
        }
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public abstract String getBaseUrl();

    public abstract String getPayUrl();

    public abstract String getUploadUrl();

    public abstract String getImageUrl();

    public abstract String getRequestUrl();

    public abstract String getUrlSuffix();

    public abstract boolean isEncrypt();

    public abstract int getClientType();

    public abstract String getSessionId();

    /** Called once, on the first start after the app was installed. */
    public abstract void onAppInstallTracked();

    /** Adds the app's common parameters to a request url. */
    public abstract String appendCommonParams(boolean withLocale, String url);

    public abstract JSONObject getPlatformJson();
}
