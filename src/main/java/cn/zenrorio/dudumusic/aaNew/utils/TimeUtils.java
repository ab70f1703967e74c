/*
 * Converts between millisecond timestamps, Date objects and formatted strings, and builds display
 * text for relative times, weekday labels, song positions and time-of-day windows. Parsing goes
 * through stringToDate, which returns null on failure, and formatting goes through dateToString.
 * longToDate chains the two, so a timestamp is cut down to the fields of a pattern. The window and
 * "exceeded" checks rely on that: with a time-only pattern, the current moment and the bounds land
 * on the same default day, so only time of day is compared. Formatters and calendars are created
 * per call and the class has no fields, so calls share no state.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.entity.CalendarDateEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;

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

public class TimeUtils {
    /**
     * Formats with a new SimpleDateFormat in the default locale and time zone on every call.
     */
    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Passes through longToDate before formatting, so the timestamp is first cut to the pattern's
     * fields; for patterns whose text parses back to itself the output equals a direct format.
     */
    public static String longToString(long mills, String format) {
        Date date = longToDate(mills, format);
        return dateToString(date, format);
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed, so callers must check. The
     * formatter is lenient by default, and parse(String) reads from the start and may ignore
     * trailing text.
     */
    public static Date stringToDate(String strTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats the instant and parses it back, which drops every field the pattern lacks. With
     * "yyyy-MM-dd" the result is local midnight of that day. With "HH:mm" it is that minute on the
     * epoch day, because absent date fields take SimpleDateFormat's defaults.
     */
    public static Date longToDate(long mills, String format) {
        Date dates = new Date(mills);
        String strs = dateToString(dates, format);
        return stringToDate(strs, format);
    }

    /**
     * 字符串时间转毫秒，解析失败返回 0
     *
     * @param strTime
     * @return
     */
    public static long stringToLong(String strTime, String formatType) {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }


    /**
     * 获取正常的时间格式
     *
     * @param dateTime 日期时间
     * @return
     */
    public static String getNormalDateByUTC(String dateTime, String format) {
        // Expects ISO text with milliseconds and a trailing Z; utc2Local turns the Z into " UTC"
        // so the text fits the space and zone letter of this pattern.
        return utc2Local(dateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS Z", format);
    }

    /**
     * UTC时间转本地日期时间
     *
     * @param utcTime    UTC日期时间
     * @param utcPattern UTC日期时间模式，类似：yyyy-MM-dd HH:mm:ss
     * @return 指定模式的本地日期时间
     */
    public static String utc2Local(String utcTime, String utcPattern, String localPattern) {
        // Replaces every 'Z' in the text, not only the last; in text such as "...T08:00:00.000Z"
        // only the trailing zone marker is one.
        utcTime = utcTime.replace("Z", " UTC");
        SimpleDateFormat utcFormat = new SimpleDateFormat(utcPattern);
        // Parsing happens in UTC and the second formatter writes in the device zone, so the
        // instant is unchanged and only its wall-clock text shifts by the local offset.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormat.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormat = new SimpleDateFormat(localPattern);
        localFormat.setTimeZone(TimeZone.getDefault());
        // An unparsable input leaves gpsUTCDate null, and the method then returns this empty
        // string rather than throwing.
        String DateStr = "";
        if (gpsUTCDate != null) {
            DateStr = localFormat.format(gpsUTCDate.getTime());
        }
        return DateStr;
    }

    public static Long processTime(String date) {
        // Turns ISO text into "yyyy-MM-dd HH:mm:ss" by swapping every T for a space and dropping a
        // ".000Z" suffix. The result is read in the default zone with no UTC conversion, and 0
        // comes back when parsing fails.
        date = date.replace("T", " ");
        date = date.replace(".000Z", "");
        return TimeUtils.stringToLong(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String processTime(String date, String format) {
        // Uses the same clean-up as the one-argument version, then reformats into format. Text
        // that does not parse makes stringToDate return null, and replaceTimeZero then hands null
        // to Calendar.setTime, which throws.
        date = date.replace("T", " ");
        date = date.replace(".000Z", "");
        return TimeUtils.replaceTimeZero(date, format, "yyyy-MM-dd HH:mm:ss");
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 处理社区时间
     *
     * @param time
     * @return
     */
    @SuppressWarnings("all")
    public static String dynamicTime(long time) {
        Date tiemDate = new Date();
        // The absolute value of this gap is used below, so a moment in the future gets the same
        // label as one equally far in the past.
        long difference = tiemDate.getTime() - time;
        String timeString = "";

        // Thresholds use truncating integer division. A gap of 5,400,000 ms is 90 minutes, which
        // is not under 60, so it falls to the hour branch and gives 5,400,000 / 3,600,000 = 1,
        // "1小时前".
        if (Math.abs(difference) / 1000 < 60) {
            timeString = "刚刚";
        } else if (Math.abs(difference) / (1000 * 60) < 60) {
            timeString = Math.abs(difference) / (1000 * 60) + "分钟前";
        } else if (Math.abs(difference) / (1000 * 3600) < 24) {
            timeString = Math.abs(difference) / (1000 * 3600) + "小时前";
        } else {

            // Gaps of a day or more are counted on the calendar instead: the difference in
            // day-of-year when year and month match, in months when only the year matches, and
            // otherwise in years.
            Calendar curntTime = Calendar.getInstance();
            Calendar createTime = Calendar.getInstance();
            curntTime.setTime(tiemDate);
            createTime.setTime(new Date(time));
            if (curntTime.get(Calendar.YEAR) == createTime.get(Calendar.YEAR)) {
                if (curntTime.get(Calendar.MONTH) == createTime.get(Calendar.MONTH)) {
                    timeString = (Math.abs(createTime.get(Calendar.DAY_OF_YEAR) - curntTime.get(Calendar.DAY_OF_YEAR))) + "天前";//3天前
                } else {
                    timeString = (Math.abs(createTime.get(Calendar.MONTH) - curntTime.get(Calendar.MONTH))) + "月前";//1月前
                }

            } else {
                timeString = (Math.abs(createTime.get(Calendar.YEAR) - curntTime.get(Calendar.YEAR))) + "年前";//3年前
            }
        }
        return timeString;
    }

    /**
     * 计算时间差
     *
     * @return
     */
    public static long getTimeDifference(long dynamicTime) {
        // Counts whole days, truncated toward zero: 36 hours gives 129,600,000 / 86,400,000 = 1,
        // and a future time gives zero or a negative count.
        long difference = System.currentTimeMillis() - dynamicTime;
        return difference / (24 * 60 * 60 * 1000);
    }

    /**
     * 生成日期
     */
    public static List<CalendarDateEntity> getDateByDay() {
        // Builds one entity per day from today through the last day of the following month; c
        // stays on today as the reference while calendar is advanced.
        List<CalendarDateEntity> calendarDateEntities = new ArrayList<>();
        CalendarDateEntity calendarDateEntity = new CalendarDateEntity();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of
        // this mapping; these labels end in a newline.
        String wd = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(wd)) {
            wd = "周日\n";
        } else if ("2".equals(wd)) {
            wd = "周一\n";
        } else if ("3".equals(wd)) {
            wd = "周二\n";
        } else if ("4".equals(wd)) {
            wd = "周三\n";
        } else if ("5".equals(wd)) {
            wd = "周四\n";
        } else if ("6".equals(wd)) {
            wd = "周五\n";
        } else if ("7".equals(wd)) {
            wd = "周六\n";
        }
        calendarDateEntity.setWeek(wd);
        calendarDateEntity.setDate(dateToString(c.getTime(), "yyyy-MM-dd"));
        calendarDateEntity.setMonth(dateToString(c.getTime(), "MM月dd日"));
        calendarDateEntities.add(calendarDateEntity);

        for (; true; ) {
            // Adding one to DATE relies on the lenient default Calendar to roll into the next
            // month or year. The loop stops at the first day whose month offset from today reaches
            // 2. Starting in December, January gives 1*12 + 0 - 11 = 1 and is kept, while the
            // first day of February gives 12 + 1 - 11 = 2 and ends the loop.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            // 月份差按跨年累计
            if ((calendar.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12
                    + calendar.get(Calendar.MONTH) - c.get(Calendar.MONTH) >= 2) {
                break;
            } else {
                String weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                if ("1".equals(weekday)) {
                    weekday = "周日\n";
                } else if ("2".equals(weekday)) {
                    weekday = "周一\n";
                } else if ("3".equals(weekday)) {
                    weekday = "周二\n";
                } else if ("4".equals(weekday)) {
                    weekday = "周三\n";
                } else if ("5".equals(weekday)) {
                    weekday = "周四\n";
                } else if ("6".equals(weekday)) {
                    weekday = "周五\n";
                } else if ("7".equals(weekday)) {
                    weekday = "周六\n";
                }
                CalendarDateEntity calendarDateEntity1 = new CalendarDateEntity();
                calendarDateEntity1.setWeek(weekday);
                calendarDateEntity1.setDate(dateToString(calendar.getTime(), "yyyy-MM-dd"));
                calendarDateEntity1.setMonth(dateToString(calendar.getTime(), "MM月dd日"));
                calendarDateEntities.add(calendarDateEntity1);
            }

        }
        return calendarDateEntities;
    }

    /**
     * 判断日期是否为今天
     *
     * @param strTime
     * @param format
     * @return
     */
    public static boolean IsToday(String strTime, String format) {
        // True only when both the parsed day-of-year and the year equal the current ones. A null
        // from stringToDate reaches Calendar.setTime, which throws.
        Calendar pre = Calendar.getInstance();
        Date predateold = new Date(System.currentTimeMillis());
        pre.setTime(predateold);
        Calendar cals = Calendar.getInstance();
        cals.setTime(stringToDate(strTime, format));
        int diffDay = cals.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

        return diffDay == 0 && cals.get(Calendar.YEAR) == pre.get(Calendar.YEAR);
    }

    /**
     * 判断日期是否为今天
     *
     * @param time
     * @return
     */
    public static boolean IsToday(long time) {
        Calendar pre = Calendar.getInstance();
        Date predateold = new Date(System.currentTimeMillis());
        pre.setTime(predateold);
        Calendar cals = Calendar.getInstance();
        // Truncating to "yyyy-MM-dd" moves time to local midnight of its own day, which leaves the
        // day and year compared below unchanged.
        cals.setTime(longToDate(time, "yyyy-MM-dd"));
        int diffDay = cals.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

        return diffDay == 0 && cals.get(Calendar.YEAR) == pre.get(Calendar.YEAR);
    }

    /**
     * 判断时间是不是今天
     *
     * @param time
     * @return
     */
    public static boolean IsToday(String time) {
        Calendar pre = Calendar.getInstance();
        Date predateold = new Date(System.currentTimeMillis());
        pre.setTime(predateold);
        Calendar cals = Calendar.getInstance();
        cals.setTime(stringToDate(time, "yyyy-MM-dd"));
        // Compares the year first and only then the day-of-year, giving the same outcome as the
        // two-argument version with a "yyyy-MM-dd" pattern.
        int diffDay = cals.get(Calendar.YEAR) - pre.get(Calendar.YEAR);

        if (diffDay == 0) {
            diffDay = cals.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日期是不是明天
     *
     * @param time
     * @return
     */
    public static boolean IsTomorrow(String time) {
        Calendar pre = Calendar.getInstance();
        Date predateold = new Date(System.currentTimeMillis());
        pre.setTime(predateold);
        Calendar cals = Calendar.getInstance();
        cals.setTime(stringToDate(time, "yyyy-MM-dd"));
        // Tomorrow here means the same year as now and a day-of-year exactly one greater than
        // today's.
        int diffDay = cals.get(Calendar.YEAR) - pre.get(Calendar.YEAR);

        if (diffDay == 0) {
            diffDay = cals.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取表头时间  06-25 周一
     *
     * @param time
     * @return
     */
    public static String getShowTableHeadTime(String time) {
        Calendar curDate = Calendar.getInstance();
        Date date = stringToDate(time, "yyyy-MM-dd HH:mm:ss");
        curDate.setTime(date);
        // Parses with "yyyy-MM-dd HH:mm:ss"; unlike the labels in getDateByDay, these weekday
        // names carry no trailing newline.
        String weekday = String.valueOf(curDate.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekday)) {
            weekday = "周日";
        } else if ("2".equals(weekday)) {
            weekday = "周一";
        } else if ("3".equals(weekday)) {
            weekday = "周二";
        } else if ("4".equals(weekday)) {
            weekday = "周三";
        } else if ("5".equals(weekday)) {
            weekday = "周四";
        } else if ("6".equals(weekday)) {
            weekday = "周五";
        } else if ("7".equals(weekday)) {
            weekday = "周六";
        }
        return dateToString(date, "MM-dd") + " " + weekday;
    }

    /**
     * 根据时间返回日期和星期
     *
     * @param time 时间
     * @return 返回类似 这种格式 06-06 周一
     */
    public static String getDateAndWeek(String time, String format) {
        // Returns "" for null or empty text; otherwise, text that fails to parse under format
        // makes Calendar.setTime throw.
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            Calendar curDate = Calendar.getInstance();
            Date date = stringToDate(time, format);
            curDate.setTime(date);
            String weekday = String.valueOf(curDate.get(Calendar.DAY_OF_WEEK));
            if ("1".equals(weekday)) {
                weekday = "周日";
            } else if ("2".equals(weekday)) {
                weekday = "周一";
            } else if ("3".equals(weekday)) {
                weekday = "周二";
            } else if ("4".equals(weekday)) {
                weekday = "周三";
            } else if ("5".equals(weekday)) {
                weekday = "周四";
            } else if ("6".equals(weekday)) {
                weekday = "周五";
            } else if ("7".equals(weekday)) {
                weekday = "周六";
            }
            return dateToString(date, "MM-dd") + " " + weekday;
        }
    }

    /**
     * 根据时间返回日期和星期
     *
     * @param time 时间
     * @return 返回类似 这种格式 06-06 周一
     */
    public static String getDateAndWeek(long time) {
        Calendar curDate = Calendar.getInstance();
        // The minute truncation from longToDate does not change the day, so the label shows the
        // day of time in the default zone.
        Date date = longToDate(time, "yyyy-MM-dd HH:mm");
        curDate.setTime(date);
        String weekday = String.valueOf(curDate.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekday)) {
            weekday = "周日";
        } else if ("2".equals(weekday)) {
            weekday = "周一";
        } else if ("3".equals(weekday)) {
            weekday = "周二";
        } else if ("4".equals(weekday)) {
            weekday = "周三";
        } else if ("5".equals(weekday)) {
            weekday = "周四";
        } else if ("6".equals(weekday)) {
            weekday = "周五";
        } else if ("7".equals(weekday)) {
            weekday = "周六";
        }
        return dateToString(date, "MM-dd") + " " + weekday;
    }

    /**
     * 处理节目单日期时间显示 09-01 替换为 9/1
     *
     * @param date 时间字符串
     * @return 返回 9/1
     */
    public static String replaceTimeZero(String date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("M/d");
        Calendar calendar = Calendar.getInstance();
        // "MM-dd" has no year, so parsing fills it from SimpleDateFormat's default; only month and
        // day reach the output.
        calendar.setTime(TimeUtils.stringToDate(date, "MM-dd"));
        return formatter.format(calendar.getTime());
    }

    /**
     * 处理节目单日期时间显示，按 defFormat 解析后转为 format 格式
     *
     * @param date   时间字符串
     * @param format 返回格式 M/d
     * @return 返回 format 格式的时间
     */
    public static String replaceTimeZero(String date, String format, String defFormat) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        // If date does not parse under defFormat, stringToDate returns null and setTime throws.
        calendar.setTime(TimeUtils.stringToDate(date, defFormat));
        return formatter.format(calendar.getTime());
    }

    /**
     * 指间流逝
     *
     * @param time    传入的时间 毫秒
     * @param strTime 转换时间格式
     * @param addTime 需要添加的时间 ，一般为 1小时就为 1*60*60*1000 意思就是一个小时 传入毫秒
     * @return
     */
    public static String timeAdd(long time, String strTime, long addTime) {
        // The sum is formatted through longToString, so only the fields of strTime remain; adding
        // 3,600,000 to a time shown as "HH:mm" moves 13:12 to 14:12.
        time = time + addTime;
        return longToString(time, strTime);
    }


    //------------------计算歌曲时间------------------

    /**
     * @param millisecond 传入的时间
     * @return 返回时间
     */
    public static String getTime(int millisecond) {
        // Treats the int as a duration in milliseconds, so 185,000 gives "03:05". The pattern has
        // no hour field, so it suits durations under an hour: 3,725,000 reads "02:05".
        return getTime(millisecond, "mm:ss");
    }

    /**
     * 获取当前歌曲正在播放的时间
     */
    public static String getTime(long nowTime, String format) {
        // Formatting in GMT+00:00 makes the number read as time elapsed from the epoch rather than
        // a clock time, so 0 gives "00:00" for "mm:ss" in any device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // 设置时区
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(nowTime);
    }

    /**
     * 判断是否在某一时间断内
     *
     * @param beginTime 开始时间 HH:mm:ss 或者 13:12:01
     * @param endTime   结束时间 HH:mm:ss 或者 18:12:01
     */
    public static boolean isBelongPeriodTime(String beginTime, String endTime) {
        String formatStr;
        // Begin text containing 'Z' is taken as ISO UTC, and both bounds are converted to local
        // "HH:mm:ss". Only beginTime is checked, so endTime must be in the same form.
        if (beginTime.contains("Z")) {
            formatStr = "HH:mm:ss";
            beginTime = TimeUtils.getNormalDateByUTC(beginTime, formatStr);
            endTime = TimeUtils.getNormalDateByUTC(endTime, formatStr);
        } else {
            formatStr = "HH:mm:ss";
        }
        Date date = new Date(System.currentTimeMillis());
        Calendar now = Calendar.getInstance();
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Now is cut to "HH:mm:ss" on the same default day as the parsed bounds, so the
        // comparisons below are of time of day only. Calendar.equals also compares calendar
        // settings, which match because all three calendars come from Calendar.getInstance().
        now.setTime(longToDate(dateToLong(date), formatStr));
        Date beginT_date = TimeUtils.stringToDate(beginTime, formatStr);
        Date endT_date = TimeUtils.stringToDate(endTime, formatStr);
        begin.setTime(beginT_date);
        end.setTime(endT_date);

        // When end's hour is before begin's hour, or the same hour with end's minute not after
        // begin's, the window is taken to cross midnight, so
        // being at or after begin, or before end, is enough. Example: 22:00:00 to 02:00:00
        // includes 23:30 and 01:00.
        if (endT_date.getHours() < beginT_date.getHours()) {
            return now.after(begin) || now.before(end) || now.equals(begin);
        } else if (endT_date.getHours() == beginT_date.getHours() && endT_date.getMinutes() <= beginT_date.getMinutes()) {
            return now.after(begin) || now.before(end) || now.equals(begin);
        } else {
            // Otherwise the window includes begin and excludes end: for 09:00:00 to 18:00:00, a
            // current time of 09:00:00 returns true and 18:00:00 returns false.
            return (now.after(begin) && now.before(end)) || now.equals(begin);
        }
    }

    public static boolean isBelongPeriodTime(String beginTime, String endTime, String format) {
        String formatStr = format;
        // Runs the same test with the caller's pattern for conversion, parsing and truncation; the
        // overnight decision below still looks only at the hour and minute of begin and end.
        if (beginTime.contains("Z")) {
            beginTime = TimeUtils.getNormalDateByUTC(beginTime, format);
            endTime = TimeUtils.getNormalDateByUTC(endTime, format);
        }
        Date date = new Date(System.currentTimeMillis());
        Calendar now = Calendar.getInstance();
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        now.setTime(longToDate(dateToLong(date), format));
        Date beginT_date = TimeUtils.stringToDate(beginTime, formatStr);
        Date endT_date = TimeUtils.stringToDate(endTime, formatStr);
        begin.setTime(beginT_date);
        end.setTime(endT_date);

        if (endT_date.getHours() < beginT_date.getHours()) {
            return now.after(begin) || now.before(end) || now.equals(begin);
        } else if (endT_date.getHours() == beginT_date.getHours() && endT_date.getMinutes() <= beginT_date.getMinutes()) {
            return now.after(begin) || now.before(end) || now.equals(begin);
        } else {
            return (now.after(begin) && now.before(end)) || now.equals(begin);
        }
    }


    /**
     * 判断时间是否已经超过了传入的时间  一般用来判断今天的时间有没有超过
     * 比较的格式是  15:15
     *
     * @param time
     * @return true超出了 false 没有超出
     */
    public static boolean isExceedTime(String time) {
        return isExceedTime(time, "HH:mm");
    }

    public static boolean isExceedTime(String time, String format) {
        Date date = new Date(System.currentTimeMillis());
        Calendar now = Calendar.getInstance();
        Calendar begin = Calendar.getInstance();
        // Both sides are cut to format on the same default day, so with "HH:mm" minutes of the day
        // are compared: for "15:15", a current time of 15:15:40 becomes 15:15 and counts as
        // reached.
        now.setTime(longToDate(dateToLong(date), format));
        begin.setTime(stringToDate(time, format));
        if (now.getTime().equals(begin.getTime())) {
            return true;
        } else if (now.after(begin)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前时间是否在 指定时间段内   格式 16:24:50
     *
     * @param beginTime
     * @param endTime
     * @return
     */

    public static boolean isEffectiveDate(String beginTime, String endTime, String format) {
        // The current time, begin and end are all cut to format before the inclusive comparison in
        // the Date overload.
        return isEffectiveDate(TimeUtils.longToDate(System.currentTimeMillis(), format),
                stringToDate(beginTime, format), stringToDate(endTime, format));
    }

    public static boolean isEffectiveDate(long beginTime, long endTime, String format) {
        return isEffectiveDate(TimeUtils.longToDate(System.currentTimeMillis(), format),
                longToDate(beginTime, format), longToDate(endTime, format));
    }

    /**
     * Both ends count as inside; otherwise now must lie strictly between them. There is no wrap
     * past midnight, so a begin later than end matches only when now equals one of them.
     */
    public static boolean isEffectiveDate(Date nowTime, Date beginTime, Date endTime) {
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把毫秒转换为：01:20:30这种形式
     *
     * @param timeMs
     * @return
     */
    public static String stringForTime(long timeMs) {
        // Whole seconds are split into parts: 4,830,000 ms is 4,830 s, giving 30 s, 80 % 60 = 20
        // min and 1 h. Hours are not capped at 24 and %02d only pads, so 100 hours prints
        // "100:00:00".
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        Formatter mFormatter = new Formatter();
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 比较是否是当面时间
     *
     * @param dateFrom
     * @return
     */
    public static boolean dateCompareToday(String dateFrom) {

        Date datenow = new Date();
        // dateFrom counts as today only when it exactly equals the current date in the default
        // style and locale of DateFormat.getDateInstance(); any other layout returns false.
        final DateFormat df = DateFormat.getDateInstance();

        String nowdate = df.format(datenow);

        if (!StringUtil.isEmpty(dateFrom) && dateFrom.equals(nowdate)) {
            return true;

        }
        return false;
    }

    /**
     * 时间合并按照毫秒
     */
    public static long timeAdIint(long yourStartTime, long secondStartTime) {
        // Plain long addition; a sum beyond Long.MAX_VALUE wraps without an error.
        return yourStartTime + secondStartTime;

    }
}
