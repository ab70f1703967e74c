package cn.zenrorio.dudumusic.utils;

import cn.zenrorio.dudumusic.doim.CDate;

/**
 * Compares calendar days (CDate) with today, for the older calendar views.
 */
public class CalendarDateUtil {

    private static int monthIndex(CDate date) {
        return date.getYear() * 12 + date.getMonth() - 1;
    }

    public static boolean isCurrentMonth(CDate date) {
        return monthIndex(date) == monthIndex(new CDate(true));
    }

    public static boolean isPreMonth(CDate date) {
        return monthIndex(date) == monthIndex(new CDate(true)) - 1;
    }

    public static boolean isNextMonth(CDate date) {
        return monthIndex(date) == monthIndex(new CDate(true)) + 1;
    }

    public static boolean isToday(CDate date) {
        return isTheSameDay(date, new CDate(true));
    }

    public static boolean isTheSameDay(CDate a, CDate b) {
        if (a == null || b == null) {
            return false;
        }
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
    }
}
