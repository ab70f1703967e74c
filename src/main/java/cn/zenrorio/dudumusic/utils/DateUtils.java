package cn.zenrorio.dudumusic.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Date and duration texts of the older classes.
 */
public class DateUtils {

    /** seconds -> "mm:ss" */
    public static String getMinuteAndSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** position in milliseconds -> "mm:ss" for the movie list */
    public static String getTimeByMilForMovieList(long millis) {
        return getMinuteAndSecond(millis / 1000);
    }

    /** whole days from the given time (milliseconds) to now */
    public static long getDifferDay(Context context, long lastTime) {
        return (System.currentTimeMillis() - lastTime) / (24L * 60 * 60 * 1000);
    }

    /** the date part of a "yyyy-MM-dd HH:mm:ss" time ("2017-05-20 20:00:00" -> "2017-05-20"); other text as it is */
    public static String getNormalDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        int space = dateTime.trim().indexOf(' ');
        return space < 0 ? dateTime.trim() : dateTime.trim().substring(0, space);
    }

    private static java.util.Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static String format(java.util.Date date, String pattern) {
        return date == null ? "" : new java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" -> "HH:mm" */
    public static String getHourAndMinuteFormate(String time) {
        return format(parse(time), "HH:mm");
    }

    /** the time of a home page item: "MM-dd HH:mm-HH:mm" on one day, else "MM-dd HH:mm - MM-dd HH:mm" */
    public static String getShouYeShiYongData(String start, String end) {
        java.util.Date s = parse(start), e = parse(end);
        if (e == null) {
            return format(s, "MM-dd HH:mm");
        }
        boolean sameDay = format(s, "yyyyMMdd").equals(format(e, "yyyyMMdd"));
        return format(s, "MM-dd HH:mm") + (sameDay ? "-" + format(e, "HH:mm") : " - " + format(e, "MM-dd HH:mm"));
    }

    /** whether the time falls on the day of now */
    public static boolean isSameTime(java.util.Calendar now, String time) {
        java.util.Date d = parse(time);
        return d != null && format(now.getTime(), "yyyyMMdd").equals(format(d, "yyyyMMdd"));
    }

    /** whether the time falls on the day after now */
    public static boolean isTomorrow(java.util.Calendar now, String time) {
        java.util.Calendar tomorrow = (java.util.Calendar) now.clone();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        return isSameTime(tomorrow, time);
    }

    /** whether now lies between start and end */
    public static boolean isTimeScope(java.util.Calendar now, String start, String end) {
        java.util.Date s = parse(start), e = parse(end);
        return s != null && e != null && !now.getTime().before(s) && !now.getTime().after(e);
    }
}
