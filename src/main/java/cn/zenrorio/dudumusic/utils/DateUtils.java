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

    /** a "yyyy-MM-dd HH:mm:ss" time shown as "yyyy.MM.dd HH:mm"; other text as it is */
    public static String getNormalNewDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String time = dateTime.trim();
        if (time.length() >= 16 && time.charAt(4) == '-' && time.charAt(7) == '-') {
            return time.substring(0, 10).replace('-', '.') + time.substring(10, 16);
        }
        return time;
    }

    /** the date part of a "yyyy-MM-dd HH:mm:ss" time shown as "yyyy.MM.dd" */
    public static String getNormalNewDateNoHour(String dateTime) {
        return getNormalDate(dateTime).replace('-', '.');
    }
}
