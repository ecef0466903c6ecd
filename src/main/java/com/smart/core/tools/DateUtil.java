/*
 * Formats and compares times in the device's default time zone: fixed patterns in Locale.CHINA,
 * relative texts from Unix seconds, days offset from today, and the gap between now and a time of
 * day today.
 */
package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the screens and the time stamp that signs every request.
 */
public class DateUtil {

    /**
     * Request time stamp: Unix time in seconds, e.g. "1500000000". Requests send it as "time" and sign with
     * md5(time + apitoken).
     */
    public static String getTempDate() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** e.g. "2017-07-14 10:40:00". */
    public static String getDateThree(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /** e.g. "2017-07-14 10:40". */
    public static String getDateThree1(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /** e.g. "2017-07-14". */
    public static String getDateThree2(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** Time of day, e.g. "10:40". */
    public static String getDateday(long ms) {
        return format("HH:mm", ms);
    }

    /** e.g. "2017年07月14日 10:40". */
    public static String getDate(long ms) {
        return format("yyyy年MM月dd日 HH:mm", ms);
    }

    /**
     * How long ago a time in seconds was: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day,
     * else the date ("2017-07-14").
     */
    public static String getSubTime(long seconds) {
        // Worked: 150 s ago gives 2 minutes and 7300 s gives 2 hours, both rounded down to whole
        // units. A time in the future makes diff negative and falls into the first branch.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        // The input is in seconds, so it is turned into milliseconds for the formatter.
        return getDateThree2(seconds * 1000L);
    }

    /** The day that is the given number of days from today (negative = earlier), e.g. "2017-07-13" for -1. */
    public static String day_of_day(int days) {
        Calendar calendar = Calendar.getInstance();
        // add carries over month and year ends, so -1 on the first of a month gives the last day
        // of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyy-MM-dd", calendar.getTimeInMillis());
    }

    private static String format(String pattern, long ms) {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** The older playbill's day, e.g. "2017-07-13". */
    public static String dateToString(Date date) {
        // A null date throws NullPointerException.
        return format("yyyy-MM-dd", date.getTime());
    }

    /** Whether the time of day ("10:40" or "10:40:00") today has come. */
    public static boolean checkTime(String time) {
        // True at or after that time today. A time such as "24:00" stays in the future until the
        // day ends.
        return getTimeDifference(time) <= 0;
    }

    /** Milliseconds from now until the time of day ("10:40" or "24:00:00") today. */
    public static long getTimeDifference(String time) {
        // Needs at least hours and minutes. Text without a colon throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] hms = time.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Added as seconds from midnight, so "24:00:00" lands on the next midnight. Worked:
        // "10:40" is 38400 s after midnight, so at 10:30 the result is 600000 ms.
        at.add(Calendar.SECOND, Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60
                + (hms.length > 2 ? Integer.parseInt(hms[2]) : 0));
        return at.getTimeInMillis() - System.currentTimeMillis();
    }

    /** The older live tab's day, e.g. "2017-07-13" for -1 (as day_of_day). */
    public static String get_day_of_day(int days) {
        return day_of_day(days);
    }

    /** The older live tab's tab label source, e.g. "2017-07-13" (its substring(5) is "07-13"). */
    public static String get_day_of_day_old(int days) {
        return day_of_day(days);
    }
}
