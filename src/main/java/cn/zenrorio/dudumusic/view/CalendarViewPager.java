/*
 * Calendar pager that shows months or weeks from a fragment adapter, starting at page 500. It
 * keeps the selected day in the shared DateConfig fields in step with paging. Each page change
 * maps the position to a date and tells onCurrentMonthListener. It then moves DateConfig.ClickDate
 * to the same day of the new month or the same weekday of the new week, and refreshes the adapter.
 * goBackToday and setType reset the shared dates and return to page 500.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

import cn.zenrorio.dudumusic.adapter.VPagerFragmentAdapter;
import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.doim.DateConfig;
import cn.zenrorio.dudumusic.widget.OnCurrentMonthListener;
import cn.zenrorio.dudumusic.widget.OnDayClickListener;

import java.util.Calendar;

public class CalendarViewPager extends ViewPager {
    private VPagerFragmentAdapter adapter;
    private OnCurrentMonthListener onCurrentMonthListener;
    private OnDayClickListener onDayClickListener;

    public CalendarViewPager(Context context) {
        super(context);
        // The adapter is set up only when the context is a FragmentActivity. Otherwise adapter
        // stays null, and every method that refreshes it throws NullPointerException until init is
        // called.
        if (context instanceof FragmentActivity) {
            init((FragmentActivity) context);
        }
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof FragmentActivity) {
            init((FragmentActivity) context);
        }
    }

    public void init(FragmentActivity context) {
        adapter = new VPagerFragmentAdapter(context.getSupportFragmentManager());
        setAdapter(adapter);
        // Page 500 is the home position that goBackToday and setType return to. The page listener
        // is attached after this jump, so the start page does not move ClickDate.
        setCurrentItem(500);
        adapter.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void OnDayClick(int type, CDate cDate) {
                if (cDate == null) {
                    return;
                }
                if (onDayClickListener != null) {
                    onDayClickListener.OnDayClick(type, cDate);
                }
                // The refresh runs even without an outside listener, so the pages redraw the new
                // selection.
                adapter.notifyDataSetChanged();
            }
        });
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.i("onPageSelected", "onPageSelected:" + arg0);
                CDate cDate = DateConfig.getCDateByPosition(arg0);
                if (onCurrentMonthListener != null) {
                    onCurrentMonthListener
                            .OnCurrentMonth(cDate);
                }
                // style 0 is the month view, anything else is the week view
                if (DateConfig.STYLE == 0) {
                    setMoveMonthClickDate(cDate);
                } else {
                    setMoveWeekClickDate(cDate);
                }
            }

        });
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Carries the selected day of month over to the new month, so the 15th stays the 15th. If
     * isLastDay holds for the old selection, or the new month is too short for its day (the 30th
     * moving to February), the new one is getLastDayByYM of the new month.
     * ClickDate must already be set.
     */
    public void setMoveMonthClickDate(CDate cDate) {
        if (DateConfig.isLastDay(DateConfig.ClickDate)
                || DateConfig.ClickDate.getDay() > DateConfig.getLastDayByYM(cDate).getDay()) {
            DateConfig.ClickDate = DateConfig.getLastDayByYM(cDate);
        } else {
            DateConfig.ClickDate = new CDate(cDate.getYear(), cDate.getMonth(),
                    DateConfig.ClickDate.getDay());
        }
        // Type 0 is passed for moves caused by paging, as in setMoveWeekClickDate.
        if (onDayClickListener != null) {
            onDayClickListener.OnDayClick(0, DateConfig.ClickDate);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves the selection into the week at cDate by adding an offset to cDate: getWeek 0 gives 6,
     * and any other n gives n - 1. For example, getWeek 3 with cDate on the 10th selects the 12th;
     * Calendar.add rolls past month and year ends. Nothing happens while ClickDate is null.
     */
    public void setMoveWeekClickDate(CDate cDate) {
        if (DateConfig.ClickDate != null) {
            int weekDay = DateConfig.ClickDate.getWeek();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, cDate.getYear());
            // Calendar months are 0-based and CDate months are 1-based, hence the -1 here and the
            // +1 below.
            calendar.set(Calendar.MONTH, cDate.getMonth() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, cDate.getDay());
            if (weekDay == 0) {
                calendar.add(Calendar.DATE, 6);
            } else {
                calendar.add(Calendar.DATE, weekDay - 1);
            }
            DateConfig.ClickDate = new CDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            if (onDayClickListener != null) {
                onDayClickListener.OnDayClick(0, DateConfig.ClickDate);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void goBackToday() {
        // Both dates are reset before the jump, because the jump fires onPageSelected, which reads
        // ClickDate.
        DateConfig.cDate = new CDate(true);
        DateConfig.ClickDate = new CDate(true);
        if (getCurrentItem() != 500) {
            setCurrentItem(500);
        }
        adapter.notifyDataSetChanged();
    }

    public void setType(int type) {
        // STYLE changes first so that the onPageSelected fired by the jump takes the matching
        // month or week branch.
        DateConfig.STYLE = type;
        if (DateConfig.ClickDate != null) {
            DateConfig.cDate = DateConfig.ClickDate;
        }
        if (getCurrentItem() != 500) {
            setCurrentItem(500);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Animated one-page moves; onPageSelected then carries the selection over.
     */
    public void PrePage() {
        setCurrentItem(getCurrentItem() - 1);
    }

    public void NextPage() {
        setCurrentItem(getCurrentItem() + 1);
    }

    public void setOnCurrentMonthListener(
            OnCurrentMonthListener onCurrentMonthListener) {
        this.onCurrentMonthListener = onCurrentMonthListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }
}
