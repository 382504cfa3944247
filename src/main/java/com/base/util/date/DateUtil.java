package com.base.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Times are text in the server's form "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** A day as "yyyy-MM-dd". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Rewrites a "yyyy-MM-dd HH:mm:ss" time in the given pattern; text that does not parse is returned as is. */
    public static String format(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat(FULL, Locale.US).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String formatNow(String pattern) {
        return getCurrentTime(pattern);
    }

    /** True when the "yyyy-MM-dd ..." time falls on today's date; false for empty text. */
    public static boolean isToday(String time) {
        return time != null && time.length() >= 10 && time.substring(0, 10).equals(getCurrentTime("yyyy-MM-dd"));
    }
}
