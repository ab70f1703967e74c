package cn.zenrorio.dudumusic.doim;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the older calendar views: year, month (1-based), day and how the cell shows it (State).
 */
public class CDate implements Parcelable {

    public enum State {
        CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, TODAY, CLICK_DAY
    }

    private int year;
    private int month;
    private int day;
    private State state = State.CURRENT_MONTH_DAY;

    /** today */
    public CDate() {
        this(true);
    }

    /** today (the flag asks for the current date) */
    public CDate(boolean today) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CDate(int year, int month, int day, State state) {
        this(year, month, day);
        this.state = state;
    }

    protected CDate(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        state = State.values()[in.readInt()];
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static CDate of(Calendar calendar) {
        return new CDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** day of the week, 0 = Sunday ... 6 = Saturday */
    public int getWeek() {
        return toCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getyyyy_MM_dd() {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
    }

    /** the first day of the month that lies the given number of months away */
    public CDate getCDateByMoveMonth(int months) {
        Calendar calendar = toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return of(calendar);
    }

    /** the Monday of the week that lies the given number of weeks away */
    public CDate getMonCDateByMoveWeek(int weeks) {
        Calendar calendar = toCalendar();
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DATE, week == 0 ? -6 : 1 - week);
        calendar.add(Calendar.DATE, weeks * 7);
        return of(calendar);
    }

    public CDate getPreMonth() {
        return getCDateByMoveMonth(-1);
    }

    public CDate getNextMonth() {
        return getCDateByMoveMonth(1);
    }

    /** number of days of this month */
    public int getTotalDayByMonth() {
        return toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** number of days of the month before */
    public int getPreTotalDayByMonth() {
        return getPreMonth().getTotalDayByMonth();
    }

    /** day of the week of this month's first day, 0 = Sunday ... 6 = Saturday */
    public int getFirstDayWeek() {
        Calendar calendar = toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(state.ordinal());
    }

    public static final Creator<CDate> CREATOR = new Creator<CDate>() {
        @Override
        public CDate createFromParcel(Parcel in) {
            return new CDate(in);
        }

        @Override
        public CDate[] newArray(int size) {
            return new CDate[size];
        }
    };
}
