/*
 * Turns a page position of a scrolling calendar into date data. The position's offset from
 * CURRENTITEM moves the shared anchor cDate by months (STYLE 0) or by weeks (any other STYLE).
 * That date is then expanded into a 35- or 42-cell month grid or a seven-day strip of CDate
 * objects, each tagged with a display state. getMCalendarByPosition packs the moved date and its
 * cells into a Bundle, and getCDateByPosition returns only the moved date by the same arithmetic.
 * All state is static, so STYLE, cDate and ClickDate affect every later call.
 */
package cn.zenrorio.dudumusic.doim;

import android.os.Bundle;
import android.util.Log;

import cn.zenrorio.dudumusic.utils.CalendarDateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DateConfig {
    /** 默认轮播CurrentItem的大小 */
    public static final int CURRENTITEM = 500;

    /** 每个 缩格 大小 */
    public static float cellWidth = 100;
    /**
     * Copies cellWidth once, when the class is initialised; assigning cellWidth later leaves
     * cellHeight at the old value unless it is set as well.
     */
    public static float cellHeight = cellWidth;

    /** 日历的样式 月模式(0)，周模式 */
    public static int STYLE;

    /** 今天的日期 */
    public static CDate cDate = new CDate();
    /**当前点击的日期**/
    public static CDate ClickDate = cDate;

    /**
     * 根据position获取日历日期CDate的Bundle<br>
     * 计算相对CURRENTITEM的偏移量，按月或按周移动
     */
    public static Bundle getMCalendarByPosition(int position) {
        ArrayList<CDate> calendarDays = null;
        CDate cDate2 = null;
        int month = 0;
        //区分月 与 周 模式
        int offset = position - CURRENTITEM;
        if (DateConfig.STYLE == 0) {
            month = offset;
            cDate2 = cDate.getCDateByMoveMonth(month);
            calendarDays = getMCalendarByYM(cDate2);
        } else {
            cDate2 = cDate.getMonCDateByMoveWeek(offset);
            calendarDays = getWCalendarByYM(cDate2);
        }

        Bundle bundle = new Bundle();
        // Readers must use these exact keys; in week mode this value is the object the strip
        // builder tags in place, so it carries the first day's state.
        bundle.putParcelable("params_showyearmonth", cDate2);
        bundle.putParcelableArrayList("params_calendardays", calendarDays);
        return bundle;
    }

    /** 获取周的日期数据*/
    private static ArrayList<CDate> getWCalendarByYM(CDate _cDate) {
        ArrayList<CDate> list = new ArrayList<CDate>();

        // The passed date becomes the strip's first cell and is tagged in place. The checks run in
        // order: current month (upgraded to TODAY on a match), previous month, next month, else
        // current month. A ClickDate match then overrides all of these, so a clicked today shows
        // as CLICK_DAY.
        if (CalendarDateUtil.isCurrentMonth(_cDate)) {// 显示的月份是本月
            _cDate.setState(CDate.State.CURRENT_MONTH_DAY);
            // 判断当前日期是否是本天
            if (CalendarDateUtil.isToday(_cDate)) {
                _cDate.setState(CDate.State.TODAY);
            }
        } else if (CalendarDateUtil.isPreMonth(_cDate)) {// 显示的月份是上个月
            _cDate.setState(CDate.State.PAST_MONTH_DAY);
        } else if (CalendarDateUtil.isNextMonth(_cDate)) {// 显示的月份是下个月
            _cDate.setState(CDate.State.NEXT_MONTH_DAY);
        } else {
            _cDate.setState(CDate.State.CURRENT_MONTH_DAY);
        }

        // 显示 点击的日期
        if (CalendarDateUtil.isTheSameDay(_cDate, DateConfig.ClickDate)) {
            _cDate.setState(CDate.State.CLICK_DAY);
        }

        list.add(_cDate);

        Calendar nextCalendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1 here and the +1 when reading back; six one-day
        // steps after the first cell give seven days in all.
        nextCalendar.set(_cDate.getYear(), (_cDate.getMonth() -1), _cDate.getDay());

        for (int i = 0; i < 6; i++) {
            // add carries across month and year ends, so a strip starting 29 December goes on to
            // 30 and 31 December, then 1 to 4 January.
            nextCalendar.add(Calendar.DATE, 1);

            int year = nextCalendar.get(Calendar.YEAR);
            int month = nextCalendar.get(Calendar.MONTH);
            int day = nextCalendar.get(Calendar.DAY_OF_MONTH);

            CDate cDate2 = new CDate(year, month + 1, day);

            if (CalendarDateUtil.isCurrentMonth(cDate2)) {// 显示的月份是本月
                cDate2.setState(CDate.State.CURRENT_MONTH_DAY);
                // 判断当前日期是否是本天
                if (CalendarDateUtil.isToday(cDate2)) {
                    cDate2.setState(CDate.State.TODAY);
                }
            } else if (CalendarDateUtil.isPreMonth(cDate2)) {// 显示的月份是上个月
                cDate2.setState(CDate.State.PAST_MONTH_DAY);
            } else if (CalendarDateUtil.isNextMonth(cDate2)) {// 显示的月份是下个月
                cDate2.setState(CDate.State.NEXT_MONTH_DAY);
            }
            else{
                cDate2.setState(CDate.State.CURRENT_MONTH_DAY);
            }

            // 显示 点击的日期
            if (CalendarDateUtil.isTheSameDay(cDate2, DateConfig.ClickDate)) {
                cDate2.setState(CDate.State.CLICK_DAY);
            }

            list.add(cDate2);
        }
        return list;
    }


    /** 获取月的日期数据*/
    private static ArrayList<CDate> getMCalendarByYM(CDate _cDate) {
        ArrayList<CDate> list = new ArrayList<CDate>();

        // 上月
        CDate preMonth = _cDate.getPreMonth();
        // 下月
        CDate nextMonth = _cDate.getNextMonth();

        int preMonthDay = _cDate.getPreTotalDayByMonth();
        int currentMonthDay = _cDate.getTotalDayByMonth();
        int cFirstWeek = _cDate.getFirstDayWeek();
        if(cFirstWeek == 0){
            cFirstWeek = 7;
        }

        //以周一开始      以周一结束
        // 35格 5行7列，放不下本月时 42格 6行7列
        cFirstWeek = cFirstWeek - 2;
        // Leading cells plus this month's days decide the rows: with w=6 and 31 days, 5+31=36
        // exceeds 35, so 42 cells; with w=1 and 28 days, 28 fits and the last 7 cells all belong
        // to next month.
        int calendarDays = cFirstWeek + 1 + currentMonthDay > 35 ? 42 : 35;

        int currentDay = 0;
        for (int j = 0; j < calendarDays; j++) {
            CDate cDate = null;
            if (j <= cFirstWeek) {
                // Leading cells count up to the previous month's last day: with 30 days there and
                // w=3, cells 0 and 1 get days 29 and 30.
                cDate = new CDate(preMonth.getYear(), preMonth.getMonth(),
                        (preMonthDay - cFirstWeek + j), CDate.State.PAST_MONTH_DAY);
            } else if (j > cFirstWeek
                    && (j <= (currentMonthDay + cFirstWeek))) {
                // Runs 1..currentMonthDay across the middle cells; only these cells can become
                // TODAY.
                currentDay++;
                cDate = new CDate(_cDate.getYear(), _cDate.getMonth(),
                        currentDay, CDate.State.CURRENT_MONTH_DAY);
                // 判断当前日期是否是本天
                if (CalendarDateUtil.isToday(cDate)) {
                    cDate.setState(CDate.State.TODAY);
                }
            } else {
                // Trailing cells restart at day 1 of the next month.
                int nextMonthDay = j - (currentMonthDay + cFirstWeek);
                cDate = new CDate(nextMonth.getYear(), nextMonth.getMonth(),
                        nextMonthDay, CDate.State.NEXT_MONTH_DAY);
            }

            // 展示 点击的日期
            if (CalendarDateUtil.isTheSameDay(cDate, DateConfig.ClickDate)) {
                // Applied to every cell last, so CLICK_DAY wins over TODAY and over the previous-
                // and next-month states.
                cDate.setState(CDate.State.CLICK_DAY);
            }

            list.add(cDate);
        }
        return list;
    }



    /** 根据position获取日历日期CDate<br>
     * 计算相对CURRENTITEM的偏移量，按月或按周移动
     */
    public static CDate getCDateByPosition(int position) {
        // Same offset rules as getMCalendarByPosition but without building cells; the two must
        // stay in step so a page's date matches its grid.
        CDate cDate2 = null;
        int month = 0;
        //区分月 与 周 模式
        int offset = position - CURRENTITEM;
        if (DateConfig.STYLE == 0) {
            month = offset;
            cDate2 = cDate.getCDateByMoveMonth(month);
        } else {
            cDate2 = cDate.getMonCDateByMoveWeek(offset);
        }

        return cDate2;

    }

    /** 打印日志工具方法 */
    public static void Logi(String logstr){
        // Logs at info level under the fixed tag "tag".
        Log.i("tag",logstr);
    }



    /** 判断月份的日期是否是最后日期 */
    public static boolean isLastDay(CDate _cDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, _cDate.getYear());
        calendar.set(Calendar.MONTH, (_cDate.getMonth() - 1));
        calendar.set(Calendar.DATE, 1);
        // From day 1, roll(DATE, -1) wraps to the month's last day without changing month or year,
        // e.g. 29 for February 2024.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);

        if (maxDate == _cDate.getDay()) {
            return true;
        }
        return false;
    }

    /** 获取月份日期的最后一天 */
    public static CDate getLastDayByYM(CDate _cDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, _cDate.getYear());
        calendar.set(Calendar.MONTH, (_cDate.getMonth() - 1));
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);

        // Returns a new date and leaves the argument unchanged; April 2023 gives 30 April 2023.
        CDate lastDay = new CDate(_cDate.getYear(), _cDate.getMonth(), maxDate);
        return lastDay;
    }

    /** 获取上月同一天的日期 */
    public static CDate getPreMonthDayByClickDay(CDate _cDate){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, _cDate.getYear());
        // Day 1 is set so the maximum below is that of the previous month itself; a leftover
        // current day such as 31 would push February into March.
        calendar.set(Calendar.DATE, 1);
        // Month minus 2 is the previous month in 0-based form; for January this is -1, which the
        // lenient Calendar turns into December of the year before, so 15 January 2024 yields 15
        // December 2023.
        calendar.set(Calendar.MONTH, (_cDate.getMonth() - 2));
        // A day the previous month lacks is clamped to its last day: 31 March 2023 gives 28 February.
        calendar.set(Calendar.DATE, Math.min(_cDate.getDay(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        CDate lastDay = new CDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE));
        return lastDay;
    }
}
