package cn.zenrorio.dudumusic.utils;

import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * how long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚" within a minute, then "5分钟前", "3小时前",
     * "2天前" within a week, and the date ("2017-05-20") before that
     */
    public static String getTimeAgo2(String dateTime) {
        Calendar then = toCalendar(dateTime);
        if (then == null) {
            return dateTime == null ? "" : dateTime;
        }
        long minutes = (System.currentTimeMillis() - then.getTimeInMillis()) / (60 * 1000L);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getNormalDate(dateTime);
    }

    /**
     * when a comment was written: "今天 20:00" or "昨天 20:00", "05-20 20:00" in this year, and the
     * date ("2016-05-20") in an earlier year
     */
    public static String getCommentDate(String dateTime) {
        Calendar then = toCalendar(dateTime);
        if (then == null) {
            return dateTime == null ? "" : dateTime;
        }
        Calendar today = Calendar.getInstance();
        if (isSameTime(today, dateTime)) {
            return "今天 " + getTime(dateTime);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameTime(yesterday, dateTime)) {
            return "昨天 " + getTime(dateTime);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return reformat(dateTime, "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
        }
        return getNormalDate(dateTime);
    }

    private static Calendar toCalendar(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(dateTime.trim(), new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateTime.trim(), new ParsePosition(0));
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static String reformat(String dateTime, String from, String to) {
        if (dateTime == null) {
            return "";
        }
        Date date = new SimpleDateFormat(from, Locale.getDefault()).parse(dateTime.trim(), new ParsePosition(0));
        return date == null ? "" : new SimpleDateFormat(to, Locale.getDefault()).format(date);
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

    /** a "yyyy-MM-dd HH:mm[:ss]" time as a Date to the minute; null when it cannot be read */
    public static java.util.Date ConverToDateToMinute(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time.trim());
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** now as "yyyy-MM-dd HH:mm:ss", the form the server's dates have */
    public static String getNormalNow() {
        return format(new java.util.Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** the time of a show as a share text gives it: "MM月dd日 HH:mm-HH:mm" */
    public static String getSinaShareTime(String start, String end) {
        return getMandY(start) + " " + getTime(start) + "-" + getTime(end);
    }

    /** seconds as the server sends them (44.6) -> "mm:ss", the part of a second dropped */
    public static String getMinuteAndSecond(double seconds) {
        return getMinuteAndSecond((long) seconds);
    }

    /** an activity's time with dots: "MM.dd HH:mm-HH:mm" on one day, else "MM.dd HH:mm - MM.dd HH:mm" */
    public static String getDotTime(String start, String end) {
        java.util.Date s = parse(start), e = parse(end);
        if (e == null) {
            return format(s, "MM.dd HH:mm");
        }
        boolean sameDay = format(s, "yyyyMMdd").equals(format(e, "yyyyMMdd"));
        return format(s, "MM.dd HH:mm") + (sameDay ? "-" + format(e, "HH:mm") : " - " + format(e, "MM.dd HH:mm"));
    }

    /** whether two "yyyy-MM-dd HH:mm:ss" times fall on one day (util.TimeUtils.isSameDay) */
    public static boolean isSameDay(String time1, String time2) {
        return cn.zenrorio.dudumusic.util.TimeUtils.isSameDay(time1, time2);
    }

    /** hours and minutes of a time (util.TimeUtils.getHourAndMinute) */
    public static String getHourAndMinute(String time) {
        return cn.zenrorio.dudumusic.util.TimeUtils.getHourAndMinute(time);
    }

    /** a month 1..12 in Chinese numerals (3 -> "三", 11 -> "十一"), for "三月" */
    public static String getBigXieMonth(int month) {
        String[] names = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        return month >= 1 && month <= 12 ? names[month - 1] : String.valueOf(month);
    }

    /** today's year, month (1-12) and day of month */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** the time of an artist's show: "MM月dd日 HH:mm" */
    public static String getDateForArtistShowTime(String dateTime) {
        return getMandY(dateTime) + " " + getTime(dateTime);
    }
}
