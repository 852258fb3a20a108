/*
 * Static helpers that turn the current time, a Date or an epoch-millisecond value into display
 * text: compact and dash or slash date strings, an RFC-822-style line, clock text, and relative
 * labels built from app string resources read through Variables.applicationContext. Several
 * methods read fields from one shared static calendar, each setting its time just before reading.
 * getRelativeTime, isSameDay, formatClock, formatDateWithYear and formatMonthDayOnly instead build
 * their own Calendar in the default zone. Month names round-trip through getMonthAbbr and
 * parseMonth, and padTwoDigits supplies the zero padding.
 */
package com.meltavex.mobile.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormat {

    /**
     * Each method that uses this calendar sets its time first and reads fields right after, so no
     * value carries over from one call to the next.
     */
    private static Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Builds a 14-digit yyyyMMddHHmmss string of the current local time; every field after the
     * year is zero-padded.
     */
    public static String getTimestamp() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(calendar.get(Calendar.YEAR));
        // The month index goes through getMonthAbbr and back through parseMonth, which yields the
        // same index (2 → "Mar" → 2); adding 1 gives the 1-based month, padded to "03".
        sb.append(padTwoDigits(1 + parseMonth(getMonthAbbr(calendar.get(Calendar.MONTH)))));
        sb.append(padTwoDigits(calendar.get(Calendar.DATE)));
        sb.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
        sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
        return sb.toString();
    }

    /**
     * Maps a 0-based Calendar month to its English three-letter name; any value outside 0-11 falls
     * through to "Jan", the same default parseMonth uses for unknown names.
     */
    private static String getMonthAbbr(int month) {
        switch (month) {
        case Calendar.JANUARY:
            return "Jan";
        case Calendar.FEBRUARY:
            return "Feb";
        case Calendar.MARCH:
            return "Mar";
        case Calendar.APRIL:
            return "Apr";
        case Calendar.MAY:
            return "May";
        case Calendar.JUNE:
            return "Jun";
        case Calendar.JULY:
            return "Jul";
        case Calendar.AUGUST:
            return "Aug";
        case Calendar.SEPTEMBER:
            return "Sep";
        case Calendar.OCTOBER:
            return "Oct";
        case Calendar.NOVEMBER:
            return "Nov";
        case Calendar.DECEMBER:
            return "Dec";
        }
        return "Jan";
    }

    /**
     * Labels an epoch-millisecond time against now: the first resource under 5 minutes, whole
     * minutes under an hour, otherwise a day label or month and day (with the year before this
     * year) followed by HH:mm. A future time gives a negative interval and so takes the first
     * label.
     */
    public static String getRelativeTime(long time) {
        StringBuffer sb = new StringBuffer();

        long now = System.currentTimeMillis();
        long interval = now - time;
        final long _5_MINS = 1000 * 60 * 5;
        final long _60_MINS = 1000 * 60 * 60;
        final long _24_HOURS = 1000 * 60 * 60 * 24;
        if (interval < _5_MINS) {
            sb.append(Variables.applicationContext
                    .getResources().getString(R.string.DateFormat_java_1));
        } else if (interval < _60_MINS) {
            // Integer division drops the remainder, so an interval of 12 minutes 40 seconds prints
            // 12.
            sb.append(interval / 60 / 1000
                    + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_2));
        } else {
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            c.setTimeInMillis(now);
            // Hour, minute, second and milliseconds are cleared.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            // startTime is local midnight today; setting DAY_OF_YEAR to 1 on the already cleared
            // calendar gives midnight of January 1, so startYear marks the start of this year.
            long startTime = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_YEAR, 1);
            long startYear = c.getTimeInMillis();
            // The calendar is moved to the input time so the date and HH:mm below describe that
            // time, not now.
            c.setTimeInMillis(time);
            // Strictly after midnight counts as today; a time exactly at midnight falls to the
            // next check, which covers the 24 hours before midnight.
            if (time > startTime) {
                sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_3));
            } else if (time > (startTime - _24_HOURS)) {
                sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_4));
            } else {
                // Only times before this year get the year prefix; older times in this year show
                // month and day alone, e.g. month index 2 and day 7 print 3, the sixth resource,
                // 7, the seventh resource.
                if (time < startYear) {
                    sb.append(c.get(Calendar.YEAR));
                    sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_5));
                }
                sb.append(c.get(Calendar.MONTH) + 1);
                sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_6));
                sb.append(c.get(Calendar.DAY_OF_MONTH));
                sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_7));
            }
            // Every branch past the one-hour threshold ends with the zero-padded HH:mm of the
            // input time.
            sb.append(padTwoDigits(c.get(Calendar.HOUR_OF_DAY)));
            sb.append(":");
            sb.append(padTwoDigits(c.get(Calendar.MINUTE)));
        }
        return sb.toString();
    }

    /**
     * Formats now with the given SimpleDateFormat pattern in the default locale and zone; null or
     * empty falls back to the same 14-digit layout getTimestamp builds, and an invalid pattern
     * makes the constructor throw IllegalArgumentException.
     */
    public static String formatCurrentTime(String format) {

        if (TextUtils.isEmpty(format)) {
            format = "yyyyMMddHHmmss";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format);

        return sdf.format(new Date());
    }

    /**
     * Writes the Date as "Day, d Mon year H:mm:ss +0800" from the shared calendar; day of month
     * and hour are not padded, and the offset text is a constant rather than read from the
     * calendar's zone.
     */
    public static String formatRfc822(Date date) {
        calendar.setTime(date);
        StringBuffer sb = new StringBuffer("");
        String d;
        // Same mapping as getWeekdayAbbr; an unexpected value falls back to "Sun".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.SUNDAY:
            d = "Sun";
            break;
        case Calendar.MONDAY:
            d = "Mon";
            break;
        case Calendar.TUESDAY:
            d = "Tue";
            break;
        case Calendar.WEDNESDAY:
            d = "Wed";
            break;
        case Calendar.THURSDAY:
            d = "Thu";
            break;
        case Calendar.FRIDAY:
            d = "Fri";
            break;
        case Calendar.SATURDAY:
            d = "Sat";
            break;
        default:
            d = "Sun";
        }
        sb.append(d).append(", ");
        sb.append(calendar.get(Calendar.DATE)).append(" ");
        sb.append(getMonthAbbr(calendar.get(Calendar.MONTH))).append(" ");
        sb.append(calendar.get(Calendar.YEAR)).append(" ");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.SECOND))).append(" ");
        sb.append("+0800");
        return sb.toString();
    }

    /**
     * Compares two times by local calendar day: year times 1000 plus day-of-year is a unique key
     * because day-of-year never exceeds 366, so two times on day 45 of the same year both give
     * year*1000+45.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(time1);
        int d1 = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        c.setTimeInMillis(time2);
        int d2 = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        return (d1 == d2);
    }

    /**
     * Current local time as "year-M-d H:mm"; only the minute is zero-padded, so 9:05 on day 7 of
     * month 3 prints year-3-7 9:05.
     */
    public static String getDateTimeString() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(calendar.get(Calendar.YEAR)).append("-");
        sb.append(1 + parseMonth(getMonthAbbr(calendar.get(Calendar.MONTH)))).append("-");
        sb.append(calendar.get(Calendar.DATE)).append(" ");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
        return sb.toString();
    }

    /**
     * Maps a Calendar DAY_OF_WEEK value (SUNDAY 1 through SATURDAY 7) to a three-letter name, with
     * "Sun" for anything else.
     */
    private static String getWeekdayAbbr(int weekday) {
        String week;
        switch (weekday) {
        case Calendar.SUNDAY:
            week = "Sun";
            break;
        case Calendar.MONDAY:
            week = "Mon";
            break;
        case Calendar.TUESDAY:
            week = "Tue";
            break;
        case Calendar.WEDNESDAY:
            week = "Wed";
            break;
        case Calendar.THURSDAY:
            week = "Thu";
            break;
        case Calendar.FRIDAY:
            week = "Fri";
            break;
        case Calendar.SATURDAY:
            week = "Sat";
            break;
        default:
            week = "Sun";
        }
        return week;
    }

    /**
     * Zero-padded HH:mm of the time in the default zone, read through the Date hour and minute
     * getters; 7:05 gives "07:05".
     */
    public static String formatClock(long timeMillis) {
        StringBuilder sb = new StringBuilder();
        Calendar c = Calendar.getInstance(TimeZone.getDefault());

        String h = "";
        String m = "";
        c.setTimeInMillis(timeMillis);
        if (c.getTime().getHours() < 10) {
            h = "0" + c.getTime().getHours();
        } else {
            h = c.getTime().getHours() + "";
        }
        if (c.getTime().getMinutes() < 10) {
            m = "0" + c.getTime().getMinutes();
        } else {
            m = c.getTime().getMinutes() + "";
        }
        sb.append(h + ":" + m);
        return sb.toString();
    }

    /**
     * Takes a 1-based month and day; when both equal today's (the year is not compared) it returns
     * the twenty-ninth resource, otherwise month, sixth resource, day, seventh resource.
     */
    private static String formatMonthDay(long month, long day) {
        String result = "";
        calendar.setTime(new java.util.Date());
        if (month == (calendar.get(Calendar.MONTH) + 1) && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            result = Variables.applicationContext.getResources().getString(
                    R.string.DateFormat_java_29);
        } else {
            result = month + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_6) + day
                    + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_7);
        }
        return result;
    }

    /** Turns a "month-day hour:..." string into a coarse "how long ago" text. */
    private static String formatRelativeDate(String in) {
        String out = in;
        int index1 = in.indexOf('-');
        int index2 = in.indexOf(' ');
        int index3 = in.indexOf(':');

        // Input lacking a '-' or a space is returned unchanged, as is any input whose parsing
        // throws, because out still holds the input when the catch runs.
        if (index1 >= 0 && index2 >= 0) {
            try {
                String monthStr = in.substring(0, index1);
                String dayStr = in.substring(index1 + 1, index2);
                // With no ':' index3 is -1, and a ':' before the space also gives a bad range;
                // either way substring throws and the input comes back unchanged.
                String hourStr = in.substring(index2 + 1, index3);

                // The month becomes 0-based to match Calendar.MONTH; leading zeros parse fine, so
                // "03-07 09:30" gives m 2, day 7, hour 9.
                int m = Integer.parseInt(monthStr) - 1;
                int day = Integer.parseInt(dayStr);
                int hour = Integer.parseInt(hourStr);

                // Only month, day and hour are compared with now; the year is ignored.
                calendar.setTime(new java.util.Date());
                int currentMonth = calendar.get(Calendar.MONTH);
                if (m == currentMonth) {
                    int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                    if (day == currentDay) {
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        // Same hour takes resource 8; otherwise hour gaps map to resources 9
                        // through 19, a gap over 10 taking 9 and each smaller gap one step later,
                        // so now 15 and hour 12 (gap 3) take 17. An hour later than now matches
                        // nothing and leaves the input.
                        if (hour == currentHour) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_8);

                        } else if ((currentHour - hour) > 10) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_9);

                        } else if ((currentHour - hour) > 9) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_10);

                        } else if ((currentHour - hour) > 8) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_11);

                        } else if ((currentHour - hour) > 7) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_12);

                        } else if ((currentHour - hour) > 6) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_13);

                        } else if ((currentHour - hour) > 5) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_14);

                        } else if ((currentHour - hour) > 4) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_15);

                        } else if ((currentHour - hour) > 3) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_16);

                        } else if ((currentHour - hour) > 2) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_17);

                        } else if ((currentHour - hour) > 1) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_18);

                        } else if ((currentHour - hour) > 0) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_19);

                        }
                    } else {
                        // Day gaps: over 21 takes resource 20, 15 to 21 take 21, 8 to 14 take 22,
                        // 2 to 7 take 23, 1 takes 24; a day later than today leaves the input.
                        if ((currentDay - day) > 21) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_20);
                        } else if ((currentDay - day) > 14) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_21);
                        } else if ((currentDay - day) > 7) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_22);
                        } else if ((currentDay - day) > 1) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_23);
                        } else if ((currentDay - day) > 0) {
                            out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_24);
                        }
                    }
                } else {
                    // Month gaps: over 5 takes resource 26, 2 to 5 take 27, 1 takes 28; a gap over
                    // 11 and a month later than now both take 25.
                    if ((currentMonth - m) > 11) {
                        out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_25);
                    } else if ((currentMonth - m) > 5) {
                        out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_26);
                    } else if ((currentMonth - m) > 1) {
                        out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_27);
                    } else if ((currentMonth - m) > 0) {
                        out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_28);
                    } else {
                        out = Variables.applicationContext.getResources().getString(R.string.DateFormat_java_25);
                    }
                }
            } catch (Exception e) {
                // NumberFormatException and index errors land here; the stack trace is printed and
                // the original string is returned.
                e.printStackTrace();
            }
        }

        return out;
    }

    /**
     * 0-based current month read from the shared calendar.
     */
    private static int getCurrentMonth() {
        calendar.setTime(new java.util.Date());
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Values below 10 get a leading zero (7 → "07"); 10 and above come back as plain decimal text.
     */
    private static String padTwoDigits(int value) {
        String ret = "";
        if (value < 10) {
            return ret = "0" + value;
        } else {
            return ret + value;
        }
    }

    /**
     * Today's date takes the third resource and the previous day takes the fourth; anything else
     * prints the full year, month and day joined by resources 5, 6 and 7.
     */
    public static String formatDateWithYear(long time) {
        StringBuffer sb = new StringBuffer();

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(time);

        // Date.getYear counts years since 1900 and getMonth is 0-based, hence the +1 here and the
        // +1900 when the year is printed.
        int year = c.getTime().getYear();
        int month = c.getTime().getMonth() + 1;
        int day = c.getTime().getDate();
        long now = System.currentTimeMillis();
        c.setTimeInMillis(now);

        int nowYear = c.getTime().getYear();
        int nowMonth = c.getTime().getMonth() + 1;
        int nowDay = c.getTime().getDate();
        if (year == nowYear && nowMonth == month && nowDay == day) {
            sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_3));
            return sb.toString();
        }

        final long _24_HOURS = 1000 * 60 * 60 * 24;
        // c holds now at this point, so stepping back one day gives the same clock time on the
        // previous calendar day for isSameDay.
        c.add(Calendar.DATE, -1);
        boolean yesterday = isSameDay(time, c.getTimeInMillis());
        // Reached only when the time is not today. Times on the previous calendar day, same-year
        // times at most 24 hours before now, or any later time, get the second string.
        if (yesterday || (year == nowYear && (now - time) <= _24_HOURS)) {
            sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_4));
            return sb.toString();
        }

        sb.append((year + 1900)
                + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_5) + month
                + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_6) + day
                + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_7));
        return sb.toString();
    }

    /**
     * Expects at least 16 characters laid out as "yyyy-MM-dd HH:mm..." and keeps positions 5-9 and
     * 11-15, so year-03-07 09:30:15 gives "03-07 09:30"; shorter input throws
     * StringIndexOutOfBoundsException.
     */
    private static String formatShortDateTime(String in) {
        StringBuffer sb = new StringBuffer(in.substring(5, 10));
        sb.append(" ");
        sb.append(in.substring(11, 16));
        return sb.toString();
    }

    /**
     * Inverse of getMonthAbbr for the twelve English abbreviations; matching is case-sensitive and
     * any other string, including null, returns JANUARY.
     */
    private static int parseMonth(String m) {
        if ("Jan".equals(m)) {
            return Calendar.JANUARY;
        } else if ("Feb".equals(m)) {
            return Calendar.FEBRUARY;
        } else if ("Mar".equals(m)) {
            return Calendar.MARCH;
        } else if ("Apr".equals(m)) {
            return Calendar.APRIL;
        } else if ("May".equals(m)) {
            return Calendar.MAY;
        } else if ("Jun".equals(m)) {
            return Calendar.JUNE;
        } else if ("Jul".equals(m)) {
            return Calendar.JULY;
        } else if ("Aug".equals(m)) {
            return Calendar.AUGUST;
        } else if ("Sep".equals(m)) {
            return Calendar.SEPTEMBER;
        } else if ("Oct".equals(m)) {
            return Calendar.OCTOBER;
        } else if ("Nov".equals(m)) {
            return Calendar.NOVEMBER;
        } else if ("Dec".equals(m)) {
            return Calendar.DECEMBER;
        }
        return Calendar.JANUARY;
    }

    /**
     * Current local time as "year/M/d H:mm:ss", with only minutes and seconds padded.
     */
    private static String getSlashDateTime() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(calendar.get(Calendar.YEAR)).append("/");
        sb.append(1 + parseMonth(getMonthAbbr(calendar.get(Calendar.MONTH)))).append("/");
        sb.append(calendar.get(Calendar.DATE)).append(" ");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
        return sb.toString();
    }

    /**
     * Same today and previous-day rules as formatDateWithYear, but older times print only month
     * and day, without the year.
     */
    public static String formatMonthDayOnly(long time) {
        StringBuffer sb = new StringBuffer();

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(time);

        int year = c.getTime().getYear();
        int month = c.getTime().getMonth() + 1;
        int day = c.getTime().getDate();
        long now = System.currentTimeMillis();
        c.setTimeInMillis(now);

        int nowYear = c.getTime().getYear();
        int nowMonth = c.getTime().getMonth() + 1;
        int nowDay = c.getTime().getDate();
        if (year == nowYear && nowMonth == month && nowDay == day) {
            sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_3));
            return sb.toString();
        }

        final long _24_HOURS = 1000 * 60 * 60 * 24;
        c.add(Calendar.DATE, -1);
        boolean yesterday = isSameDay(time, c.getTimeInMillis());
        if (yesterday || (year == nowYear && (now - time) <= _24_HOURS)) {
            sb.append(Variables.applicationContext.getResources().getString(R.string.DateFormat_java_4));
            return sb.toString();
        }
        sb.append(month + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_6) + day
                + Variables.applicationContext.getResources().getString(R.string.DateFormat_java_7));
        return sb.toString();
    }

    /**
     * Current local time as H:mm with the hour unpadded.
     */
    private static String getHourMinute() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
        return sb.toString();
    }

    /**
     * Current local time as zero-padded "MM-dd HH:mm", the shape formatRelativeDate parses.
     */
    private static String getMonthDayTime() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(padTwoDigits(1 + calendar.get(Calendar.MONTH))).append("-");
        sb.append(padTwoDigits(calendar.get(Calendar.DATE))).append(" ");
        sb.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
        return sb.toString();
    }

    /**
     * Current local time as "year-M-d H:mm:ss", the getDateTimeString layout plus seconds.
     */
    private static String getFullDateTime() {
        calendar.setTime(new java.util.Date());
        StringBuffer sb = new StringBuffer("");
        sb.append(calendar.get(Calendar.YEAR)).append("-");
        sb.append(1 + parseMonth(getMonthAbbr(calendar.get(Calendar.MONTH)))).append("-");
        sb.append(calendar.get(Calendar.DATE)).append(" ");
        sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.MINUTE))).append(":");
        sb.append(padTwoDigits(calendar.get(Calendar.SECOND)));
        return sb.toString();
    }
}
