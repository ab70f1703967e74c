/*
 * Shows a venue's event calendar as a month or week pager for picking a day, with a list of that
 * day's events; each event can open a detail, show or PK screen. initView sizes the pagers and
 * must run before initData, which reads the venue id and binds the list adapter; setClickListener
 * then needs cDate from initData to request the month's marked days. Each day request records its
 * URL in getUrl and each month request records pointUrl, so processNetData can tell the two
 * replies apart by path. Month marks are published through the static Constant.CurRiLiBeanlists,
 * and onDestroy resets the static DateConfig dates.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.doim.DateConfig;
import cn.zenrorio.dudumusic.domain.HuoDongInfo;
import cn.zenrorio.dudumusic.domain.XianChangRiLiBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.livecalendar.LiveCalendarAdpater;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.target.MaterialShowcaseCalendarSequence;
import cn.zenrorio.dudumusic.target.MaterialShowcaseCalendarView;
import cn.zenrorio.dudumusic.target.ShowcaseConfig;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.view.CalendarViewPager;
import cn.zenrorio.dudumusic.view.KayView;
import cn.zenrorio.dudumusic.widget.OnCurrentMonthListener;
import cn.zenrorio.dudumusic.widget.OnDayClickListener;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 场馆日历界面 */
public class ShopRiLiActivity extends BaseActivity implements OnClickListener, OnCurrentMonthListener, OnDayClickListener {

    private ImageView cancleImage;
    private RelativeLayout cancle_rl;
    private TextView back_today;
    private CalendarViewPager monthvp;
    private CalendarViewPager weekvp;
    private TextView monthText;
    private ListView contentText_lv;
    private String shopId;
    private String shopName;
    private CDate cDate;
    private String activityid;
    private KayView kayView;
    private View line1;
    /**
     * Selected day as year, month and day joined with hyphens; it is sent with every day request
     * and passed on to ShowActivity.
     */
    private String date;
    private RelativeLayout top_layout;
    /**
     * URL of the latest day request; processNetData applies a day reply only when its path equals
     * this, so a reply for an earlier selected day is ignored.
     */
    private String getUrl;
    private Intent intent;
    /**
     * URL of the latest month-marks request, matched against reply paths in the same way.
     */
    private String pointUrl;
    /**
     * Marked days from the last successful month reply, also shared as Constant.CurRiLiBeanlists.
     */
    private List<XianChangRiLiBean> curLists = new ArrayList<XianChangRiLiBean>();
    private LinearLayout contentView;
    private RelativeLayout activity_calendar_null;
    /**
     * Events for the selected day; item clicks index into this field, and each successful day
     * reply replaces it.
     */
    private List<HuoDongInfo> huodongdata;
    private String currentDate;
    private LiveCalendarAdpater mAdapter;
    private static final String SHOWCASE_ID = "ShopRiLiActivity";//引导页
    private int displayWidth;//屏幕宽度
    private int displayHeihgt;//屏幕高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy calls finishActivity on the same application instance to undo this
        // registration.
        DNApplication.getInstance().addActivity(this);
    }

    /**
     * 引导页
     */
    private void presentShowcaseSequence() {
        // The guide appears after a 500 ms delay and highlights line1, so line1 must already have
        // been found by initView.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);
        MaterialShowcaseCalendarSequence sequence = new MaterialShowcaseCalendarSequence(this, SHOWCASE_ID);
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseCalendarView.Builder(this)
                        .setTarget(line1)
                        .setDismissOnTouch(true)
                        .setMaskColour(getResources().getColor(R.color.darkblack))
                        .setDismissText(R.drawable.date_calendar)
                        .withRectangleShape()
                        .build()
        );
        sequence.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding getUrl before the request keeps it equal to the path processNetData will
        // check. The placeholder stays hidden until the reply shows whether the day is empty.
        getUrl = String.format(ApiConstant.HUODONGBYDATE_URL, shopId) + "?date=" + date;
        activity_calendar_null.setVisibility(View.GONE);
        HttpImpls.getHuoDongByDate(this, getApplicationContext(), shopId, date, this);
    }

    private ItemClickListener<View> itemClickListener = new ItemClickListener<View>() {
        @Override
        public void onItemClick(int type, View v, View viewClicked, int position) {
            // position indexes the field huodongdata and is read before the switch, so every click
            // type needs a position valid for the current list.
            activityid = huodongdata.get(position).get_id();
            intent = new Intent();
            intent.putExtra("activityid", activityid);
            // Type 1 opens ShowActivity only when the event has at least one artist, passing venue
            // and day. Type 3 opens the event detail with just the activity id, and type 4 opens
            // ShowPKActivity with the venue id. Any other type starts nothing.
            switch (type) {
                case 1:
                    if (huodongdata.get(position).getArtist().size() > 0) {
                        intent.putExtra("shopid", shopId);
                        intent.putExtra("date", date);
                        intent.setClass(ShopRiLiActivity.this, ShowActivity.class);
                        startActivity(intent);
                        ShopRiLiActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    }
                    break;
                case 3:
                    intent.setClass(mContext, HuoDongContentActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent.putExtra("shopid", shopId);
                    intent.setClass(mContext, ShowPKActivity.class);
                    startActivity(intent);
                    ShopRiLiActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break;
            }
        }
    };

    @Override
    public void setClickListener() {
        back_today.setOnClickListener(this);
        cancle_rl.setOnClickListener(this);
        activity_calendar_null.setOnClickListener(this);
        monthvp.setOnDayClickListener(this);
        monthvp.setOnCurrentMonthListener(this);
        weekvp.setOnDayClickListener(this);
        weekvp.setOnCurrentMonthListener(this);
        // Month marks are requested here, from the cDate set by initData, and not in onResume.
        getPointData(cDate);
        // Registering a listener, even an empty one, makes contentView clickable, so it consumes
        // taps on its area instead of passing them to views beneath it.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        // When KayView reports isShow the calendar is in week mode: both pagers take type 1 and
        // only the week pager is visible. Otherwise both pagers take type 0 and the month pager
        // shows.
        kayView.setTest(new KayView.CalendarSwitchListener() {
            @Override
            public void switchListener() {
                if (kayView.isShow()) {
                    monthvp.setType(1);
                    weekvp.setType(1);
                    monthvp.setVisibility(View.GONE);
                    weekvp.setVisibility(View.VISIBLE);
                } else {
                    monthvp.setType(0);
                    weekvp.setType(0);
                    monthvp.setVisibility(View.VISIBLE);
                    weekvp.setVisibility(View.GONE);
                }
            }
        });
        kayView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Log.i("111", "~~~~~~~~~+++++~~~~~~~~~~~~~~~" + kayView.isShow());
                if (kayView.isShow()) {
                    monthvp.setType(1);
                    weekvp.setType(1);
                    monthvp.setVisibility(View.GONE);
                    weekvp.setVisibility(View.VISIBLE);
                } else {
                    monthvp.setType(0);
                    weekvp.setType(0);
                    monthvp.setVisibility(View.VISIBLE);
                    weekvp.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed, so KayView still handles it. The
                // mode here follows isShow as it was before KayView processed this touch.
                return false;
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // 跳转到当天月份
            case R.id.back_today:
                // Only the visible pager is moved back.
                if (monthvp.getVisibility() == View.VISIBLE) {
                    monthvp.goBackToday();
                } else if (weekvp.getVisibility() == View.VISIBLE) {
                    weekvp.goBackToday();
                }
                // The date, URL, month title, day list and month marks are all derived from this
                // one CDate(true).
                CDate cd = new CDate(true);
                date = cd.getYear() + "-" + cd.getMonth() + "-" + cd.getDay();
                getUrl = String.format(ApiConstant.HUODONGBYDATE_URL, shopId) + "?date=" + date;
                monthText.setText(DateUtils.getBigXieMonth(cd.getMonth())
                        + "月");
                activity_calendar_null.setVisibility(View.GONE);
                HttpImpls.getHuoDongByDate(this, getApplicationContext(), shopId, date, this);
                getPointData(cd);
                break;
            case R.id.cancle_rl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCurrentMonth(CDate cDate) {
        monthText.setText(DateUtils.getBigXieMonth(cDate.getMonth())
                + "月");
        // The shared marks list is emptied before the new month is requested, so marks from the
        // previous month do not stay in it while the reply is pending.
        if (null != Constant.CurRiLiBeanlists) {
            Constant.CurRiLiBeanlists.clear();
        }
        getPointData(cDate);
    }

    protected void getPointData(CDate cDate) {
        // pointUrl is built from the same shop, year and month as the request, so processNetData
        // can match the reply.
        pointUrl = String.format(ApiConstant.HUODONGRILI_BY_MONTH_URL, shopId) + "?year=" + cDate.getYear()
                + "&month=" + cDate.getMonth();
        HttpImpls.getHuoDongRiLi(this, getApplicationContext(), shopId, cDate.getYear() + "", cDate.getMonth() + "", this);
    }

    @Override
    public void OnDayClick(int currentDay, CDate date) {
        currentDate = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
        // The parameter named date shadows the field, hence this.date; currentDate receives the
        // same string.
        this.date = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
        getUrl = String.format(ApiConstant.HUODONGBYDATE_URL, shopId) + "?date=" + this.date;
        activity_calendar_null.setVisibility(View.GONE);
        HttpImpls.getHuoDongByDate(this, getApplicationContext(), shopId, this.date, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //是否触发按键为back键
            finish();
            // super.onKeyDown is not called for back, so only finish runs.
            return false;
        } else { //如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onFailure(String url, HttpException exception, String msg) {
        // A failed day request closes the loading dialog that getHuoDongByDate showed.
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // DateConfig holds static dates, so they are replaced with fresh CDate instances here and
        // the pagers go back to type 0; the next calendar screen does not start from this one's
        // month or clicked day.
        DateConfig.cDate = new CDate();
        DateConfig.ClickDate = new CDate();
        monthvp.setType(0);
        weekvp.setType(0);
        DNApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context
     */
    private void getDisPlay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display through the application context. widthPixels is
        // the full screen width, which initView divides into seven day columns.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        displayWidth = dm.widthPixels;
        displayHeihgt = dm.heightPixels;
    }


    @Override
    public void initView() {
        getDisPlay(this);
        // Integer division happens before the float conversion: a 1080-pixel width gives 154, so
        // the month pager is 770 pixels high (five rows) and the week pager is 154.
        float cellWidth = displayWidth / 7;
        setContentView(R.layout.activity_shop_rili_activity);
        kayView = (KayView) findViewById(R.id.kayview);
        monthvp = (CalendarViewPager) findViewById(R.id.monthvp);
        weekvp = (CalendarViewPager) findViewById(R.id.weekvp);
        // The casts require both pagers to sit directly inside a LinearLayout in
        // activity_shop_rili_activity.
        LinearLayout.LayoutParams par1 = (LinearLayout.LayoutParams) monthvp
                .getLayoutParams();
        par1.height = (int) (5 * cellWidth);
        par1.width = displayWidth;
        monthvp.setLayoutParams(par1);
        LinearLayout.LayoutParams par2 = (LinearLayout.LayoutParams) weekvp
                .getLayoutParams();
        par2.height = (int) (cellWidth);
        par2.width = displayWidth;
        weekvp.setLayoutParams(par2);
        back_today = (TextView) findViewById(R.id.back_today);
        contentText_lv = (ListView) findViewById(R.id.contentText_lv);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        // The content area is at least as tall as the five-row month pager.
        contentView.setMinimumHeight((int) (5 * cellWidth));
        cancle_rl = (RelativeLayout) findViewById(R.id.cancle_rl);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        top_layout.setBackgroundColor(getResources().getColor(R.color.lan));
        activity_calendar_null = (RelativeLayout) findViewById(R.id.activity_calendar_null);
        cancleImage = (ImageView) findViewById(R.id.cancle_image);
        monthText = (TextView) findViewById(R.id.month_text);
        line1 = findViewById(R.id.line1);
        // The screen opens in week mode, which matches KayView's isShow branch.
        monthvp.setType(1);
        weekvp.setType(1);
        monthvp.setVisibility(View.GONE);
        weekvp.setVisibility(View.VISIBLE);
        presentShowcaseSequence();
        kayView.initListView(contentText_lv);
    }

    @Override
    public void initData(Bundle arg0) {
        shopId = getIntent().getStringExtra("shopid");
        shopName = getIntent().getStringExtra("shopname");
        huodongdata = new ArrayList<HuoDongInfo>();
        cDate = new CDate();
        DateConfig.ClickDate = new CDate();
        date = cDate.getYear() + "-" + cDate.getMonth() + "-" + cDate.getDay();
        // monthText and contentText_lv come from initView, which therefore has to run before
        // initData.
        monthText.setText(DateUtils.getBigXieMonth(cDate.getMonth()) + "月");
        // The adapter starts on this empty list; processNetData later hands it each non-empty
        // reply through setList.
        mAdapter = new LiveCalendarAdpater<HuoDongInfo>(mContext, huodongdata, this, itemClickListener);
        contentText_lv.setAdapter(mAdapter);
    }

    @Override
    public void processNetData(String path, String returnJsonStr) {
        // Day reply: result 1 with no items and result -1 both show the empty placeholder. When a
        // reply has no items, the adapter keeps its previous list but the list view is hidden. Any
        // other result changes no visibility, and the loading dialog is dismissed in every branch,
        // including a JSON error.
        if (getUrl.equals(path)) {
            try {
                int result = JSONParser.getResult(returnJsonStr);
                if (result == 1) {
                    huodongdata = JSONParser.getDataList(returnJsonStr, new TypeToken<List<HuoDongInfo>>() {
                    }.getType());
                    if (huodongdata.size() == 0) {
                        contentText_lv.setVisibility(View.GONE);
                        activity_calendar_null.setVisibility(View.VISIBLE);
                    } else {
                        contentText_lv.setVisibility(View.VISIBLE);
                        activity_calendar_null.setVisibility(View.GONE);
                        mAdapter.setList(huodongdata);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (result == -1) {
                    contentText_lv.setVisibility(View.GONE);
                    activity_calendar_null.setVisibility(View.VISIBLE);
                }
                DialogUtil.getInstance().dismissLoadingDialog();
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.getInstance().dismissLoadingDialog();
            }
        }
        // Month-marks reply: only result 1 replaces curLists and the shared
        // Constant.CurRiLiBeanlists. Both pagers are refreshed afterwards whatever the result,
        // even after a JSON error.
        if (pointUrl.equals(path)) {
            try {
                int result = JSONParser.getResult(returnJsonStr);
                if (result == 1) {
                    curLists = JSONParser.getDataList(returnJsonStr, new TypeToken<List<XianChangRiLiBean>>() {
                    }.getType());
                    Constant.CurRiLiBeanlists = curLists;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            monthvp.notifyDataSetChanged();
            weekvp.notifyDataSetChanged();
        }
    }
}
