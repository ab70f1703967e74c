/*
 * Static helpers convert between epoch milliseconds, Date values and text in SimpleDateFormat
 * patterns. They build on those conversions to test times against today, tomorrow, ranges and
 * deadlines, to label durations and elapsed time, and to list upcoming days. Most paths run
 * through dateToString and stringToDate; longToDate formats a millisecond value and parses it
 * back, so any field absent from the pattern is reset before a comparison, which is how the
 * "HH:mm" checks compare clock time alone. A failed parse is printed and yields null, and several
 * callers hand that null on to Calendar.setTime. Every method is static and creates its own
 * formatters and Calendars, so no state is shared; the one asynchronous helper delivers its ticks
 * on the Android main thread.
 */
package cn.zenrorio.dudumusic.util;

import android.text.TextUtils;

import cn.zenrorio.dudumusic.entity.CalendarDateEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 时间戳的工具类.
 */
public class TimeUtils {


    /** UTC时间格式. */
    public static final String TASK_TIME_FORMAT="yyyy-MM-dd'T'HH:mm:ss.SSS Z";

    /**
     * 日期格式串.
     */
    public static final String format1 = "yyyy-MM-dd HH:mm";
    /**
     * Hour-minute pattern used by the one-argument isExceedTime; values parsed with it land on the
     * epoch day, so only the clock time takes part.
     */
    public static final String formatHS = "HH:mm";

    /** yyyy-MM-dd HH:mm:ss 格式串. */
    public static final String ymdHmsFormat = "yyyy-MM-dd HH:mm:ss";

    /** MM-dd格式串. */
    public static final String MdFormat = "MM-dd";

    /**
     * 日期格式yyyy-MM-dd串.
     */
    public static final String format3 = "yyyy-MM-dd";

    /**
     * 验证时间是否在有效期内.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Equality at either end is tested first because Calendar.after and before are strict;
        // together the range is inclusive, so a nowTime equal to endTime returns true.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        // The Calendars only wrap the three instants for after/before, which compare the same
        // milliseconds as getTime; none of the arguments may be null.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        // 设定开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        // 设定结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // 处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }

    /**
     * 验证当前时间是否在有效期内.
     */
    public static boolean isEffectiveDate(long startTime, long endTime, String format) {
        // All three values go through longToDate with the same format, so each is cut to the
        // pattern's fields first; with "yyyy-MM-dd" the current moment becomes today's midnight
        // and matches an end bound on the same day.
        return isEffectiveDate(longToDate(System.currentTimeMillis(), format), longToDate(startTime, format),
                longToDate(endTime, format));
    }

    /**
     * 验证当前时间是否在有效期内.
     */
    public static boolean isEffectiveDate(String startTime, String endTime, String format) {
        // The bounds are parsed with format while the current time is truncated to it; a bound
        // that fails to parse arrives as null and isEffectiveDate then throws NullPointerException
        // on getTime.
        return isEffectiveDate(longToDate(System.currentTimeMillis(), format), stringToDate(startTime, format),
                stringToDate(endTime, format));
    }

    /**
     * 判断任意时间是否是今天.
     *
     * @param sdate 时间
     * @return 如果是今天返回true，否则false
     */
    public static boolean IsToday(String sdate, String format) {
        // Same-day test in the default time zone: only year and day of year are compared, so the
        // time of day in sdate is ignored.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar c = Calendar.getInstance();
        c.setTime(stringToDate(sdate, format));

        // 比较年份和一年中的第几天
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断任意时间是否是明天.
     *
     * @param sdate 时间(yyyy-MM-dd)
     * @return 如果是明天返回true，否则false
     */
    public static boolean IsTomorrow(String sdate) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar c = Calendar.getInstance();
        c.setTime(stringToDate(sdate, format3));

        // 比较年份和一年中的第几天
        today.add(Calendar.DATE, 1);
        // today now holds tomorrow; Calendar.add carries across month and year ends, so on the
        // last day of a year the first day of the next year matches on both year and day of year.
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断任意时间是否是今天.
     *
     * @param sdate 时间(yyyy-MM-dd)
     * @return 如果是今天返回true，否则false
     */
    public static boolean IsToday(String sdate) {
        // Same test as the format overload with the pattern fixed to yyyy-MM-dd; text that does
        // not start in that shape fails to parse and null reaches setTime.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar c = Calendar.getInstance();
        c.setTime(stringToDate(sdate, format3));

        // 比较年份和一年中的第几天
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断任意时间是否是今天.
     *
     * @param sdate 时间
     * @return 如果是今天返回true，否则false
     */
    public static boolean IsToday(long sdate) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar c = Calendar.getInstance();
        // The millisecond value is first cut to local midnight by longToDate, which leaves year
        // and day of year unchanged.
        c.setTime(longToDate(sdate, format3));

        // 比较年份和一年中的第几天
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否与今天的默认格式日期相同.
     * @param date 日期字符串
     * @return true(相同) false(不同或为空)
     */
    public static boolean dateCompareToday(String date) {
        // The comparison text comes from DateFormat.getDateInstance(), the default locale's medium
        // date style, not from any pattern in this class, so date must match that exact text; null
        // or empty returns false.
        Date now = new Date();
        String today = DateFormat.getDateInstance().format(now);
        return !TextUtils.isEmpty(date) && date.equals(today);
    }

    /**
     * 日期转long.
     * @param date 日期
     * @return long值
     */
    public static long dateToLong(Date date)
    {
        return date.getTime();
    }
    public static String getNormalNow()
    {
        // Current time in the format1 shape, so seconds are dropped.
        return longToString(new Date().getTime(), "yyyy-MM-dd HH:mm");
    }
    /**
     * 日期转字符串.
     * @param date 日期
     * @param format 时间格式
     * @return 字符串形式时间
     */
    public static String dateToString(Date date, String format)
    {
        // A fresh SimpleDateFormat per call keeps calls independent, since instances are not
        // thread-safe; formatting uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }
    /**
     * 将long型时间转换为date类型.
     * @param date long时间
     * @param format 时间格式
     * @return 日期
     */
    public static Date longToDate(long date, String format)
    {
        // Formatting then parsing drops every field the pattern lacks: 13:30:45 with "HH:mm"
        // becomes "13:30", which parses back to 13:30 on the epoch day in local time.
        return stringToDate(dateToString(new Date(date), format), format);
    }

    /**
     * 将long型时间转换为string.
     * @param time
     * @param format 时间格式
     * @return string形式时间
     */
    public static String longToString(long time, String format)
    {
        // Because longToDate has already truncated, formatting again yields the same text as
        // formatting time directly.
        return dateToString(longToDate(time, format), format);
    }

    /**
     * 将string型时间转换为long.
     * @param s 入力的string型时间
     * @param format 时间格式
     * @return long时间
     */
    public static long stringToLong(String s, String format)
    {
        // A failed parse returns 0, which callers cannot tell apart from the epoch itself.
        Date date = stringToDate(s, format);
        if (date == null)
        {
            return 0;
        }
        return dateToLong(date);
    }

    /**
     * 传入字符串转换为Date类型.
     * @param time 时间字符串
     * @param format 时间格式
     * @return 时间
     */
    public static Date stringToDate(String time, String format)
    {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13
        // becomes January of the next year), and parse(String) stops once the pattern is matched,
        // ignoring trailing text.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try
        {
            date = formatter.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间相加.
     * @param time1 时间1 long型
     * @param format 时间格式
     * @param time2 时间2 long型
     * @return 入力格式相加后的时间
     */
    public static String timeAdd(long time1, String format, long time2) {

        // The two millisecond values are summed before formatting, so time2 acts as an offset,
        // such as 3600000 for one hour.
        return longToString(time1+time2, format);
    }

    /**
     * 时间相加.
     * @param time1 时间1 long型
     * @param time2 时间2 long型
     * @return 入力格式相加后的时间
     */
    public static long timeAdIint(long time1, long time2) {

        return time1+time2;
    }

    /**
     * 获取指定时间格式时间.
     * @param time long型时间
     * @param format 时间格式
     * @return 入力格式的时间(GMT+00:00)
     */
    public static String getTime(long time, String format) {
        // Formatting in GMT lets a millisecond duration read as a clock time counted from the
        // epoch: 125000 with "mm:ss" gives "02:05", and 3725000 also gives "02:05" because the
        // hour is not in the pattern.
        SimpleDateFormat df2 = new SimpleDateFormat(format);
        df2.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return df2.format(time);
    }

    /**
     * 服务器时间转为本地格式.
     * @param utcTime 入力的utc时间
     * @param utcTimePatten utc时间的格式
     * @param f 本地的时间格式
     * @return 本地的时间
     */
    public static String utc2Local(String utcTime, String utcTimePatten, String f)
    {

        // Every "Z" becomes " UTC", so the text carries a space and a zone name where
        // TASK_TIME_FORMAT expects its zone field after a space.
        utcTime=utcTime.replace("Z"," UTC");
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        // The parser reads the text as UTC and the result is written in the device's default zone,
        // which is the whole conversion.
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date gpsUTCDate = null;
        try
        {
            gpsUTCDate = utcFormater.parse(utcTime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(f);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = "";
        // When parsing failed, the empty string is returned instead of a time.
        if (gpsUTCDate != null)
        {
            localTime = localFormater.format(gpsUTCDate.getTime());
        }
        return localTime;
    }

    /**
     * 当前时间是否超过指定时间.
     * @param overTime 入力的时间
     * @param format 时间的格式
     * @return true(超过)false(未超过)
     */
    public static boolean isExceedTime(String overTime, String format)
    {
        // The current time is cut to format's fields and overTime is parsed with the same pattern,
        // so with formatHS both sit on the epoch day: at 14:05, "14:05" returns true because
        // equality counts as exceeded, and "14:06" returns false.
        Date systemTime = new Date(System.currentTimeMillis());
        Calendar calendarSystem = Calendar.getInstance();
        Calendar calendarOver = Calendar.getInstance();
        calendarSystem.setTime(longToDate(dateToLong(systemTime), format));
        calendarOver.setTime(stringToDate(overTime, format));
        // 判断任务是否超时
        if (calendarSystem.getTime().equals(calendarOver.getTime()))
        {
            return true;
        }
        else if (calendarSystem.after(calendarOver))
        {
            return true;
        }
        return false;
    }

    /**
     * 当前时间是否超过指定时间.
     * @param overTime 入力的时间
     * @return true(超过)false(未超过)
     */
    public static boolean isExceedTime(String overTime)
    {
        return isExceedTime(overTime, formatHS);
    }

    /**
     * 判断两个时间是否在同一天.
     *
     * @param time1 字符串row
     * @param time2 字符串row2
     * @return true(同一天) false(非同一天)
     */
    public static boolean isSameDay(String time1, String time2) {
        // Null or empty input returns false, since TextUtils.isEmpty accepts null.
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return false;
        }
        // The date part is the text before the first space, compared character for character, so
        // differently padded forms of one day differ, and a string without a space throws
        // StringIndexOutOfBoundsException from substring(0, -1).
        return time1.substring(0, time1.indexOf(" ")).equals(time2.substring(0, time2.indexOf(" ")));
    }

    /**
     * 获取第一个空格起的时间部分.
     */
    public static String getHourAndMinute(String time) {
        // The result starts at the space itself, so "... 13:30" yields " 13:30" with a leading
        // space; a string without a space throws.
        return time.substring(time.indexOf(" "), time.length());
    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the chain maps to
     * Chinese weekday names; the output is "MM-dd", a space and the name, and null or empty input
     * returns "".
     */
    public static String getDateAndWeek(String date, String type)
    {
        if (!TextUtils.isEmpty(date)) {
            Calendar c = Calendar.getInstance();
            Date yDate = stringToDate(date, type);
            c.setTime(yDate);
            String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            if ("1".equals(week))
            {
                week = "周日";
            }
            else if ("2".equals(week))
            {
                week = "周一";
            }
            else if ("3".equals(week))
            {
                week = "周二";
            }
            else if ("4".equals(week))
            {
                week = "周三";
            }
            else if ("5".equals(week))
            {
                week = "周四";
            }
            else if ("6".equals(week))
            {
                week = "周五";
            }
            else if ("7".equals(week))
            {
                week = "周六";
            }
            return dateToString(yDate, MdFormat) + " " + week;
        }
        else
        {
            return "";
        }
    }
    /**
     * The time is first cut to minutes by longToDate with format1, which leaves month, day and
     * weekday unchanged.
     */
    public static String getDateAndWeek(long time)
    {
        Calendar c = Calendar.getInstance();
        Date yDate = longToDate(time, format1);
        c.setTime(yDate);
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week))
        {
            week = "周日";
        }
        else if ("2".equals(week))
        {
            week = "周一";
        }
        else if ("3".equals(week))
        {
            week = "周二";
        }
        else if ("4".equals(week))
        {
            week = "周三";
        }
        else if ("5".equals(week))
        {
            week = "周四";
        }
        else if ("6".equals(week))
        {
            week = "周五";
        }
        else if ("7".equals(week))
        {
            week = "周六";
        }
        return dateToString(yDate, MdFormat) + " " + week;
    }


    /**
     * Parsing "MM-dd" and writing "M/d" drops leading zeros, so "03-05" becomes "3/5"; the missing
     * year defaults to 1970, so lenient parsing turns "02-29" into "3/1".
     */
    public static String replaceTimeZero(String date)
    {
        DateFormat format = new SimpleDateFormat("M/d");
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(stringToDate(date, MdFormat));
        return format.format(rightNow.getTime());
    }

    /**
     * Same as the one-argument form, but date is read with the pattern type.
     */
    public static String replaceTimeZero(String date, String type)
    {
        DateFormat format = new SimpleDateFormat("M/d");
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(stringToDate(date, type));
        return format.format(rightNow.getTime());
    }

    /**
     * Here type is the pattern written and outformat the pattern read, as processTime uses it:
     * read with ymdHmsFormat, write with the caller's format.
     */
    public static String replaceTimeZero(String date, String type, String outformat)
    {
        DateFormat format = new SimpleDateFormat(type);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(stringToDate(date, outformat));
        return format.format(rightNow.getTime());
    }

    public static String processTime(String time, String format)
    {
        // The "T" separator becomes a space and an exact ".000Z" suffix is removed so the text
        // fits ymdHmsFormat; the result is parsed in the default zone, not UTC, and any other
        // millisecond suffix stays as trailing text that parse ignores.
        time = time.replace("T", " ");
        time = time.replace(".000Z", "");
        return replaceTimeZero(time, format, ymdHmsFormat);
    }

    public static Long processTime(String time)
    {
        time = time.replace("T", " ");
        time = time.replace(".000Z", "");
        // Same normalisation, but returning milliseconds, or 0 when parsing fails.
        return stringToLong(time, ymdHmsFormat);
    }

    /**
     * 获取日期，并带周几
     *
     * @param date 时间(yyyy-MM-dd HH:mm:ss)
     * @return 文字
     */
    public static String getShowTableHeadTime(String date)
    {

        // Same weekday labelling as getDateAndWeek, with the input read as ymdHmsFormat.
        Calendar c = Calendar.getInstance();
        Date yDate = stringToDate(date, ymdHmsFormat);
        c.setTime(yDate);
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week))
        {
            week = "周日";
        }
        else if ("2".equals(week))
        {
            week = "周一";
        }
        else if ("3".equals(week))
        {
            week = "周二";
        }
        else if ("4".equals(week))
        {
            week = "周三";
        }
        else if ("5".equals(week))
        {
            week = "周四";
        }
        else if ("6".equals(week))
        {
            week = "周五";
        }
        else if ("7".equals(week))
        {
            week = "周六";
        }
        return dateToString(yDate, MdFormat) + " " + week;
    }

    /**
     * 将UTC时间转换正常时间
     *
     * @param UTCStringDate UTC格式字符串
     * @param format 需要转换的格式
     * @return 转换后格式
     */
    public static String getNormalDateByUTC(String UTCStringDate, String format)
    {
        // utc2Local replaces the "Z" so TASK_TIME_FORMAT can read it; the result is text in the
        // default zone, or "" on failure.
        return utc2Local(UTCStringDate, TASK_TIME_FORMAT, format);
    }

    /**
     * 获取时间差. 当前时间 - 入力时间
     * @param time 入力时间
     * @return 相差时间
     */
    public static long getTimeDifference(long time)
    {
        long dayDiff;
        long time1 = System.currentTimeMillis();
        long time2 = time;
        long diff = time1 - time2;
        // Whole days elapsed since time; long division truncates toward zero, so 36 hours ago
        // gives 1, 12 hours ahead gives 0 and 36 hours ahead gives -1.
        dayDiff = diff / (24 * 60 * 60 * 1000);
        return dayDiff;
    }

    /**
     * 获取时间差. 入力时间 - 当前时间
     * @param time2 入力时间(秒)
     * @return 相差时间(秒)
     */
    public static long getTimeDifferenceSecond(long time2)
    {
        // time2 is in seconds and is scaled to milliseconds before subtracting; a positive result
        // means time2 is still ahead, and truncation toward zero makes 90.5 seconds ahead read as
        // 90.
        return (time2 * 1000 - System.currentTimeMillis()) / 1000;
    }

    /**
     * 判断当前时间是否在[startTime, endTime]区间，注意时间格式要一致.
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param format 时间格式
     * @return true在开始时间和结束时间之间 false在开始时间和结束时间之间外
     */
    public static boolean isBelongPeriodTime(String startTime, String endTime, String format)
    {
        // Only startTime is checked for "Z"; when it is present, both bounds are converted from
        // the UTC pattern to local text in format before parsing.
        if(startTime.contains("Z")){
            startTime = getNormalDateByUTC(startTime, format);
            endTime = getNormalDateByUTC(endTime, format);
        }
        Date now = new Date(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The current time is cut to format's fields; with a clock-only pattern all three values
        // fall on the epoch day, which is what lets the wrap-around test below compare clock
        // times.
        date.setTime(longToDate(dateToLong(now), format));
        Date startDate = stringToDate(startTime, format);
        Date endDate = stringToDate(endTime, format);
        begin.setTime(startDate);
        end.setTime(endDate);
        // An end hour before the start hour, or the same hour with the end minute not after the
        // start minute, is read as a range that wraps past midnight, so the current time counts
        // when it is after the start or before the end. For 22:00 to 06:00,
        // both 23:30 and 05:00 count.
        if (endDate.getHours() < startDate.getHours())
        {
            // In the wrap case a time equal to the start counts but one equal to the end does not,
            // because before is strict: for 22:00 to 06:00, 22:00 is inside and 06:00 outside.
            return date.after(begin) || date.before(end) || date.equals(begin);
        }
        else if (endDate.getHours() == startDate.getHours()
                && endDate.getMinutes() <= startDate.getMinutes())
        {
            return date.after(begin) || date.before(end) || date.equals(begin);
        }
        else if ((date.after(begin) && date.before(end)) || date.equals(begin))
        {
            return true;
        }
        return false;
    }

    /**
     * 判断当前时间是否在[startTime, endTime]区间，注意时间格式要一致.
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return true在开始时间和结束时间之间 false在开始时间和结束时间之间外
     */
    public static boolean isBelongPeriodTime(String startTime, String endTime)
    {
        // The pattern is fixed to "HH:mm:ss", and UTC-style bounds are converted to local clock
        // text first.
        if(startTime.contains("Z")){
            startTime = getNormalDateByUTC(startTime, "HH:mm:ss");
            endTime = getNormalDateByUTC(endTime, "HH:mm:ss");
        }
        // Identical bound strings, compared before parsing, are treated as covering the whole day.
        if(startTime.equals(endTime))
        {
            return true;
        }
        Date now = new Date(System.currentTimeMillis());
        Calendar date = Calendar.getInstance();
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        date.setTime(longToDate(dateToLong(now), "HH:mm:ss"));
        Date startDate = stringToDate(startTime, "HH:mm:ss");
        Date endDate = stringToDate(endTime, "HH:mm:ss");
        begin.setTime(startDate);
        end.setTime(endDate);
        // getHours and getMinutes read local fields and ignore seconds, so 10:00:30 to 10:00:10
        // has equal hours and minutes and is read as wrapping past midnight.
        if (endDate.getHours() < startDate.getHours())
        {
            return date.after(begin) || date.before(end) || date.equals(begin);
        }
        else if (endDate.getHours() == startDate.getHours()
                && endDate.getMinutes() <= startDate.getMinutes())
        {
            return date.after(begin) || date.before(end) || date.equals(begin);
        }
        else if ((date.after(begin) && date.before(end)) || date.equals(begin))
        {
            return true;
        }
        return false;
    }


    /**
     * 动态显示时间.
     * @param time 时间
     * @return 动态显示不同的时间
     */
    public static String dynamicTime(long time) {
        Date now = new Date();
        long differTime = now.getTime() - time;
        // The first three thresholds use the absolute difference, so a future time gets the same
        // labels: under 60 seconds "刚刚", under 60 minutes whole minutes, under 24 hours whole
        // hours.
        if (Math.abs(differTime) / 1000 < 60) {
            return "刚刚";
        } else if (Math.abs(differTime) / (60 * 1000) < 60) {
            return Math.abs(differTime) / (60 * 1000) + "分钟前";
        } else if (Math.abs(differTime) / (60 * 60 * 1000) < 24) {
            return Math.abs(differTime) / (60 * 60 * 1000) + "小时前";
        }
        // From 24 hours on, calendar fields decide: the same month gives the day-of-year
        // difference, another month of the same year gives the month difference, otherwise the
        // year difference; 33 hours back from 08:00 on day 10 lands on day 8 and reads "2天前".
        Calendar nowC = Calendar.getInstance();
        Calendar dateC = Calendar.getInstance();
        nowC.setTime(now);
        dateC.setTime(new Date(time));
        if (nowC.get(Calendar.YEAR) == dateC.get(Calendar.YEAR)) {
            if (nowC.get(Calendar.MONTH) == dateC.get(Calendar.MONTH)) {
                return Math.abs(dateC.get(Calendar.DAY_OF_YEAR) - nowC.get(Calendar.DAY_OF_YEAR)) + "天前";
            } else {
                return Math.abs(dateC.get(Calendar.MONTH) - nowC.get(Calendar.MONTH)) + "月前";
            }
        } else {
            return Math.abs(dateC.get(Calendar.YEAR) - nowC.get(Calendar.YEAR)) + "年前";
        }
    }


    /**
     * 将秒数拆分为时、分、秒(最大99:59:59).
     */
    public static String[] secToTimes(long time){
        String[] times = new String[3];
        // Input is in seconds; zero or negative gives "00" for all three parts.
        if(time <= 0){
            times[0] = "00";
            times[1] = "00";
            times[2] = "00";
            return times;
        }
        int minute = (int)(time/60);
        if(minute < 60){
            // Under an hour, 125 seconds gives "00", "02", "05".
            int second = (int)(time%60);
            times[0] = "00";
            times[1] = unitFormat(minute);
            times[2] = unitFormat(second);
        }else{
            int hour = minute/60;
            // More than 99 hours is capped at "99:59:59"; exactly 99 hours still goes through the
            // normal split.
            if(hour > 99){
                times[0] = "99";
                times[1] = "59";
                times[2] = "59";
                return times;
            }
            int minuteOfHour = minute%60;
            times[0] = unitFormat(hour);
            times[1] = unitFormat(minuteOfHour);
            // Seconds are what remains after whole hours and minutes: 3725 gives minute 62, hour
            // 1, minuteOfHour 2 and 3725 - 3600 - 120 = 5, so "01", "02", "05".
            times[2] = unitFormat((int)(time-hour*3600-minuteOfHour*60));
        }
        return times;
    }

    /**
     * Pads 0 to 9 to two digits; negatives and values of 10 or more are written as they are.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String getTime(int duration) {
        // duration is read as milliseconds and written in GMT as "mm:ss", so whole hours drop out.
        return getTime(duration,"mm:ss");
    }

    /**
     * 转换毫秒为时:分:秒
     * @param ss 毫秒
     * @return HH:mm:ss 格式字符串
     */
    public static String stringForTime(long ss) {
        long totalSeconds = ss/1000;
        long second = totalSeconds%60;
        long minute = totalSeconds/60%60;
        // Hours are neither capped nor wrapped: 90000000 milliseconds, which is 25 hours, gives
        // "25:00:00".
        long hour = totalSeconds/3600;
       return new Formatter().format("%02d:%02d:%02d", hour,minute,second)
                .toString();
    }

    /**
     * With "SS" the millisecond field has at least two digits but keeps three when needed, so 5 ms
     * gives "05" and 123 ms gives "123"; the stamp is 16 or 17 characters long, in the default
     * zone.
     */
    public static String getTimeStampMilli() {
        //定义时间格式化器 ：年+月+日+小时+分钟+秒+毫秒
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSS");

        //引用Date类,此类即为获取当前系统时间
        String timeStrBuilder = "";
        Date date = new Date();
        try {
            timeStrBuilder = df.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return timeStrBuilder;
    }

    /**
     * 按秒计时，每秒回调一次，结束时回调完成.
     * @param seconds 计时秒数
     * @param onTick 每秒回调
     * @param onComplete 完成回调
     * @return 订阅
     */
    public static Disposable timer(int seconds, Consumer<Long> onTick, Action onComplete) {
        // intervalRange emits 0 up to seconds, the first at once and then one per second, so
        // seconds = 3 ticks 0, 1, 2, 3 over three seconds before onComplete; ticks reach the
        // callbacks on the main thread, and disposing the result stops them.
        return Observable.intervalRange(0L, seconds + 1, 0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(onTick).doOnComplete(onComplete).subscribe();
    }

    /**
     * The first entry is today; the loop then adds one day at a time until the month is two past
     * today's, so the list runs from today through the last day of the following month.
     */
    public static List<CalendarDateEntity> getDateByDay(){
        List<CalendarDateEntity> list = new ArrayList<CalendarDateEntity>();//定义list存储结果
        CalendarDateEntity calendarDateModel = new CalendarDateEntity();

        Calendar startDT = Calendar.getInstance();//开始时间取今日
        startDT.setTime(new Date());//取当前时间
        Calendar endDT = Calendar.getInstance();//
        endDT.setTime(new Date());//取当前时间

        String week = String.valueOf(startDT.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week))
        {
            week = "周日\n";
        }
        else if ("2".equals(week))
        {
            week = "周一\n";
        }
        else if ("3".equals(week))
        {
            week = "周二\n";
        }
        else if ("4".equals(week))
        {
            week = "周三\n";
        }
        else if ("5".equals(week))
        {
            week = "周四\n";
        }
        else if ("6".equals(week))
        {
            week = "周五\n";
        }
        else if ("7".equals(week))
        {
            week = "周六\n";
        }
        // Each weekday label ends with a newline, and the month field holds "MM月dd日" text.
        calendarDateModel.setWeek(week);//设置当前时间周数
        calendarDateModel.setDate(dateToString(startDT.getTime(), format3));//设置当前时间yyyy-MM-dd
        calendarDateModel.setMonth(dateToString(startDT.getTime(), "MM月dd日"));//设置当前时间MM月dd日
        list.add(calendarDateModel);
        while (true) {
            // Setting DATE one past the month's end rolls into the next month, because Calendar is
            // lenient by default.
            endDT.set(Calendar.DATE, endDT.get(Calendar.DATE) + 1);// 把日期往后增加一天.
            // 相差满两个月时结束
            if ((endDT.get(Calendar.YEAR) - startDT.get(Calendar.YEAR)) * 12
                    + endDT.get(Calendar.MONTH) - startDT.get(Calendar.MONTH) >= 2) {
                return list;
            }
            String dayWeek = String.valueOf(endDT.get(Calendar.DAY_OF_WEEK));
            if ("1".equals(dayWeek))
            {
                dayWeek = "周日\n";
            }
            else if ("2".equals(dayWeek))
            {
                dayWeek = "周一\n";
            }
            else if ("3".equals(dayWeek))
            {
                dayWeek = "周二\n";
            }
            else if ("4".equals(dayWeek))
            {
                dayWeek = "周三\n";
            }
            else if ("5".equals(dayWeek))
            {
                dayWeek = "周四\n";
            }
            else if ("6".equals(dayWeek))
            {
                dayWeek = "周五\n";
            }
            else if ("7".equals(dayWeek))
            {
                dayWeek = "周六\n";
            }
            calendarDateModel = new CalendarDateEntity();
            calendarDateModel.setWeek(dayWeek);//设置当前时间周数
            calendarDateModel.setDate(dateToString(endDT.getTime(), format3));//设置当前时间yyyy-MM-dd
            calendarDateModel.setMonth(dateToString(endDT.getTime(), "MM月dd日"));//设置当前时间MM月dd日
            list.add(calendarDateModel);
        }
    }
}
