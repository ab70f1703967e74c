package cn.zenrorio.dudumusic.utils;

import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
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

    /** month and day of a "yyyy-MM-dd HH:mm:ss" time ("2017-05-20 20:00:00" -> "05月20日"); "" when it is no such time */
    public static String getMandY(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd", "MM月dd日");
    }

    /** hours and minutes of a "yyyy-MM-dd HH:mm:ss" time ("2017-05-20 20:00:00" -> "20:00"); "" when it is no such time */
    public static String getTime(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    private static String reformat(String dateTime, String from, String to) {
        if (dateTime == null) {
            return "";
        }
        Date date = new SimpleDateFormat(from, Locale.getDefault()).parse(dateTime.trim(), new ParsePosition(0));
        return date == null ? "" : new SimpleDateFormat(to, Locale.getDefault()).format(date);
    }
}
