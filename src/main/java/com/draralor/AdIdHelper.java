package com.draralor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The advertising id sent with sign-in and registration: no ads service is on this build, so
 * it is an id made once per install and kept in the app's preferences.
 */
public class AdIdHelper {

    public static synchronized String getAdvertisingId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_id", Context.MODE_PRIVATE);
        String id = prefs.getString("ad_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("ad_id", id).apply();
        }
        return id;
    }

    public static String getAdId(Context context) {
        return getAdvertisingId(context);
    }
}
