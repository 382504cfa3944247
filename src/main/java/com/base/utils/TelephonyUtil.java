package com.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Telephony helpers.
 */
public class TelephonyUtil {

    /** The phone service, or null on a device without one. */
    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
