package com.base.util.date;

/**
 * The date helpers of DateUtil under the name some callers use.
 */
public class DateUtils extends DateUtil {
}
