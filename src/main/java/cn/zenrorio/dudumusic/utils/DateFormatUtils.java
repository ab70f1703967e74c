package cn.zenrorio.dudumusic.utils;

/**
 * Dates of the server ("yyyy-MM-dd HH:mm:ss") as the older screens show them.
 */
public class DateFormatUtils {

    /** "2024-05-01 20:30:00" -> "2024.05.01" */
    public static String formatDate(String time) {
        if (time == null || time.length() < 10) {
            return time;
        }
        return time.substring(0, 10).replace("-", ".");
    }

    /** "2024-05-01 20:30:00" -> "20:30" */
    public static String formatTime(String time) {
        if (time == null || time.length() < 16) {
            return time;
        }
        return time.substring(11, 16);
    }

    /** a comment's day, "2024-05-01" */
    public static String formatCommentDate(String time) {
        if (time == null || time.length() < 10) {
            return time;
        }
        return time.substring(0, 10);
    }

    /** a comment's time, "05-01 20:30" */
    public static String formatCommentTime(String time) {
        if (time == null || time.length() < 16) {
            return time;
        }
        return time.substring(5, 16);
    }

    /** "05.01 20:30-23:00" on one day, else "05.01-05.03" */
    public static String formatTimeRange(String start, String end) {
        if (start == null || end == null || start.length() < 16 || end.length() < 16) {
            return start;
        }
        String startDay = start.substring(5, 10).replace("-", ".");
        String endDay = end.substring(5, 10).replace("-", ".");
        if (start.substring(0, 10).equals(end.substring(0, 10))) {
            return startDay + " " + formatTime(start) + "-" + formatTime(end);
        }
        return startDay + "-" + endDay;
    }
}
