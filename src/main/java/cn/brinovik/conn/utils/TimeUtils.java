/*
 * Formats a Date as a date-only or time-only string in the default locale.
 */
package cn.brinovik.conn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 时间格式化工具
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 日期，如 "2019-05-20"
     */
    public static String getDateTime(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 时间（时、分、秒，与 TimePickCell 的选择器一致），如 "08:05:30"
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
    }
}
