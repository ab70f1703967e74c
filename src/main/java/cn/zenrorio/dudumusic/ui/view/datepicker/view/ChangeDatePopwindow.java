package cn.zenrorio.dudumusic.ui.view.datepicker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import cn.zenrorio.dudumusic.ui.view.datepicker.adapter.AbstractWheelTextAdapter1;
import cn.zenrorio.dudumusic.ui.view.datepicker.iface.OnWheelChangedListener;

/**
 * 生日选择弹窗：年、月、日三个滚轮（“1990年”“05月”“12日”），点“完成”把三段文字交给
 * OnBirthListener。年份从 1950 年到今年，日数随年月变化
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener {

    private static final int MAX_TEXT_SIZE = 18;
    private static final int MIN_TEXT_SIZE = 14;
    private static final int START_YEAR = 1950;

    private final Context context;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final TextView btnSure;
    private final TextView btnCancel;
    private final ArrayList<String> arryYears = new ArrayList<>();
    private final ArrayList<String> arryMonths = new ArrayList<>();
    private final ArrayList<String> arryDays = new ArrayList<>();
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDaydapter;
    private OnBirthListener onBirthListener;

    public ChangeDatePopwindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(16);
        btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTextColor(Color.parseColor("#80000000"));
        btnCancel.setPadding(padding, padding / 2, padding, padding / 2);
        btnSure = new TextView(context);
        btnSure.setText("完成");
        btnSure.setTextColor(Color.parseColor("#33C3C2"));
        btnSure.setPadding(padding, padding / 2, padding, padding / 2);
        View space = new View(context);
        buttons.addView(btnCancel);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(btnSure);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = new WheelView(context);
        wvMonth = new WheelView(context);
        wvDay = new WheelView(context);
        wheels.addView(wvYear, new LinearLayout.LayoutParams(0, dp(200), 1));
        wheels.addView(wvMonth, new LinearLayout.LayoutParams(0, dp(200), 1));
        wheels.addView(wvDay, new LinearLayout.LayoutParams(0, dp(200), 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        initYears(calendar.get(Calendar.YEAR));
        initMonths();
        mYearAdapter = new CalendarTextAdapter(context, arryYears, arryYears.size() - 1);
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(mYearAdapter);
        wvMonth.setVisibleItems(5);
        mMonthAdapter = new CalendarTextAdapter(context, arryMonths, 0);
        wvMonth.setViewAdapter(mMonthAdapter);
        initDays(calendar.get(Calendar.YEAR), 1);
        mDaydapter = new CalendarTextAdapter(context, arryDays, 0);
        wvDay.setVisibleItems(5);
        wvDay.setViewAdapter(mDaydapter);
        wvYear.setDrawShadows(false);
        wvMonth.setDrawShadows(false);
        wvDay.setDrawShadows(false);
        wvYear.setCurrentItem(arryYears.size() - 1);

        OnWheelChangedListener dateChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int day = wvDay.getCurrentItem();
                initDays(getSelectedYear(), wvMonth.getCurrentItem() + 1);
                mDaydapter.notifyChanged();
                if (day >= arryDays.size()) {
                    wvDay.setCurrentItem(arryDays.size() - 1);
                }
            }
        };
        wvYear.addChangingListener(dateChanged);
        wvMonth.addChangingListener(dateChanged);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private int getSelectedYear() {
        String year = arryYears.get(wvYear.getCurrentItem());
        return Integer.parseInt(year.substring(0, year.length() - 1));
    }

    private void initYears(int currentYear) {
        arryYears.clear();
        for (int i = START_YEAR; i <= currentYear; i++) {
            arryYears.add(i + "年");
        }
    }

    private void initMonths() {
        arryMonths.clear();
        for (int i = 1; i <= 12; i++) {
            arryMonths.add(String.format(Locale.ROOT, "%02d月", i));
        }
    }

    private void initDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        arryDays.clear();
        for (int i = 1; i <= days; i++) {
            arryDays.add(String.format(Locale.ROOT, "%02d日", i));
        }
    }

    /**
     * 打开时选中 year-month-day（纯数字，如 1990、05、12）；不在范围内的部分保持原选择
     */
    public void changeData(String year, String month, String day) {
        try {
            int y = Integer.parseInt(year.trim());
            int m = Integer.parseInt(month.trim());
            int d = Integer.parseInt(day.trim());
            int yearIndex = arryYears.indexOf(y + "年");
            if (yearIndex >= 0) {
                wvYear.setCurrentItem(yearIndex);
            }
            if (m >= 1 && m <= 12) {
                wvMonth.setCurrentItem(m - 1);
            }
            initDays(getSelectedYear(), wvMonth.getCurrentItem() + 1);
            mDaydapter.notifyChanged();
            if (d >= 1 && d <= arryDays.size()) {
                wvDay.setCurrentItem(d - 1);
            }
        } catch (NumberFormatException ignored) {
            // 日期格式不对时保持原来的选择
        }
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (onBirthListener != null) {
                onBirthListener.onClick(arryYears.get(wvYear.getCurrentItem()),
                        arryMonths.get(wvMonth.getCurrentItem()),
                        arryDays.get(Math.min(wvDay.getCurrentItem(), arryDays.size() - 1)));
            }
        }
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity == 0 ? Gravity.BOTTOM : gravity, x, y);
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    private static class CalendarTextAdapter extends AbstractWheelTextAdapter1 {
        private final ArrayList<String> list;

        CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem) {
            super(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE, currentItem, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
            this.list = list;
            setEmptyItemResource(TEXT_VIEW_ITEM_RESOURCE);
        }

        void notifyChanged() {
            notifyDataChangedEvent();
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
