package cn.zenrorio.dudumusic.datepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.datepicker.adapter.AbstractWheelTextAdapter1;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelChangedListener;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelScrollListener;

/**
 * 生日选择弹窗：年、月、日三个滚轮。确定时回调的年月日各带一个单位字（"1990年"、"3月"、"7日"）
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener {

    private static final int FIRST_YEAR = 1950;

    private final Context context;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final ArrayList<String> arryYears = new ArrayList<String>();
    private final ArrayList<String> arryMonths = new ArrayList<String>();
    private final ArrayList<String> arryDays = new ArrayList<String>();
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDayAdapter;
    private final int maxTextSize = 18;
    private final int minTextSize = 14;

    private int selectYear;
    private int selectMonth;
    private int selectDay;

    private OnBirthListener onBirthListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeDatePopwindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.datepicker_change_birth, null);
        wvYear = view.findViewById(R.id.wv_birth_year);
        wvMonth = view.findViewById(R.id.wv_birth_month);
        wvDay = view.findViewById(R.id.wv_birth_day);
        TextView btnSure = view.findViewById(R.id.btn_myinfo_sure);
        TextView btnCancel = view.findViewById(R.id.btn_myinfo_cancel);
        view.findViewById(R.id.ly_myinfo_changebirth_child).setOnClickListener(null);
        view.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B0000000")));
        setFocusable(true);
        setOutsideTouchable(true);

        Calendar calendar = Calendar.getInstance();
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        for (int year = FIRST_YEAR; year <= calendar.get(Calendar.YEAR); year++) {
            arryYears.add(year + "年");
        }
        for (int month = 1; month <= 12; month++) {
            arryMonths.add(month + "月");
        }
        initDays();
        setupWheels();
        initListeners();
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    /**
     * 设置弹窗打开时选中的日期，如 ("1990", "03", "07")；不是数字的部分保持原选择
     */
    public void changeData(String year, String month, String day) {
        selectYear = parse(year, selectYear);
        selectMonth = parse(month, selectMonth);
        selectDay = parse(day, selectDay);
        initDays();
        setupWheels();
    }

    private int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void initDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, selectYear);
        calendar.set(Calendar.MONTH, selectMonth - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        arryDays.clear();
        for (int day = 1; day <= days; day++) {
            arryDays.add(day + "日");
        }
        if (selectDay > days) {
            selectDay = days;
        }
    }

    private void setupWheels() {
        int yearIndex = Math.max(0, arryYears.indexOf(selectYear + "年"));
        mYearAdapter = new CalendarTextAdapter(context, arryYears, yearIndex, maxTextSize, minTextSize);
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(mYearAdapter);
        wvYear.setCurrentItem(yearIndex);

        mMonthAdapter = new CalendarTextAdapter(context, arryMonths, selectMonth - 1, maxTextSize, minTextSize);
        wvMonth.setVisibleItems(5);
        wvMonth.setViewAdapter(mMonthAdapter);
        wvMonth.setCurrentItem(selectMonth - 1);

        mDayAdapter = new CalendarTextAdapter(context, arryDays, selectDay - 1, maxTextSize, minTextSize);
        wvDay.setVisibleItems(5);
        wvDay.setViewAdapter(mDayAdapter);
        wvDay.setCurrentItem(selectDay - 1);
    }

    private void initListeners() {
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String text = arryYears.get(wheel.getCurrentItem());
                selectYear = parse(text.substring(0, text.length() - 1), selectYear);
                refreshDays();
            }
        });
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMonth = wheel.getCurrentItem() + 1;
                refreshDays();
            }
        });
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectDay = wheel.getCurrentItem() + 1;
                setTextviewSize();
            }
        });
        OnWheelScrollListener restyle = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setTextviewSize();
            }
        };
        wvYear.addScrollingListener(restyle);
        wvMonth.addScrollingListener(restyle);
        wvDay.addScrollingListener(restyle);
    }

    /** Month lengths differ, so the day wheel follows the chosen year and month. */
    private void refreshDays() {
        initDays();
        mDayAdapter = new CalendarTextAdapter(context, arryDays, selectDay - 1, maxTextSize, minTextSize);
        wvDay.setViewAdapter(mDayAdapter);
        wvDay.setCurrentItem(selectDay - 1);
        setTextviewSize();
    }

    private void setTextviewSize() {
        restyle(mYearAdapter, selectYear + "年");
        restyle(mMonthAdapter, selectMonth + "月");
        restyle(mDayAdapter, selectDay + "日");
    }

    private void restyle(CalendarTextAdapter adapter, String selected) {
        for (View view : adapter.getTestViews()) {
            TextView textView = (TextView) view;
            boolean current = selected.equals(textView.getText().toString());
            textView.setTextSize(current ? maxTextSize : minTextSize);
            textView.setTextColor(current ? Color.parseColor("#FF363636") : Color.parseColor("#80363636"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_myinfo_sure && onBirthListener != null) {
            onBirthListener.onClick(selectYear + "年", selectMonth + "月", selectDay + "日");
        }
        dismiss();
    }

    private static class CalendarTextAdapter extends AbstractWheelTextAdapter1 {
        private final ArrayList<String> list;

        CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, NO_RESOURCE, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }
}
