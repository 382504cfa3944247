package com.qmuiteam.qmui.util;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for QMUI's display helper (QMUI does not resolve here): only the device's
 * "language-country" lookup that the app calls.
 */
public final class QMUIDisplayHelper {
    private QMUIDisplayHelper() {
    }

    /** The device's locale as "language-country", e.g. "en-US". */
    public static String getLanguageCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
