/*
 * Shows the user's balance records for one month, filtered to all, income or expenditure entries.
 * A year wheel offers the current year and the two years before it. A month wheel offers months 1
 * up to a cap held in the month field: the current month for the current year, 12 for earlier
 * years. Wheel scrolls, month taps and type picks all end in getBalanceAnnalData, which sends the
 * selected year, month and type to the server and refills the list the adapter shares. The date
 * picker and type picker panels toggle from their header rows and close when the background or a
 * list row is tapped.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.recharge.BalanceAnnalAdapter;
import cn.zenrorio.dudumusic.entity.BalanceAnnalEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.BalanceAnnalDateDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.datepicker.adapter.AbstractWheelTextAdapter1;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelChangedListener;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelClickedListener;
import cn.zenrorio.dudumusic.datepicker.iface.OnWheelScrollListener;
import cn.zenrorio.dudumusic.datepicker.view.WheelView;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.util.ColorParser;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceAnnalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text sizes passed to the wheel adapters and applied by setTextviewSize: the selected wheel
     * item gets maxTextSize, every other visible item gets minTextSize.
     */
    private int maxTextSize = 14;
    private int minTextSize = 12;
    public boolean issetdata = false;
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private ArrayList<String> arry_years;
    private ArrayList<String> arry_months;
    /**
     * These run while the activity instance is constructed, so both start as the device's current
     * year and month, e.g. "5" rather than "05", since getMonth does no padding.
     */
    private String currentYear = getYear();
    private String currentMonth = getMonth();
    private RRelativeLayout timeLayout;
    private CustomTextView timeTv;
    private RRelativeLayout typeLayout;
    private CustomTextView typeTv;
    private RecyclerView balanceAnnalRv;
    private WheelView yearWv;
    private WheelView monthWv;
    private BalanceAnnalAdapter balanceAnnalAdapter;
    private String selectType;
    private String selectYear;
    /**
     * Upper bound for the month wheel, kept as a string and written by setYear and setDate;
     * initMonths is fed Integer.parseInt of it, so it must be set before any initMonths call.
     */
    private String month;
    private String selectMonth;
    /**
     * One list instance for the activity's lifetime; the adapter holds it, so responses are copied
     * into it rather than replacing the reference.
     */
    private List<BalanceAnnalEntity> balanceAnnalList;
    private RLinearLayout datePickerLayout;
    private RLinearLayout typeSelectLayout;
    private CustomTextView typeAllTv;
    private CustomTextView typeIncomeTv;
    private CustomTextView typeExpenditureTv;
    private BalanceAnnalDateDialog dateDialog;
    @Override
    protected int getLayout() {
        return R.layout.activity_balance_annal;
    }

    @Override
    protected void findViewById() {
        timeLayout = findViewById(R.id.time_layout);
        timeTv = findViewById(R.id.time_tv);
        typeLayout = findViewById(R.id.type_layout);
        typeTv = findViewById(R.id.type_tv);
        balanceAnnalRv = findViewById(R.id.balance_annal_rv);
        yearWv = findViewById(R.id.year_wv);
        monthWv = findViewById(R.id.month_wv);
        datePickerLayout = findViewById(R.id.date_picker_layout);
        typeSelectLayout = findViewById(R.id.type_select_layout);
        typeAllTv = findViewById(R.id.type_all_tv);
        typeIncomeTv = findViewById(R.id.type_income_tv);
        typeExpenditureTv = findViewById(R.id.type_expenditure_tv);
        findViewById(R.id.main_layout).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("余额记录");
        balanceAnnalList = new ArrayList<>();
        arry_years = new ArrayList<String>();
        arry_months = new ArrayList<String>();
        balanceAnnalAdapter = new BalanceAnnalAdapter(balanceAnnalList);
        initYears();
        mYearAdapter = new CalendarTextAdapter(mContext, arry_years, setYear(currentYear), maxTextSize, minTextSize);
        yearWv.setDrawShadows(false);
        yearWv.setVisibleItems(3);
        yearWv.setViewAdapter(mYearAdapter);
        yearWv.setCurrentItem(setYear(currentYear));

        // With the current year selected, this fills arry_months with "1" up to the current month,
        // so later months of this year are not offered.
        initMonths(Integer.parseInt(month));
        mMonthAdapter = new CalendarTextAdapter(mContext, arry_months, setMonth(currentMonth), maxTextSize,
                minTextSize);
        monthWv.setDrawShadows(false);
        monthWv.setVisibleItems(3);
        monthWv.setViewAdapter(mMonthAdapter);
        monthWv.setCurrentItem(setMonth(currentMonth));
        // Records the current year and month as the selection; processLogic then shows them and
        // triggers the first fetch.
        setDate(getYear(),getMonth());
    }

    @Override
    protected void setListener() {
        typeAllTv.setOnClickListener(this);
        typeIncomeTv.setOnClickListener(this);
        typeExpenditureTv.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        balanceAnnalRv.setOnClickListener(this);
        balanceAnnalRv.setLayoutManager(new LinearLayoutManager(mContext));
        balanceAnnalAdapter.bindToRecyclerView(balanceAnnalRv);
        timeLayout.setOnClickListener(this);
        balanceAnnalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap only closes whichever overlay panel is open.
                if (typeSelectLayout.getVisibility()!= View.INVISIBLE) {
                    typeSelectLayout.setVisibility(View.INVISIBLE);
                }
                if (datePickerLayout.getVisibility()!=View.INVISIBLE) {
                    datePickerLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        yearWv.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing the year recomputes the month cap through setYear: moving from the
                // current year to an earlier one sets month to "12". initMonths then rebuilds
                // arry_months in place, and that is the same list the month adapter reads.
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                selectYear = currentText;
                setTextviewSize(currentText, mYearAdapter);
                currentYear = currentText;
                setYear(currentYear);
                initMonths(Integer.parseInt(month));
            }
        });
        yearWv.addScrollingListener(new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // The request goes out only when scrolling settles, since onChanged above updates
                // state but never fetches.
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mYearAdapter);
                getBalanceAnnalData();
            }
        });


        monthWv.addClickingListener(new OnWheelClickedListener() {

            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a month item also fetches with the current selection.
                getBalanceAnnalData();
            }
        });


        monthWv.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                // selectMonth holds the wheel text as shown, e.g. "11", and is what the time label
                // and the next request use.
                selectMonth = currentText;
                setTextviewSize(currentText, mMonthAdapter);
                setMonth(currentText.substring(0, 1));
            }
        });
        monthWv.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mMonthAdapter);
                getBalanceAnnalData();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Copies the dates stored by setDate into the selection and shows them as year/month;
        // setTypeTv("all") then issues the first request.
        selectMonth = currentMonth;
        selectYear = currentYear;
        timeTv.setText(selectYear + "/" + selectMonth);
        setTypeTv("all");
    }


    /**
     * Wheel adapter over a list of strings that hands the item layout, the highlighted start index
     * and the two text sizes to its base class; the list is held by reference, so later clears and
     * adds on it change what the wheel reports.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter1 {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize,
                                      int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating "" turns the stored String into the CharSequence the wheel asks for.
            return list.get(index) + "";
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }
    }

    /**
     * Makes year and month both the selection and the current date; the month cap is the current
     * month only when year equals this year, otherwise "12".
     */
    public void setDate(String year, String month) {
        selectYear = year;
        selectMonth = month;
        issetdata = true;
        this.currentYear = year;
        this.currentMonth = month;
        if (getYear().equals(year)) {
            this.month = getMonth();
        } else {
            this.month = "12";
        }
    }

    /**
     * The parameter is the number of months to offer: 12 gives "1" through "12", and 0 leaves the
     * list empty.
     */
    public void initMonths(int days) {
        arry_months.clear();
        for (int i = 1; i <= days; i++) {
            arry_months.add(i + "");
        }
    }

    public String getYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "";
    }

    public String getMonth() {
        // Calendar.MONTH counts from 0, so one is added and January yields "1".
        return Calendar.getInstance().get(Calendar.MONTH) + 1 + "";
    }

    private void initYears() {
        // For a current year Y this adds "Y-2", "Y-1" and "Y", so index 2 is always the current
        // year.
        for (int i = Integer.parseInt(getYear()) - 2; i <= Integer.parseInt(getYear()); i++) {
            arry_years.add(i + "");
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
        // Walks the text views the adapter has created and matches them by displayed text; the
        // matching item gets the large dark style, every other one the small translucent style.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
                textvew.setTextColor(ColorParser.parseCssColor("#363636"));
            } else {
                textvew.setTextSize(minTextSize);
                textvew.setTextColor(Color.parseColor("#80363636"));
            }
        }
    }

    /**
     * Stores nothing about the year itself: it returns the index of year in arry_years, or 0 if
     * absent, and sets the month cap as a side effect.
     */
    public int setYear(String year) {
        if (!year.equals(getYear())) {
            this.month = "12";
        } else {
            this.month = getMonth();
        }
        for (int i = 0; i < arry_years.size(); i++) {
            if (year.equals(arry_years.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of month in arry_months, or 0 when no entry matches, e.g. for "13".
     */
    public int setMonth(String month) {
        for (int i = 0; i < arry_months.size(); i++) {
            if (month.equals(arry_months.get(i))) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Any string other than "income" or "expenditure" falls to the all branch for label and
     * colors, but selectType keeps the string as given and sends it to the server unchanged.
     */
    private void setTypeTv(String type) {
        selectType = type;
        switch (type) {
            case "income":
                typeTv.setText("收入");
                typeAllTv.setTextColor(Color.parseColor("#99363636"));
                typeExpenditureTv.setTextColor(Color.parseColor("#99363636"));
                typeIncomeTv.setTextColor(Color.parseColor("#363636"));
                break;
            case "expenditure":
                typeTv.setText("支出");
                typeAllTv.setTextColor(Color.parseColor("#99363636"));
                typeExpenditureTv.setTextColor(Color.parseColor("#363636"));
                typeIncomeTv.setTextColor(Color.parseColor("#99363636"));
                break;
            default:
                typeTv.setText("全部");
                typeAllTv.setTextColor(Color.parseColor("#363636"));
                typeExpenditureTv.setTextColor(Color.parseColor("#99363636"));
                typeIncomeTv.setTextColor(Color.parseColor("#99363636"));
                break;
        }
        // The fetch runs on every type pick, even a repeat of the same type, and the panel is
        // closed after the request is started.
        getBalanceAnnalData();
        typeSelectLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_layout:
                // Panels switch between VISIBLE and INVISIBLE, not GONE, so they keep their layout
                // space while hidden.
                if (datePickerLayout.getVisibility() == View.INVISIBLE) {
                    datePickerLayout.setVisibility(View.VISIBLE);
                } else {
                    datePickerLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.type_layout:
                if (typeSelectLayout.getVisibility() == View.INVISIBLE) {
                    typeSelectLayout.setVisibility(View.VISIBLE);
                } else {
                    typeSelectLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.type_all_tv:
                setTypeTv("all");
                break;
            case R.id.type_income_tv:
                setTypeTv("income");
                break;
            case R.id.type_expenditure_tv:
                setTypeTv("expenditure");
                break;
            // Background taps and taps on the list view itself close both panels.
            case R.id.main_layout:
            case R.id.balance_annal_rv:
                if (typeSelectLayout.getVisibility()!= View.INVISIBLE) {
                    typeSelectLayout.setVisibility(View.INVISIBLE);
                }
                if (datePickerLayout.getVisibility()!=View.INVISIBLE) {
                    datePickerLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    private void getBalanceAnnalData() {
        // The label updates before the request, so it shows the new selection even when the
        // request fails.
        timeTv.setText(selectYear + "/" + selectMonth);
        // The period is sent as year and month joined by "-" without zero padding, so year Y with
        // month "3" gives "Y-3"; the subscription is registered with rxManager.
        rxManager.add(HttpRetrofit.getPrefixServer().getBalanceAnnalData(UserInfoUtils.getUserToken(), selectYear + "-" + selectMonth, selectType).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<BalanceAnnalEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<BalanceAnnalEntity>> listBaseEntity) throws Throwable {
                        // Clear then addAll keeps the adapter's list reference; the empty view is
                        // set on every response and is shown by the adapter only when the list
                        // ends up empty.
                        balanceAnnalList.clear();
                        balanceAnnalList.addAll(listBaseEntity.getData());
                        balanceAnnalAdapter.setEmptyView(ViewUtil.getFullEmptyView(mContext, "您还没有余额记录", R.drawable.img_shop_show_empty));
                        balanceAnnalAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure the list is emptied so rows from the previous selection do
                        // not stay on screen.
                        balanceAnnalList.clear();
                        balanceAnnalAdapter.notifyDataSetChanged();
                    }
                }));



    }
}
