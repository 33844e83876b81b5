/*
 * Formats dates and times for display, parses server date strings, and tests whether a time of day
 * falls inside a daily window. The formatters return null for a null Date. Otherwise they hand off
 * to Android DateUtils flags, to a SimpleDateFormat built per call and set to a given zone, or to
 * an ICU skeleton that adapts to the locale. The parsers use Joda patterns, log failures and
 * return null. isWithinTimeRange reduces every time to hour and minute and delegates each bounds
 * check to isWithinRange, inverting the check for windows that cross midnight.
 */
package com.ralvaren.android.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import org.joda.time.DateTimeZone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import unnamed.Logger;

public final class DateTimeUtils {

    /**
     * Same pattern as the Joda parsers below: date, 'T', time with milliseconds, then a numeric
     * zone offset such as +0000.
     */
    public static final SimpleDateFormat serverDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    public static final SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static String formatDateMedium(Context context, Date date) {
        if (date == null) {
            return null;
        }
        // Numeric date with year and no time, in the device's default zone and locale.
        return DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String formatDateTimeLong(Context context, Date date) {
        if (date == null) {
            return null;
        }
        return DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    public static String formatDateTimeWithZone(Context context, Date date, TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        // A new formatter per call, so setting its zone affects nothing else; hh is the 12-hour
        // clock and aa the marker, so 14:05 in that zone prints as 02:05 PM in an English locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.getDefault());
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    public static String formatTime(Context context, Date date) {
        if (date == null) {
            return null;
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTimeWithZone(Context context, Date date, TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        timeFormat.setTimeZone(timeZone);
        return timeFormat.format(date);
    }

    public static String formatDateOrRelative(Context context, Date date) {
        if (date == null) {
            return null;
        }
        long dateTime = date.getTime();

        // isToday compares against the device's current day. Today gives a relative phrase such as
        // "5 minutes ago"; any other day gives abbreviated weekday, numeric date and time.
        if (DateUtils.isToday(dateTime)) {
            return DateUtils.getRelativeTimeSpanString(context, dateTime).toString();
        } else {
            return DateUtils.formatDateTime(context, dateTime, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NUMERIC_DATE);
        }
    }

    public static String formatMonthDay(Context context, Date date) {
        if (date == null) {
            return null;
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
    
    public static String formatMonthDayTime(Context context, Date date) {
        if (date == null) {
            return null;
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String formatWithPattern(Date date, String pattern, DateTimeZone timeZone) {
        // The skeleton fixes only which fields appear; ICU picks order, separators and clock style
        // for the locale, so "jmm" gives 12-hour with AM/PM in US English and 24-hour in many
        // other locales.
        com.ibm.icu.text.DateFormat formatter = com.ibm.icu.text.DateFormat.getInstanceForSkeleton(pattern, Locale.getDefault());
        // The Joda zone is carried across by its ID string.
        com.ibm.icu.util.TimeZone tz = com.ibm.icu.util.TimeZone.getTimeZone(timeZone.getID());
        formatter.setTimeZone(tz);
        return formatter.format(date);
    }

    public static String formatTimeAmPm(long time) {
        // Both the Calendar and the formatter use the device's default zone, and the marker is
        // appended in English whatever the locale; 13:07 local becomes "1:07 PM".
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        String amPm;
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            amPm = "AM";
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            amPm = "PM";
        } else {
            amPm = "";
        }
        return simpleDateFormat.format(date) + " " + amPm;
    }

    /**
     * Converts a date to a relative format such as:
     *
     *  - seconds ago
     *  - minutes ago
     *  - hours ago
     *  - days ago
     *  - weeks ago
     */
    public static CharSequence getRelativeTimeString(Date date) {
        if (date == null) {
            return null;
        }
        // Resolution is one second, and abbreviated relative units are requested; the phrase is
        // measured from the current system clock at call time.
        return DateUtils.getRelativeTimeSpanString(date.getTime(),
                System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH |
                        DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * Check if dateTime (or the current time for "ASAP") is within a time range defined by startTime and endTime.
     * When endTime is earlier than startTime the range wraps past midnight, so the check is done
     * on the complementary range and negated.
     */
    public static boolean isWithinTimeRange(String dateTimeStr, DateTimeZone timeZone, String startTimeStr, String endTimeStr) {
        // Parses ISO times of day such as "09:30" or "22:00:00" for the two bounds.
        DateTimeFormatter isoParser = ISODateTimeFormat.timeParser();

        LocalTime dateTime;
        LocalTime startTime = null;
        LocalTime endTime = null;

        // "ASAP", in any letter case, means the current wall-clock time in timeZone.
        if (!dateTimeStr.equalsIgnoreCase("ASAP")) {
            DateTimeFormatter dateParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date rawDateTime;
            try {
                rawDateTime = dateParser.parseDateTime(dateTimeStr).toDate();
            } catch (UnsupportedOperationException|IllegalArgumentException e) {
                Logger.warn(e, "Failed to parse date %s string using '%s'", dateTimeStr, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // A date-time that cannot be parsed makes the whole check false, unlike a bad
                // bound.
                return false;
            }
            // The parsed instant becomes the wall-clock time it shows in timeZone.
            dateTime = new LocalTime(rawDateTime, timeZone);
        } else {
            dateTime = new LocalTime(timeZone);
        }

        // An empty or unparseable bound stays null and leaves that side open rather than failing
        // the check.
        if (!TextUtils.isEmpty(startTimeStr)) {
            try {
                startTime = isoParser.parseLocalTime(startTimeStr);
            } catch (UnsupportedOperationException|IllegalArgumentException e) {
                Logger.warn(e, "Failed to parse startTime");
            }
        }
        if (!TextUtils.isEmpty(endTimeStr)) {
            try {
                endTime = isoParser.parseLocalTime(endTimeStr);
            } catch (UnsupportedOperationException|IllegalArgumentException e) {
                Logger.warn(e, "Failed to parse endTime");
            }
        }

        if (startTime == null || endTime == null) {
            // With a bound missing no wrap is possible; with both missing the result is true.
            return isWithinRange(dateTime, startTime, endTime);
        }

        int startHour = startTime.getHourOfDay();
        int startMinutes = startTime.getMinuteOfHour();
        // Reading 00:00 as hour 24 keeps a window like 20:00 to 00:00 from counting as wrapping;
        // seconds are ignored throughout.
        int endHour = endTime.getHourOfDay() == 0 ? 24 : endTime.getHourOfDay();
        int endMinutes = endTime.getMinuteOfHour();

        // Example: start 22:00 and end 06:00 wrap, so the complement 06:00 to 22:00 is tested and
        // negated. 23:15 lies outside it, giving true; 12:00 lies inside it, giving false. Exactly
        // 06:00 or 22:00 also lands inside the complement, so in this branch the edges give false.
        if (startHour > endHour || (startHour == endHour && startMinutes > endMinutes)) {
            return !isWithinRange(dateTime, endTime, startTime); // range wraps past midnight
        } else {
            return isWithinRange(dateTime, startTime, endTime);
        }
    }

    /**
     * An end time of 00:00:00 counts as 24:00:00.
     */
    private static boolean isWithinRange(LocalTime dateTime, LocalTime startTime, LocalTime endTime) {
        // No bounds means any time matches.
        if (startTime == null && endTime == null) {
            return true;
        }

        int dateTimeHour = dateTime.getHourOfDay();
        int dateTimeMinutes = dateTime.getMinuteOfHour();

        if (startTime != null) {
            int startHour = startTime.getHourOfDay();
            int startMinutes = startTime.getMinuteOfHour();
            // Compares hour first, then minute; equal times pass, so a 09:30 start admits 09:30.
            if (startHour > dateTimeHour) {
                return false;
            } else if (startHour == dateTimeHour && startMinutes > dateTimeMinutes) {
                return false;
            }
        }
        if (endTime != null) {
            // Example: with end 00:00 read as hour 24, 23:59 still passes a window ending at
            // midnight.
            int endHour = endTime.getHourOfDay() == 0 ? 24 : endTime.getHourOfDay();
            int endMinutes = endTime.getMinuteOfHour();
            if (endHour < dateTimeHour) {
                return false;
            } else if (endHour == dateTimeHour && endMinutes < dateTimeMinutes) {
                return false;
            }
        }
        return true;
    }

    public static Date parseServerDate(String dateString) {
        // Null or empty input returns null without logging; only a malformed string is logged.
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        DateTimeFormatter dateParser =  DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            return dateParser.parseDateTime(dateString).toDate();
        } catch (UnsupportedOperationException|IllegalArgumentException e) {
            Logger.warn(e, "Failed to parse date string using server date format");
            return null;
        }
    }

    public static Date parseDateMdy(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        // A date with no time parses to midnight of that day in the default zone.
        DateTimeFormatter dateParser =  DateTimeFormat.forPattern("MM/dd/yyyy");
        try {
            return dateParser.parseDateTime(dateString).toDate();
        } catch (UnsupportedOperationException|IllegalArgumentException e) {
            Logger.warn(e, "Failed to parse date string using server date format");
            return null;
        }
    }

    public static String convertServerTimeToLocal(String serverTimeString) {
        DateTimeZone local = DateTimeZone.getDefault();
        // The time of day is parsed, placed on today's date in the device zone, then formatted for
        // the locale.
        DateTimeFormatter parser = ISODateTimeFormat.timeParser().withZone(local);

        Date parsed = null;
        try {
            parsed = parser.parseLocalTime(serverTimeString).toDateTimeToday().toDate();
        } catch (UnsupportedOperationException|IllegalArgumentException e) {
            Logger.warn(e, "Failed to parse server time string");
        }

        // On success "14:30" shows as "2:30 PM" in US English and "14:30" in 24-hour locales; on
        // failure the input string is returned unchanged.
        return parsed != null
                ? formatWithPattern(parsed, "jmm", local) // show it as h:mm based on current locale
                : serverTimeString;
    }

}
