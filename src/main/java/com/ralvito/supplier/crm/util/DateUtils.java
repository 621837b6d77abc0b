/*
 * Static date helpers built on java.util.Calendar and SimpleDateFormat. They cover shared
 * formatters for fixed display patterns, getters that pull one calendar field from a Date, and
 * parse/format pairs between strings and epoch milliseconds. The pairs agree on 0 as the empty
 * value: parseDateTimeMinute returns 0 for an empty string, and the formatters return an empty
 * string for 0 or null. All calendar values use the default time zone.
 */
package com.ralvito.supplier.crm.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Display formatters with Chinese year, month and day suffixes in Locale.CHINA. They are
     * shared instances, not created per call.
     */
    public static final DateFormat yearMonthFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
    public static final DateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
    public static final DateFormat monthFormat = new SimpleDateFormat("M月", Locale.CHINA);
    public static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final DateFormat hourMinuteFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final DateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final DateFormat yesterdayHourMinuteFormat = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);
    public static final DateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    public static final DateFormat monthDayHourMinuteFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
    public static final DateFormat yearMonthDayHourMinuteFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);

    /**
     * These use the default locale and are not final, so any caller can reassign them.
     */
    public static SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yearMonthIsoFormat = new SimpleDateFormat("yyyy-MM");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat dotHourMinuteFormat = new SimpleDateFormat("HH.mm");

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1 here and in getMonth.
     */
    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
    public static int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    /**
     * A null date leaves the calendar at the current time, so these getters then report the
     * present moment instead of failing.
     */
    public static int getYear(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
    public static int getMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }
    public static int getDayOfMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    // Monday is 1, Sunday is 7
    public static int getDayOfWeek(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        // Calendar counts Sunday as 1 through Saturday as 7. Subtracting 1 gives Monday 1 through
        // Saturday 6 and Sunday 0, and the next line maps 0 to 7.
        int ret = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return ret == 0 ? 7 : ret;
    }

    public static int getHour(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        final Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * A new formatter is made on each call. A string that does not match yyyy-MM-dd throws
     * ParseException, and there is no empty-string guard here, unlike parseDateTimeMinute.
     */
    public static long parseDate(String date) throws ParseException {
        return (new SimpleDateFormat("yyyy-MM-dd")).parse(date).getTime();
    }

    public static long parseDateTimeMinute(String date) throws ParseException {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
    }

    /**
     * Null and 0 both map to an empty string, so the epoch-zero instant cannot be formatted here.
     */
    public static String formatDateTimeMinute(Long date) {
        if (date == null || date == 0) {
            return "";
        }
        return dateTimeMinuteFormat.format(new Date(date));
    }

    public static String formatDate(Long date) {
        if (date == null || date == 0) {
            return "";
        }
        return dateFormat.format(new Date(date));
    }

    /**
     * A formatter is built from the pattern on every call, and an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDateWithPattern(Long date, String pattern) {
        if (date == null || date == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(date));
    }

    /**
     * month is 1-based. Calendar applies sets lazily, so the day is set to 1 before any field is
     * computed; otherwise a current day of 31 in a 30-day month would spill into the next month.
     * roll then moves DATE back one within the same month, wrapping from 1 to the last day without
     * changing the month; a leap-year February gives 29.
     */
    public static int maxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

}
