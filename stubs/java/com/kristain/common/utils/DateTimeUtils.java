/*
 * Stand-in for com.kristain.common.utils.DateTimeUtils of the outside helper library
 * com.kristain.common, which no package registry serves. Only the members the app calls,
 * with the formats the callers read and parse.
 */
package com.kristain.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and date arithmetic. Every method works in the default time zone.
 */
public class DateTimeUtils {

    private DateTimeUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    /** Two digits for a number below 10 ("7" gives "07"), the number itself otherwise. */
    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    // ---------------------------------------------------------------- formatting

    /** The moment given in epoch milliseconds, written with the pattern. */
    public static String formatDateByMill(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** The moment given in epoch milliseconds, written with the pattern. */
    public static String formatDateTime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** The date written with the pattern; null gives an empty text. */
    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /** The moment given in epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime1(long millis) {
        return format("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    // ---------------------------------------------------------------- current date

    /** Now. */
    public static Date gainCurrentDate() {
        return new Date();
    }

    /** Now, written with the pattern (e.g. "yyyy-MM-dd"). */
    public static String gainCurrentDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentMonthforDay() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /** Today as "yyyy.MM.dd" (callers turn the dots into dashes). */
    public static String gainCurrentMonthforDay() {
        return format("yyyy.MM.dd").format(new Date());
    }

    /** The current month number as two digits ("07" in July). */
    public static String gainCurrentMonth1() {
        return gainCurrentMonth1(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /** A month or day number as two digits: 7 gives "07", 12 gives "12". */
    public static String gainCurrentMonth1(int value) {
        return twoDigits(value);
    }

    // ---------------------------------------------------------------- parsing

    /** The text read with the pattern, or null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A month "yyyyMM" as "yyyy-MM" ("201607" gives "2016-07"). A text that is not "yyyyMM" is
     * returned as it is.
     */
    public static String parseDate2(String month) {
        Date date = parseDate(month, "yyyyMM");
        if (date == null) {
            return month;
        }
        return format("yyyy-MM").format(date);
    }

    // ---------------------------------------------------------------- arithmetic

    private static String addDays(String day, int amount) {
        Date date = parseDate(day, "yyyy-MM-dd");
        if (date == null) {
            return day;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, amount);
        return format("yyyy-MM-dd").format(c.getTime());
    }

    /** The day before a "yyyy-MM-dd" day, as "yyyy-MM-dd" ("2016-03-01" gives "2016-02-29"). */
    public static String getLastDate(String day) {
        return addDays(day, -1);
    }

    /** The day after a "yyyy-MM-dd" day, as "yyyy-MM-dd" ("2016-12-31" gives "2017-01-01"). */
    public static String getNextDate(String day) {
        return addDays(day, 1);
    }

    private static String addMonths(String month, int amount) {
        Date date = parseDate(month, "yyyyMM");
        if (date == null) {
            return month;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, amount);
        return format("yyyyMM").format(c.getTime());
    }

    /** The month before a "yyyyMM" month, as "yyyyMM" ("201601" gives "201512"). */
    public static String getLastMonth(String month) {
        return addMonths(month, -1);
    }

    /** The month after a "yyyyMM" month, as "yyyyMM" ("201612" gives "201701"). */
    public static String getNextMonth(String month) {
        return addMonths(month, 1);
    }

    /**
     * The span of a month from its first to its last day, as "yyyy.MM.dd-yyyy.MM.dd"; month is
     * 1-12 (2016, 2 gives "2016.02.01-2016.02.29").
     */
    public static String getFirstDayOfLastDayInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String head = year + "." + twoDigits(month) + ".";
        return head + "01-" + head + twoDigits(last);
    }

    // ---------------------------------------------------------------- comparing

    /**
     * True when the first date is strictly before the second one, both taken as whole days
     * (times of day are ignored). A null date gives false.
     */
    public static boolean compareDate(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return dayStart(first) < dayStart(second);
    }

    /**
     * True when a "yyyy-MM-dd" day is today or before it (only such days may be viewed). A text
     * that is not such a day gives false.
     */
    public static boolean beforeAndAfterDate(String day) {
        Date date = parseDate(day, "yyyy-MM-dd");
        if (date == null) {
            return false;
        }
        return dayStart(date) <= dayStart(new Date());
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
