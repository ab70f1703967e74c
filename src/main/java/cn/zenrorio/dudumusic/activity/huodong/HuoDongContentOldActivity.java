/*
 * Shows one event's detail screen: a looping image banner, title and time range, expandable
 * description, venue, phone numbers, artist grid, the first two comments with like buttons, and a
 * ticket booking dialog that leads to payment. initData sends the detail, ticket-list and
 * buy-check requests, and onResume sends the comment-list request. Every response comes back
 * through processNetData, which matches the exact request URL and hands the JSON to the bind
 * methods. Those methods fill fields such as activityInfo, ticketList, topComment and
 * secondComment, which the click handlers read later. ticketStep, zanState and commentTarget
 * record which user action a pending response belongs to.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.Loading.LoadingListener;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.other.MapShowActivity;
import cn.zenrorio.dudumusic.activity.shop.CommentListActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.activity.yiren.UserHomeActivity;
import cn.zenrorio.dudumusic.adapter.ArtistAdapter;
import cn.zenrorio.dudumusic.adapter.BookingDailogAdapter;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.common.utils.EventPoster;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.domain.OrderIdDomain;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;
import cn.zenrorio.dudumusic.homepage.callback.ActionCallback;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.utils.BitmapFileSaver;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.DateFormatUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.LogUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.ShareHelper;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.ThreadHelper;
import cn.zenrorio.dudumusic.utils.ToastUtil;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.view.MyGridView;
import cn.zenrorio.dudumusic.view.PullToZoomScrollView;

import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

/**
 * Extends the BaseActivity lifecycle hooks initView, initData, setClickListener, refreshActivity
 * and processNetData. It also implements the banner page listener, used to move the dot indicator,
 * and the scroll listener, used to fade in the title bar. onClick serves every view registered in
 * setClickListener and the rows of the phone dialog.
 */
public class HuoDongContentOldActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BitmapFileSaver.ScrollViewListener {

    /**
     * Content-provider URIs for calendars, events and reminders, passed unchanged to
     * BitmapUtils.addToCalendar when the user adds the event to the calendar.
     */
    private static String calendarsUri = "";
    private static String eventsUri = "";
    private static String remindersUri = "";

    static {
        // Build.VERSION.SDK is the API level as a string, so it is parsed to an int. From level 8
        // the com.android.calendar authority is used, and below that the older calendar authority.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            calendarsUri = "content://com.android.calendar/calendars";
            eventsUri = "content://com.android.calendar/events";
            remindersUri = "content://com.android.calendar/reminders";
        } else {
            calendarsUri = "content://calendar/calendars";
            eventsUri = "content://calendar/events";
            remindersUri = "content://calendar/reminders";
        }
    }

    private LoadingPager loadingPager;
    private String activityId;
    private int pendingCount = 0;
    private RelativeLayout wantCommentLayout, moreCommentLayout;//我要点评按钮布局，查看更多评论按钮布局
    private RelativeLayout nullCommentLayout;//没有评论显示的布局
    private TextView datetimeView;//时间段
    private LinearLayout addressLayout, phoneLayout, zanLayout2, zanLayout1;//地址，电话，赞布局（第二条评论，第一条评论）
    private RelativeLayout barNameLayout, ticketLayout;//场地名称布局,门票购买布局
    private Button ticketButton, dialogItemButton, dialogTicketButton;//门票按钮，弹框中每一项的按钮，弹框中的购买按钮
    private List<CommentInfo> commentList;//评论列表
    private CommentInfo topComment;//第一条评论
    private CommentInfo secondComment;//第二条评论
    private TextView commentNick1View, replyPrefix1View, toNick1View;//第一条评论：昵称，回复前缀，被回复人的名字
    private TextView commentNick2View, replyPrefix2View, toNick2View;
    private TextView zanNum1View, zanNum2View;//两条评论的点赞数
    private PullToZoomScrollView scrollView;
    private String userToken;
    private DisplayMetrics displayMetrics;
    private TextView topicView, date1View, date2View, line3View;//topicView标题,第一评论动态：时间/第二评论动态：时间,评论分割线
    private TextView barNameView, addressView, ticketPriceView;//场地名称，地址，门票价格
    private TextView commentContent1View, commentContent2View;
    private TextView callPhone1View, callPhone2View;//电话对话框中的两个号码
    private TextView line2View, addressLiliView;//barNameLayout分割线/添加到日历
    private String phone1, phone2;//第一电话，第二电话
    private List<TicketInfoDomain> ticketList;//门票信息,返回门票数据集合
    private Dialog phoneDialog;
    private ViewPager viewPager;
    private JinQiHuoDong activityInfo;
    private List<String> imageUrls;
    private MyGridView startGrid;//艺人的gridView
    private ArtistAdapter artistAdapter;//艺人的adapter
    private List<ArtistDomain> artistList;//藝人list
    private String artistId;
    private LinearLayout commentContentLayout2;
    private TextView commentNumView;//多少条评论
    private String commentCount;//评论的多少
    private ImageView zanIcon1, zanIcon2;//第一评论的赞按钮图片，第二评论的赞按钮图片


    private ImageView titleLeftIcon;//顶部一块得view的背景返回图标
    private RelativeLayout titleLeftLayout;
    private String shareUrl;//分享链接
    private RelativeLayout activityInfoLayout;
    private RelativeLayout commentRelLayout;//评论的布局
    private TextView line1View;//分割线

    private NewCommentInfo commentPage;

    private Dialog ticketDialog;
    private Button dialogAddButton, dialogSubtractButton;//布局里的添加和减去按钮
    private EditText dialogNumsEdit;//里面有几张票数
    private GridView dialogBookingGrid;//预定门票界面的gridView
    private TicketInfoDomain selectedTicket;//选中的票
    private BookingDailogAdapter<TicketInfoDomain> ticketAdapter;//门票的适配器
    private TextView dialogPriceView;//门票所对应的价格
    private String ticketName, ticketId, shopId, ticketCountText, ticketInfoJson;//门票的名字，门票ID，场馆id，输入的票数，下单的门票信息

    /**
     * Candidate counts computed by the plus and minus buttons before they are written back into
     * the count field.
     */
    private int nextQuantity, prevQuantity;//下一个数量,上一个数量
    /**
     * ticketQuantity is the last count the text watcher or a button read successfully.
     * selectedTicketIndex points into ticketList, and ticketStock is the chosen ticket's remaining
     * count, which caps the input.
     */
    private int ticketQuantity, selectedTicketIndex, ticketStock;//订票的份数，选中票的位置， 票的库存
    private View selectedView, lastSelectedView;// 选中票的View， 前面一次选中的View
    /**
     * Alternates between 1 and 2 on each valid ticket click, choosing whether the clicked cell
     * goes into selectedView or lastSelectedView. The other slot then holds the previous cell,
     * which is reset to gray.
     */
    private int selectedTicketState = 1;//选中后的主状态
    private LinearLayout moreDescLayout;
    /**
     * Read from the launch intent. When true, a successful first buy check presses the ticket
     * button itself, so the booking dialog opens without a tap.
     */
    private boolean openTicketDialog=false;

    private RoundImageView headRound2;
    private RoundImageView headRound1;
    private ImageView descriptionIcon;
    private RelativeLayout callFirstLayout;
    private RelativeLayout callSecondLayout;
    private RelativeLayout callCancelLayout;//电话的跳转
    private TextView descriptionView;//详情的view
    private int descState = 1;//详情得标识
    private int zanState = 1;//1 为未赞，2 为已赞
    private ImageView zanIcon;
    private ImageView shareIcon;
    private Intent intent;
    private LoadingErroView errorView;
    /**
     * Scroll offset divided by three quarters of the screen width. It sets the title-bar alpha and
     * chooses dark or light icons, including the icon restored after an unlike response.
     */
    private float scrollRatio;
    private RelativeLayout yirenLayout, titleBarLayout;//艺人的布局，标题栏（顶部）
    private int commentTarget;//1 为第一条评论,2 为第二条评论
    private TextView titleView;//顶部得标题
    private int screenWidth;
    private DecimalFormat priceFormat;
    private double ticketPrice;//门票得价格
    private List<String> phoneList;//电话列表
    /**
     * True only while the dialog has a ticket with status "1" selected. The count watcher and the
     * plus, minus and confirm buttons do nothing, or show a hint, while it is false.
     */
    private boolean ticketSelectable = false;
    private ImageView[] pageViews;
    private ImageView[] indicatorViews; // 滚动条小圆点
    private ViewGroup indicatorLayout; // 滚动条布局
    /**
     * 1 while the page is still loading its first buy check, 2 once the user has pressed the
     * ticket button. The buy-check and ticket-list responses branch on it, and it never returns to
     * 1.
     */
    private int ticketStep = 1;//预定门票的动作步骤
    private List<String> calendarList;
    private ScheduledExecutorService scheduler;//定时器
    private String topCommentId; // 点击事件（点赞）里面把搜出来的评论Id给
    private String secondCommentId;//点击事件（点赞）里面把搜出来的评论得第二条Id给h后台
    /**
     * Retry tap on the error view: it swaps the error view for the loading spinner and, 500 ms
     * later, rebuilds the screen through refreshActivity, which redoes the layout and every
     * request.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == errorView) {
                errorView.setVisibility(View.GONE);
                loadingPager.getmLoadingView().setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshActivity();
                    }
                }, 500);
            }
        }
    };
    /**
     * Given to HttpClient in initData, so network loading events drive this screen's LoadingPager.
     */
    private LoadingListener loadingListener = new LoadingListener() {
        @Override
        public void onErroLoading() {
            if (loadingPager != null) {
                loadingPager.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (loadingPager != null) {
                loadingPager.stopLoading();
                // The pager is hidden 200 ms after loading stops, so the stop state can show
                // briefly before the overlay goes away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingPager.setVisibility(View.GONE);
                    }
                }, 200);

            }
        }
    };
    /**
     * Runs after BitmapUtils.addToCalendar finishes its work and reports the calendar addition for
     * this event to the server with the current user token. It reads activityInfo, which the
     * calendar click reaches only after the detail response has been bound.
     */
    private ActionCallback actionListener = new ActionCallback() {
        @Override
        public void onAction() {
            ShopApi.reportCalendarAdded(HuoDongContentOldActivity.this,
                    BitmapUtils.getUserToken((Context) HuoDongContentOldActivity.this),
                    activityInfo.get_id(), HuoDongContentOldActivity.this);
        }
    };


    /**
     * Inflates the layout and looks up every view field. initData and setClickListener use these
     * references, so this must run first, as refreshActivity does. The activity is also registered
     * with DNApplication.
     */
    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_huodong_content);
        // Screen width from the display metrics sizes the 16:9 banner, the loading-pager offset
        // and the scroll-fade distance.
        displayMetrics = new DisplayMetrics();//SDK中常用的显示尺寸类
        WindowManager windowManager = (WindowManager) mContext.
                getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;//获取分辩率   屏幕宽度
        scrollView = (PullToZoomScrollView) findViewById(R.id.huodong_sv);
        // Starts the page at the top, so the first scroll callbacks begin from an offset of 0.
        scrollView.smoothScrollTo(0, 0);
        viewPager = (ViewPager) findViewById(R.id.huodong_vp);
        indicatorLayout = (ViewGroup) findViewById(R.id.huodong_viewgroup_ll);
        topicView = (TextView) findViewById(R.id.huodong_topic_tv);
        datetimeView = (TextView) findViewById(R.id.huodong_datetime_tv);
        descriptionView = (TextView) findViewById(R.id.huodong_huodongdescr_tv);
        line3View = (TextView) findViewById(R.id.huodong_line3_tv);
        commentNumView = (TextView) findViewById(R.id.huodong_commentnumsteb_tv);
        commentNick1View = (TextView) findViewById(R.id.huodong_commentnick_tv1);
        replyPrefix1View = (TextView) findViewById(R.id.huodong_docommentnick_tv1);
        toNick1View = (TextView) findViewById(R.id.huodong_tocommentnick_tv1);
        commentNick2View = (TextView) findViewById(R.id.huodong_commentnick_tv2);
        replyPrefix2View = (TextView) findViewById(R.id.huodong_docommentnick_tv2);
        toNick2View = (TextView) findViewById(R.id.huodong_tocommentnick_tv2);
        date1View = (TextView) findViewById(R.id.huodong_date_tv1);
        date2View = (TextView) findViewById(R.id.huodong_date_tv2);
        commentContent1View = (TextView) findViewById(R.id.huodong_commentcontent_tv1);
        commentContent2View = (TextView) findViewById(R.id.huodong_commentcontent_tv2);
        zanNum1View = (TextView) findViewById(R.id.huodong_commentzannums_tv1);
        zanNum2View = (TextView) findViewById(R.id.huodong_commentzannums_tv2);
        barNameView = (TextView) findViewById(R.id.huodong_barname_tv);
        addressView = (TextView) findViewById(R.id.huodong_address_tv);
        ticketPriceView = (TextView) findViewById(R.id.huodong_ticketprice_tv);
        line2View = (TextView) findViewById(R.id.huodong_line2_tv);
        addressLiliView = (TextView) findViewById(R.id.huodong_addrili_tv);
        titleView = (TextView) findViewById(R.id.huodong_title_tv);
        line1View = (TextView) findViewById(R.id.huodong_line1_tv);
        ticketButton = (Button) findViewById(R.id.huodong_ticket_btn);
        zanIcon1 = (ImageView) findViewById(R.id.huodong_zancomment_iv1);
        zanIcon2 = (ImageView) findViewById(R.id.huodong_zancomment_iv2);
        descriptionIcon = (ImageView) findViewById(R.id.huodong_huodongdescr_iv);
        shareIcon = (ImageView) findViewById(R.id.huodong_share_iv);
        headIcon1 = (ImageView) findViewById(R.id.huodong_commentheadface_v1);
        headIcon2 = (ImageView) findViewById(R.id.huodong_commentheadface_v2);
        phoneLayout = (LinearLayout) findViewById(R.id.huodong_phone_ll);
        titleLeftIcon = (ImageView) findViewById(R.id.huodong_titleleft_iv);
        barImage = (ImageView) findViewById(R.id.huodong_barname_img);
        zanIcon = (ImageView) findViewById(R.id.huodong_zan_iv);
        startGrid = (MyGridView) findViewById(R.id.huodong_startlist_gv);
        headRound2 = (RoundImageView) findViewById(R.id.huodong_commentheadface_riv2);
        headRound1 = (RoundImageView) findViewById(R.id.huodong_commentheadface_riv1);
        commentContentLayout2 = (LinearLayout) findViewById(R.id.huodong_commentcontent_ll2);
        zanLayout2 = (LinearLayout) findViewById(R.id.huodong_zancomment_ll2);
        zanLayout1 = (LinearLayout) findViewById(R.id.huodong_zancomment_ll1);
        commentRelLayout = (RelativeLayout) findViewById(R.id.huodong_comment_rl);
        nullCommentLayout = (RelativeLayout) findViewById(R.id.huodong_nullcomment_rl);
        addressLayout = (LinearLayout) findViewById(R.id.huodong_address_ll);
        barNameLayout = (RelativeLayout) findViewById(R.id.huodong_barname_rl);
        ticketLayout = (RelativeLayout) findViewById(R.id.huodong_ticket_rl);
        yirenLayout = (RelativeLayout) findViewById(R.id.huodong_yiren_rl);
        titleBarLayout = (RelativeLayout) findViewById(R.id.huodong_intitle_rl);
        wantCommentLayout = (RelativeLayout) findViewById(R.id.huodong_wantcomment_ll);
        moreCommentLayout = (RelativeLayout) findViewById(R.id.shophome_morecomment_ll);
        commentViewLayout = (RelativeLayout) findViewById(R.id.huodong_comment_view);
        ticketPriceLayout = (RelativeLayout) findViewById(R.id.huodong_ticketprice_rl);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.huodong_titleleft_rl);
        activityInfoLayout = (RelativeLayout) findViewById(R.id.activity_info_rl);
        moreDescLayout = (LinearLayout) findViewById(R.id.shophome_moredeschuodongdescr_ll);

        // The LoadingPager overlays the content while requests run. Its error view's animation is
        // stopped here, and setClickListener later makes it the retry button.
        loadingPager = (LoadingPager) findViewById(R.id.loading_view);
        errorView = (LoadingErroView) loadingPager.getmErrorView();
        errorView.stopAnima();
        // The title bar and title start fully transparent. onScrollChanged fades them in as the
        // content scrolls past the banner.
        titleBarLayout.setAlpha(0);
        titleView.setAlpha(0);
    }

    /**
     * AppConfig.loadFinished is cleared, and the comment list is requested again on every resume,
     * so likes and new comments from other screens show when the user returns.
     */
    @Override
    public void onResume() {
        AppConfig.loadFinished = false;
        // This request is sent with the token value held before the refresh just below. Later
        // requests use the refreshed token.
        ShopApi.getCommentList(HuoDongContentOldActivity.this, mContext,
                2, -1, activityId, "2", userToken, this);

        /**
         * 刷新用户token
         */
        userToken = BitmapUtils.getUserToken((Context) this);
        super.onResume();
    }


    /**
     * Reads the event id and the auto-open flag, creates the lists and adapters, and sends the
     * detail, ticket-list and buy-check requests. Their responses arrive in processNetData in any
     * order, and the bind code there is written so the ticket price section ends up right either
     * way.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        /**
         * 加载进度的监听
         */
        HttpClient.setLoadingListener(loadingListener);
        // Moves the loading pager below the banner area. With a 1080 px screen, 1080/16 = 67 in
        // integer division, and 67*9 = 603 px of top margin.
        FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) loadingPager.getLayoutParams();
        pParams.setMargins(0, screenWidth / 16 * 9, 0, 0);
        loadingPager.setLayoutParams(pParams);

        // A plain launch carries the id and the auto-open flag as extras. A launch from a data URI
        // reads the id from its query instead.
        intent = getIntent();
        if (intent.getData() == null) {
            activityId = intent.getStringExtra("activityid");
            openTicketDialog = intent.getBooleanExtra("openGoTicketDialog", false);
        } else {
            activityId = getIntent().getData().getQueryParameter("");
        }

        priceFormat = new DecimalFormat("###.00");
        /**
        * 获取UserToken
        * */
        userToken = DeviceUtils.getUserInfo(mContext)[0];

        calendarList = new ArrayList<String>();
        phoneList = new ArrayList<String>();
        artistList = new ArrayList<ArtistDomain>();
        commentList = new ArrayList<CommentInfo>();
        // The adapters are bound to lists that start empty. bindActivityInfo later replaces the
        // artist adapter with one over the server's artist list, and pagerAdapter is attached to
        // the ViewPager once the images are known.
        artistAdapter = new ArtistAdapter<ArtistDomain>(mContext, artistList, this);
        pagerAdapter = new HuoDongAdapter();
        startGrid.setAdapter(artistAdapter);
        // The tapped artist's id goes to ArtistHomeActivity. The launching intent object is
        // reused, so its earlier extras travel along with the new one.
        startGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                artistId = artistList.get(position).get_id();
                intent.setClass(mContext, ArtistHomeActivity.class);
                intent.putExtra("yirenid", artistId);
                startActivity(intent);
            }
        });

        /**
        * 活动信息的渲染
        * */
        ShopApi.getActivityDetail(HuoDongContentOldActivity.this,
                mContext, activityId, userToken, this);


        /**
         * 获取门票列表
         */
        ShopApi.getTicketList(HuoDongContentOldActivity.this,
                mContext, activityId, this);

        /**
         * 购票前检测
         */
        ShopApi.checkTicketBuy(HuoDongContentOldActivity.this,
                mContext, activityId, this);

    }

    /**
     * Rebuilds the whole screen in the order layout, then data and requests, then listeners,
     * because each step needs the views found by the one before.
     */
    @Override
    public void refreshActivity() {
        this.initView();
        this.initData(null);
        this.setClickListener();
    }

    /**
     * Registers this activity as the click handler for every tappable area. The scroll listener
     * drives the title fade, and the retry listener is attached to the error view.
     */
    @Override
    public void setClickListener() {
        phoneLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        wantCommentLayout.setOnClickListener(this);
        moreCommentLayout.setOnClickListener(this);
        zanLayout2.setOnClickListener(this);
        zanLayout1.setOnClickListener(this);
        addressLiliView.setOnClickListener(this);
        ticketButton.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        barNameLayout.setOnClickListener(this);
        moreDescLayout.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        headRound2.setOnClickListener(this);
        headRound1.setOnClickListener(this);
        commentRelLayout.setOnClickListener(this);
        nullCommentLayout.setOnClickListener(this);

        /** + --- 重写 ScrollView 滚动的监听方法 --- + */
        scrollView.setScrollViewListener(this);

        //异常视图
        errorView.setOnClickListener(retryClickListener);
    }

    /**
     * One handler serves every registered view, switching on the view id. Most cases skip repeated
     * taps through ClickUtils.isFastClick and send users who are not logged in to the login screen
     * first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.huodong_addrili_tv:
                // Adds the event to the device calendar using the calendar list from the detail
                // response and the static URIs. actionListener then reports the addition to the
                // server.
                if (!ClickUtils.isFastClick())
                    BitmapUtils.addToCalendar(calendarList, HuoDongContentOldActivity.this,
                            calendarsUri, eventsUri, remindersUri, activityInfo.getName(), actionListener);
                break;

            case R.id.huodong_barname_rl://场地点击事件
                // The venue row opens the venue's home page only when the detail response supplied
                // a shop id. bindActivityInfo also hides the venue icon in that case.
                if (!StringUtils.isEmpty(shopId))
                    //查找场管点击跳转
                    JumpPageManager.jumpToShopHomePage(HuoDongContentOldActivity.this, shopId);

                break;
            /**
             *获取场地地址
             */
            case R.id.huodong_address_ll:
                // The map needs the bound detail data, so taps before the detail response arrives
                // are only logged.
                if (activityInfo == null) {
                    LogUtils.log("HuoDongContentActivity", "huodongdata is null.");
                    return;
                }
                intent = new Intent();
                intent.setClass(mContext, MapShowActivity.class);
                // A coordinate is added to the map intent only when the server sent a non-empty
                // value, so empty coordinates are never passed on.
                if (activityInfo.getLocationx() != null){
                    if(!activityInfo.getLocationx().equals("")){
                        intent.putExtra("jingdu",activityInfo.getLocationx());
                }
                }
                if (activityInfo.getLocationy() != null){
                    if(!activityInfo.getLocationy().equals("")){
                        intent.putExtra("",activityInfo.getLocationy());
                    }
                }
                intent.putExtra("name", activityInfo.getName());
                intent.putExtra("address", activityInfo.getAddress());
                startActivity(intent);

                break;

            case R.id.huodong_phone_ll://打电话
                showCallPhoneDialog(phoneList, HuoDongContentOldActivity.this);
                break;

            case R.id.shophome_moredeschuodongdescr_ll://查找更多的活动描述
                // descState 1 means collapsed to four lines. The first tap lifts the line limit
                // and shows the up arrow, and the next tap clamps it to four lines again.
                if (descState == 1) {
                    descriptionView.setSingleLine(false);
                    descriptionIcon.setImageResource(R.drawable.jiantoushang);
                    descState = 2;
                } else if (descState == 2) {
                    descriptionView.setMaxLines(4);
                    descriptionIcon.setImageResource(R.drawable.live_down);
                    descState = 1;
                }
                break;

            case R.id.huodong_comment_rl:
            case R.id.huodong_nullcomment_rl:

                // Both the comment preview and the empty-comments placeholder open the full
                // comment list for this event, with type "2".
                if (!ClickUtils.isFastClick()) {
                    intent = new Intent();
                    intent.setClass(mContext, CommentListActivity.class);
                    intent.putExtra("", activityId);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }

                break;
            case R.id.huodong_commentheadface_riv1://点击头像
                // The avatar opens that commenter's home page only when the first comment has
                // loaded and carries a user token. Users who are not logged in are sent to the
                // login screen instead.
                if (!ClickUtils.isFastClick() && topComment != null && topComment.getUsertoken() != null) {
                    if (DeviceUtils.isLogin(mContext)) {
                        intent = new Intent();
                        intent.setClass(mContext, UserHomeActivity.class);
                        intent.putExtra("token", topComment.getUsertoken());
                        startActivity(intent);
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                }
                break;

            case R.id.huodong_zancomment_ll1://点赞事件
                // commentTarget records which preview row was liked, so the comment-like response
                // in processNetData updates that row's icon.
                if (!ClickUtils.isFastClick() && topComment != null && topComment.getUsertoken() != null) {
                    if (DeviceUtils.isLogin(mContext)) {
                        commentTarget = 1;
                        // No like request is sent when the first comment's author token equals the
                        // current user's token.
                        if (!topComment.getUsertoken().equals(userToken)) {
                            ShopApi.createNice(null, mContext, topCommentId, "", userToken,
                                    topComment.getNickname(), DeviceUtils.getUserInfo(mContext)[3],
                                    topComment.getType(), topComment.getUsertoken(), this);
                        }
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                }
                break;

            case R.id.huodong_commentheadface_riv2:
                if (!ClickUtils.isFastClick() && secondComment != null && secondComment.getUsertoken() != null) {
                    if (DeviceUtils.isLogin(mContext)) {
                        intent = new Intent();
                        intent.setClass(mContext, UserHomeActivity.class);
                        intent.putExtra("token", secondComment.getUsertoken());
                        startActivity(intent);
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                }
                break;

            case R.id.huodong_zancomment_ll2://点赞
                // Same flow as the first comment's like, for the second preview comment, with
                // commentTarget 2.
                if (!ClickUtils.isFastClick()) {
                    if (DeviceUtils.isLogin(mContext)) {
                        commentTarget = 2;
                        if (!secondComment.getUsertoken().equals(userToken)) {
                            ShopApi.createNice(HuoDongContentOldActivity.this,
                                    mContext, secondCommentId, "", userToken,
                                    secondComment.getNickname(), DeviceUtils.getUserInfo(mContext)[3],
                                    secondComment.getType(), secondComment.getUsertoken(), this);
                        }
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                }
                break;

            case R.id.shophome_morecomment_ll://更多评论
                if (!ClickUtils.isFastClick()) {
                    intent = new Intent();
                    intent.setClass(mContext, CommentListActivity.class);
                    intent.putExtra("", activityId);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                break;

            case R.id.huodong_wantcomment_ll://我要点评的活动页面
                if (!ClickUtils.isFastClick()) {
                    intent = new Intent();
                    intent.setClass(mContext, CommentListActivity.class);
                    intent.putExtra("", activityId);
                    intent.putExtra("type", "2");
                    // Same target as the more-comments entry, with two extra flags that the
                    // comment list screen receives on this path only.
                    intent.putExtra("isUpKeyboard", true);
                    intent.putExtra("isLogin",true);
                    startActivity(intent);
                }
                break;

            case R.id.huodong_ticket_btn://门票预定点击事件
                // The user's tap only starts a second buy check. Setting ticketStep to 2 first
                // makes processNetData answer a successful check with a ticket-list request and
                // then open the booking dialog.
                if (!ClickUtils.isFastClick()) {
                    if (DeviceUtils.isLogin(mContext)) {
                        ticketStep = 2;
                        ShopApi.checkTicketBuy(HuoDongContentOldActivity.this, mContext, activityId, this);
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                }
                break;

            case R.id.huodong_titleleft_rl://顶部标题左侧点击
                finish();
                break;

            case R.id.huodong_zan_iv://赞按钮点击事件
                if (!ClickUtils.isFastClick() && activityInfo != null) {
                    if (DeviceUtils.isLogin(mContext)) {
                        //关注否状态
                        if (zanState == 1) {
                            ShopApi.createNice(HuoDongContentOldActivity.this,
                                    mContext, activityId, "", userToken, activityInfo.getName(),
                                    "", "", "", this);
                            zanState = 2;
                        } else if (zanState == 2) {
                            ShopApi.deleteNice(HuoDongContentOldActivity.this,
                                    mContext, activityId, "2",
                                    userToken, activityInfo.getName(), this);
                            zanState = 1;
                        }
                    } else {
                        LoginHelper.startLogin(HuoDongContentOldActivity.this, false);
                    }
                } else {
                    LogUtils.log("HuoDongContentActivity", "huodongdata is null.");
                }
                break;

            case R.id.huodong_share_iv:
                if (!ClickUtils.isFastClick() && activityInfo != null) {
                    // Long descriptions are shortened for sharing. For a 200-character text,
                    // substring(0, 139) keeps 139 characters, then "...", the share URL and a
                    // suffix are added. Shorter text is shared whole. The first banner image is
                    // attached, or null when there are no banner images.
                    if (activityInfo.getContent().toString().length() > 140) {
                        String shareText = activityInfo.getContent().substring(0, 139);
                        //分享action
                        ShareHelper.getInstance().share(mContext, activityInfo.getName(), shareUrl,
                                shareText + "..." + shareUrl + " (分享自@示例应用)", shareUrl,
                                imageUrls.isEmpty() ? null : imageUrls.get(0));
                    } else {
                        ShareHelper.getInstance().share(mContext, activityInfo.getName(), shareUrl,
                                activityInfo.getContent() + shareUrl + " (分享自@示例应用)",
                                shareUrl, imageUrls.isEmpty() ? null : imageUrls.get(0));
                    }

                } else {
                    LogUtils.log("HuoDongContentActivity", "huodongdata is null.");
                }
                break;

            case R.id.callphone_dailog_first://第一个电话的跳转按钮
                // Each phone row builds an ACTION_CALL intent from its stored number and closes
                // the dialog after starting the call.
                Uri uri = Uri.parse("" + phone1);
                intent = new Intent(Intent.ACTION_CALL, uri);
                startActivity(intent);
                phoneDialog.dismiss();
                break;

            case R.id.callphone_dailog_second://第二个电话的跳转按钮
                Uri uris = Uri.parse("" + phone2);
                intent = new Intent(Intent.ACTION_CALL, uris);
                startActivity(intent);
                phoneDialog.dismiss();
                break;

            case R.id.callphone_dailog_cancel:
                phoneDialog.dismiss();
                break;

        }
    }

    /**
     * + --- 点击预订按钮 加上的dialog
     */
    private void showTicketDialog() {
        // Builds a new booking dialog on each open, over the current ticketList. The view fields
        // it fills are used by the listeners set up below.
        ticketDialog = new Dialog(HuoDongContentOldActivity.this, R.style.CustomDialog);
        ticketDialog.setContentView(R.layout.dialog_booking);
        dialogBookingGrid = (GridView) ticketDialog.findViewById(R.id.dialog_booking_gv);
        dialogPriceView = (TextView) ticketDialog.findViewById(R.id.dialog_price_tv);
        dialogSubtractButton = (Button) ticketDialog.findViewById(R.id.dialog_subtract_btn);
        dialogAddButton = (Button) ticketDialog.findViewById(R.id.dialog_add_btn);
        dialogTicketButton = (Button) ticketDialog.findViewById(R.id.dialog_ticket_btn);
        dialogItemButton = (Button) ticketDialog.findViewById(R.id.item_dailogbooking_btn);
        dialogNumsEdit = (EditText) ticketDialog.findViewById(R.id.dialog_nums_et);
        ticketAdapter = new BookingDailogAdapter<TicketInfoDomain>(mContext, ticketList, this);
        dialogBookingGrid.setAdapter(ticketAdapter);

        //进入弹出界面的从下显示
        ticketDialog.setCanceledOnTouchOutside(true);
        // The dialog is anchored to the bottom and stretched horizontally, and a tap outside
        // closes it.
        Window mWindow = ticketDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        ticketDialog.show();

        // Nothing is selected when the dialog opens, so the count controls stay inactive until a
        // ticket is picked.
        ticketSelectable = false;
        //门票的点击事件
        dialogBookingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                ticketSelectable = true;
                // Only tickets with status "1" can be chosen. Tapping any other ticket clears the
                // selection flag, so the count controls go inactive.
                if (!ticketList.get(position).getStatus().equals("1")) {
                    ticketSelectable = false;
                } else {
                    // Keeps exactly one highlighted cell by alternating two slots. Click A: state
                    // 1 stores A in selectedView, lastSelectedView is null, state becomes 2. Click
                    // B: stored in lastSelectedView, A is grayed, state becomes 1. Click C: stored
                    // in selectedView, B is grayed, state becomes 2.
                    if (selectedTicketState == 1) {
                        selectedView = view;
                    } else if (selectedTicketState == 2) {
                        lastSelectedView = view;
                    }
                    //单选
                    if (selectedTicketState == 2) {
                        RelativeLayout selectedLayout = (RelativeLayout) selectedView;
                        //获取选中的button
                        dialogItemButton = (Button) selectedLayout.getChildAt(0);
                        dialogItemButton.setBackgroundResource(R.drawable.corners_yuanjiao_gray1);
                        dialogItemButton.setTextColor(Color.BLACK);
                        selectedTicketState = 1;
                    } else if (selectedTicketState == 1) {
                        if (lastSelectedView != null) {
                            RelativeLayout lastLayout = (RelativeLayout) lastSelectedView;
                            dialogItemButton = (Button) lastLayout.getChildAt(0);
                            dialogItemButton.setBackgroundResource(R.drawable.corners_yuanjiao_gray1);
                            dialogItemButton.setTextColor(Color.BLACK);
                            selectedTicketState = 2;
                        }

                        if (lastSelectedView == null) {
                            selectedTicketState = 2;
                        }

                    }

                    // Highlights the tapped cell, whose first child is the button. Its label
                    // becomes the ticket name shown on the payment screen.
                    RelativeLayout hasSelectedLayout = (RelativeLayout) view;
                    dialogItemButton = (Button) hasSelectedLayout.getChildAt(0);
                    dialogItemButton.setBackgroundResource(R.drawable.corners_yuanjiao_button);
                    dialogItemButton.setTextColor(Color.WHITE);
                    ticketName = dialogItemButton.getText().toString();
                    // Price and stock arrive as strings and are parsed here. A non-numeric value
                    // throws, and the parse runs before the dialog price is updated.
                    ticketPrice = Double.parseDouble(ticketList.get(position).getPrice());
                    ticketStock = Integer.parseInt(ticketList.get(position).getCount());
                    dialogPriceView.setText("" + BitmapUtils.formatPrice(ticketList.get(position).getPrice()));
                    selectedTicketIndex = position;
                    // Setting the count to 1 fires the text watcher, which checks the stock and
                    // shows the total for one ticket.
                    dialogNumsEdit.setText("1");
                }
            }
        });

        /**
         * 预定票数的输入监听
         */
        dialogNumsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks and prices every edit to the count while a ticket is selected. An empty
                // field is skipped, so ticketQuantity keeps its last value and the price text
                // stays as it was.
                if (ticketSelectable) {
                    ticketCountText = dialogNumsEdit.getText().toString();
                    // "00" is rejected and replaced by "0". The setText call fires this watcher
                    // again with "0".
                    if (ticketCountText.equals("00")) {
                        Toast.makeText(mContext, "请输入正确的票数", Toast.LENGTH_SHORT).show();
                        ticketCountText = "0";
                        dialogNumsEdit.setText("0");
                    }

                    if (ticketCountText != null && !ticketCountText.equals("")) {
                        // A count above stock is replaced by the stock value. The new text fires
                        // the watcher again and is then priced normally, e.g. stock 5 and input 9
                        // give 5.
                        if (Integer.parseInt(ticketCountText) > ticketStock) {
                            Toast.makeText(mContext, "已经超过剩余票数了哦！", Toast.LENGTH_SHORT).show();
                            dialogNumsEdit.setText("" + ticketStock);
                        } else {
                            if (!ticketCountText.equals("")) {
                                ticketQuantity = Integer.parseInt(ticketCountText);
                                // Total equals unit price times count, formatted by
                                // BitmapUtils.formatAmount, e.g. price 80.0 and count 3 give 240.0
                                // before formatting.
                                dialogPriceView.setText("" + BitmapUtils.formatAmount((ticketPrice * ticketQuantity)));
                            } else {
                                dialogPriceView.setText("");
                            }
                        }
                    }

                }
            }

        });

        /**
         * 预定票数的减少
         */
        dialogSubtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketSelectable) {
                    // The current field text is re-read before stepping, so a typed value is
                    // respected. Writing the new value triggers the text watcher, which reprices.
                    if (!ticketCountText.equals("")) {
                        ticketCountText = dialogNumsEdit.getText().toString();
                        ticketQuantity = Integer.parseInt(ticketCountText);
                    }
                    // The count stops at 0. One more tap at 0 shows a toast.
                    if (ticketQuantity > 0) {
                        prevQuantity = ticketQuantity - 1;
                        dialogNumsEdit.setText(Integer.toString(prevQuantity));
                    } else {
                        Toast.makeText(mContext, "已经是最少了哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        /**
         * 预定增加剩余数量
         */
        dialogAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticketSelectable) {
                    // Re-reads the typed count, then adds one, writing the value back only while
                    // it stays within stock.
                    if (!ticketCountText.equals("")) {
                        ticketCountText = dialogNumsEdit.getText().toString();
                        ticketQuantity = Integer.parseInt(ticketCountText);
                    }
                    nextQuantity = ticketQuantity + 1;

                    // With stock 5 and count 5, nextQuantity is 6, so the field is unchanged and a
                    // toast is shown.
                    if (nextQuantity <= ticketStock) {
                        dialogNumsEdit.setText(Integer.toString(nextQuantity));
                    } else {
                        Toast.makeText(mContext, "已经超过剩余票数了哦！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        /**
         * 弹框预定按钮的点击事件
         * 点击之后的下一个动作
         */
        dialogTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Confirm: an empty count shows the zero-ticket hint. A selected ticket with a
                    // total of 0 shows a toast. A positive total closes the dialog and opens the
                    // payment screen. Without a selection the user is asked to choose.
                    if (!ClickUtils.isFastClick()) {
                        if(StringUtils.isEmpty(dialogNumsEdit.getText().toString())){
                            ToastUtil.show(mContext,getResources().getString(R.string.activity_ticket_zero_tip));
                        }else{
                            if (ticketSelectable) {
                                if(ticketPrice * ticketQuantity == 0.0){
                                    Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                                } else if (ticketPrice * ticketQuantity > 0.0) {
                                    selectedTicket = ticketList.get(selectedTicketIndex);
                                    ticketId = selectedTicket.get_id();
                                    // The order line is written as a JSON-like string of ticket
                                    // id, count and unit price, e.g.
                                    // [{pid:'x',count:2,price:80.0}], and stored in AppConfig for
                                    // the payment flow.
                                    ticketInfoJson = "[{pid:'" + selectedTicket.get_id().toString() + "',count:" + dialogNumsEdit.getText().toString() + ",price:" + selectedTicket.getPrice().toString() + "}]";
                                    AppConfig.ticketInfoJson = ticketInfoJson;
                                    ticketDialog.dismiss();
                                    intent = new Intent();
                                    intent.setClass(mContext, MainPaymentActivity2.class);
                                    intent.putExtra("ordernums", "");
                                    intent.putExtra("", 2);
                                    intent.putExtra("desknums", "");
                                    intent.putExtra("ticketId", ticketId);
                                    intent.putExtra("shopid", shopId);
                                    intent.putExtra("activityid", activityId);
                                    intent.putExtra("showcontent", ticketName);
                                    intent.putExtra("", "");

                                    // The payment amount is the entered count times the ticket
                                    // price. int times Double unboxes to double, so count 2 and
                                    // price 80.0 give the string "160.0".
                                    int qty = Integer.parseInt(dialogNumsEdit.getText().toString());
                                    Double price = Double.valueOf(selectedTicket.getPrice().toString());
                                    intent.putExtra("price", "" + (qty * price));
                                    intent.putExtra("payinfo", buildPaymentInfo(qty, price, ticketName));
                                    intent.putExtra("shopName", activityInfo.getShopname());
                                    AppConfig.shopName = activityInfo.getShopname();
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(mContext, "您还没有选择哦！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            }
        });
    }

    /**
     * 拨打电话的对话框
     */
    private void showCallPhoneDialog(List<String> callPhoneList, Activity activity) {
        // The dialog opens only when at least one number exists. Texts are set only for lists of
        // exactly one or two numbers, and with one number the second row is hidden.
        if (callPhoneList != null && callPhoneList.size() >= 1) {
            phoneDialog = new Dialog(activity, R.style.CustomDialog);
            phoneDialog.setContentView(R.layout.dailog_callphone);
            callPhone1View = (TextView) phoneDialog.findViewById(R.id.callphone_dailogphone_tv_first);
            callPhone2View = (TextView) phoneDialog.findViewById(R.id.callphone_dailogphone_tv_second);
            callFirstLayout = (RelativeLayout) phoneDialog.findViewById(R.id.callphone_dailog_first);
            callSecondLayout = (RelativeLayout) phoneDialog.findViewById(R.id.callphone_dailog_second);
            callCancelLayout = (RelativeLayout) phoneDialog.findViewById(R.id.callphone_dailog_cancel);
            callFirstLayout.setOnClickListener(this);
            callSecondLayout.setOnClickListener(this);

            if (callPhoneList.size() == 1) {
                callPhone1View.setText(callPhoneList.get(0));
                callSecondLayout.setVisibility(View.GONE);
            }

            if (callPhoneList.size() == 2) {
                callPhone1View.setText(callPhoneList.get(0));
                callPhone2View.setText(callPhoneList.get(1));
            }
            callCancelLayout.setOnClickListener(this);

            //进入弹出界面的从下显示
            Window mWindow = phoneDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);
            phoneDialog.show();
        } else {
            Toast.makeText(mContext, "没有电话哦！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processNetData(String url, String data) {
        // Routes each response by exact URL equality and reads the result code with
        // JsonUtils.getCode. Codes other than the handled 1 or -1 are ignored, and a JSON parse
        // error is only printed.
        int resultCode;

        // The detail URL is rebuilt from the current activityId and userToken, so it matches only
        // when both still equal the values the request was built from.
        if (("https://api.music.example/activitys_2/" + activityId + "?usertoken=" + userToken).equals(url)) {// "活动详情页"
            try {
                resultCode = JsonUtils.getCode(data);
                switch (resultCode) {
                    case 1:
                        bindActivityInfo(data);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Code 1 shows the comment section and binds the first two comments. Code -1 with an empty
        // parsed list shows the placeholder and a count of (0).
        if ("https://api.music.example/comment/list_2".equals(url)) {// "评论列表"
            try {
                resultCode = JsonUtils.getCode(data);
                switch (resultCode) {
                    case 1:
                        nullCommentLayout.setVisibility(View.GONE);
                        commentRelLayout.setVisibility(View.VISIBLE);
                        bindCommentList(data);
                        break;
                }
                switch (resultCode) {
                    case -1:
                        commentList = (List<CommentInfo>) JsonUtils.parseList(data, new TypeToken<List<CommentInfo>>() {
                        }.getType());
                        if (commentList != null) {
                            if (commentList.size() == 0) {
                                commentRelLayout.setVisibility(View.GONE);
                                nullCommentLayout.setVisibility(View.VISIBLE);
                                commentNumView.setText("(" + commentList.size() + ")");
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Buy check before booking: ticketStep tells whether this reply answers the initial page
        // load (1) or the user's tap on the ticket button (2).
        if ("https://api.music.example/ticket/buyCheck".equals(url)) {// "预定门票前检测"
            try {
                resultCode = JsonUtils.getCode(data);
                switch (resultCode) {
                    case 1:
                        // On the initial check the ticket button takes the active style.
                        if (ticketStep == 1) {
                            ticketButton.setText("");
                            ticketButton.setBackgroundResource(R.drawable.corners_yuanjiao_button);
                            // The 500 ms delay runs the auto-open on a later pass, and
                            // performClick goes through onClick's login check and starts step 2.
                            ThreadHelper.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(openTicketDialog){
                                        //自动点击门票按钮
                                        ticketButton.performClick();
                                    }
                                }
                            },500);

                        }
                        // After a tap, a successful check fetches the ticket list. Its response,
                        // with ticketStep 2, opens the booking dialog.
                        if (ticketStep == 2) {
                            ShopApi.getTicketList(HuoDongContentOldActivity.this, mContext, activityId, this);
                        }
                        break;
                }
                // A refused check greys out the ticket button and disables it. When the user had
                // tapped, the server's message is also shown as a toast.
                switch (resultCode) {
                    case -1:
                        if (ticketStep == 1) {
                            ticketButton.setText("");
                            ticketButton.setBackgroundResource(R.drawable.huikuang);
                            ticketButton.setClickable(false);
                        }
                        if (ticketStep == 2) {
                            String errorMessage = JsonUtils.getMessage(data);
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                            ticketButton.setText("");
                            ticketButton.setBackgroundResource(R.drawable.huikuang);
                            ticketButton.setClickable(false);
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Ticket-list response: during step 2 it opens the booking dialog. Otherwise it only
        // stores the list and the lowest-effort price preview.
        if ("https://api.music.example/ticket/getByActivity".equals(url)) {// "获得门票"
            try {
                if (JsonUtils.getCode(data) == 1) {
                    if (ticketStep == 2) {
                        bindTicketList(data);
                    } else {
                        // The detail response and this one can arrive in either order. If tickets
                        // come first, activityInfo is still null and nothing is shown, and
                        // bindActivityInfo shows the price later. If details come first, they hid
                        // the section, and it is shown here.
                        ticketList = (List<TicketInfoDomain>) JsonUtils.parseList(data, new TypeToken<List<TicketInfoDomain>>() {
                        }.getType());
                        //初始化门票所对应的价格
                        if (activityInfo != null && "2".equals(activityInfo.getType()) && ticketList != null && !ticketList.isEmpty()) {
                            ticketPriceView.setText("" + BitmapUtils.formatPrice(ticketList.get(0).getPrice()));
                            ticketLayout.setVisibility(View.VISIBLE);
                            commentViewLayout.setVisibility(View.VISIBLE);
                            line1View.setVisibility(View.VISIBLE);
                            ticketPriceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Any non-success code hides the whole ticket and price area.
                    ticketList = (List<TicketInfoDomain>) JsonUtils.parseList(data, new TypeToken<List<TicketInfoDomain>>() {
                    }.getType());
                    ticketLayout.setVisibility(View.GONE);
                    commentViewLayout.setVisibility(View.GONE);
                    line1View.setVisibility(View.GONE);
                    ticketPriceLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Comment-like response: the liked row chosen by commentTarget gets the filled icon, and
        // the comment list is reloaded so the counts come from the server.
        if ("https://api.music.example/nice/create?3".equals(url)) {// "点赞类型-评论"
            try {
                resultCode = JsonUtils.getCode(data);
                switch (resultCode) {
                    case 1:
                        if (commentTarget == 1) {
                            zanIcon1.setImageResource(R.drawable.comment_zaned);
                        }
                        if (commentTarget == 2) {
                            zanIcon2.setImageResource(R.drawable.comment_zaned);
                        }

                        // The second row's like count is made visible even when it was hidden for
                        // zero likes, and the reloaded list then sets its text.
                        zanNum2View.setVisibility(View.VISIBLE);
                        AppConfig.loadFinished = true;

                        ShopApi.refreshCommentList(HuoDongContentOldActivity.this,
                                mContext, 2, 1, activityId, "", userToken, this);
                        break;
                }
                switch (resultCode) {
                    case -1:
                        JsonUtils.getMessage(data);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Activity-like success shows the filled icon and posts a follow-state change event with
        // the event id and true.
        if ("https://api.music.example/nice/create?2".equals(url)) {// "点赞类型-活动图"
            try {
                if (JsonUtils.getCode(data) == 1) {
                    zanIcon.setImageResource(R.drawable.shopliked);
                    //通知关注状态变化
                    EventPoster.getInstance().post(new FollowRecordEntity(activityInfo.get_id(), true), 13);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // After an unlike, the outline icon is chosen by scroll state: the dark variant once the
        // title bar is at least 90% shown, the light one over the banner.
        if ("https://api.music.example/nice/delete?2".equals(url)) {// "取消取赞类型-活动图"
            try {
                if (JsonUtils.getCode(data) == 1) {
                    zanIcon.setImageResource((scrollRatio >= 0.9 ? R.drawable.shoplike_black : R.drawable.shoplike));
                    //通知关注状态变化
                    EventPoster.getInstance().post(new FollowRecordEntity(activityInfo.get_id(), false), 13);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Order response: like the dialog's confirm path, it opens payment, but it also carries
        // the returned order id. It reads the dialog's count field and selectedTicket, so it
        // relies on the dialog having been used first.
        if ("https://api.music.example/ticket/buy_v2".equals(url)) {// "购票下单"
            try {
                if (JsonUtils.getCode(data) == 1) {
                    OrderIdDomain orderIdDomain = JsonUtils.parseObject(data, OrderIdDomain.class);
                    intent = new Intent();
                    intent.setClass(mContext, MainPaymentActivity2.class);
                    intent.putExtra("ordernums", orderIdDomain.getId());
                    intent.putExtra("", 2);
                    intent.putExtra("desknums", "");
                    intent.putExtra("ticketId", ticketId);
                    intent.putExtra("shopid", shopId);
                    intent.putExtra("activityid", activityId);
                    intent.putExtra("showcontent", ticketName);
                    intent.putExtra("", orderIdDomain.getOid());

                    int qty = Integer.parseInt(dialogNumsEdit.getText().toString());
                    Double price = Double.valueOf(selectedTicket.getPrice().toString());
                    intent.putExtra("price", "" + (qty * price));
                    intent.putExtra("payinfo", buildPaymentInfo(qty, price, ticketName));
                    intent.putExtra("shopName", activityInfo.getShopname());
                    AppConfig.shopName = activityInfo.getShopname();


                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 构建支付信息(商品名&价格 = 支付信息)
     * + --- buildPaymentInfo() --- +
     *
     * @param quantity 数量
     * @param price    价格
     * @param name     商品名
     */
    private String buildPaymentInfo(int quantity, Double price, String name) {
        // Returns an empty string until the detail response has been bound.
        if (activityInfo == null) {
            return "";
        }
        StringBuilder tempBuilder = new StringBuilder();
        // Joins event name, unit price, quantity, start time and end time with "&#", e.g.
        // "Live&#80.0&#2&#<start>&#<end>".
        tempBuilder.append(activityInfo.getName()).append("&#").append(price.toString()).append("&#").append(quantity).append("&#")
                .append(activityInfo.getStarttime()).append("&#").append(activityInfo.getEndtime());
        return tempBuilder.toString();
    }

    /**
     * 解析门票列表并弹出预定对话框
     * + --- bindTicketList() --- +
     *
     * @param data 获得数据
     */
    private void bindTicketList(String data) {
        // Replaces ticketList with the fresh server list before building the dialog, so the grid
        // and the index lookups in showTicketDialog use the same list.
        try {
            ticketList = (List<TicketInfoDomain>) JsonUtils.parseList(data, new TypeToken<List<TicketInfoDomain>>() {
            }.getType());
            showTicketDialog();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** + --- 评论动态的渲染开始 ---+
     * 当前的评论列表
     * + --- bindCommentList() --- +
     *
     * @param data 获取的数据
     */
    private void bindCommentList(String data) {
        // Parses the comment page, shows the total count, and fills the two preview rows from the
        // first and second entries. An empty list shows the placeholder instead.
        try {
            commentPage = JsonUtils.parseObject(data,
                    NewCommentInfo.class);
            commentNumView.setText("(" + commentPage.getTotalSize() + ")");
            if (commentPage.getComments() != null && commentPage.getComments().size() > 0) {
                commentNumView.setText("(" + commentPage.getTotalSize() + ")");
                commentList = commentPage.getComments();
                if (commentList != null) {
                    if (commentList.size() > 0) {
                        topComment = commentList.get(0);
                        // With exactly one comment the second row, its divider and its like button
                        // are hidden. They are shown again once a later list has two or more.
                        if (commentList.size() == 1) {
                            headRound2.setVisibility(View.GONE);
                            line3View.setVisibility(View.GONE);
                            commentContentLayout2.setVisibility(View.GONE);
                            zanLayout2.setVisibility(View.GONE);
                        }
                        if (commentList.size() > 1) {
                            headRound2.setVisibility(View.VISIBLE);
                            line3View.setVisibility(View.VISIBLE);
                            commentContentLayout2.setVisibility(View.VISIBLE);
                            // The second comment's id is stored so its like button can send it.
                            // The like count is hidden when it is "0".
                            secondComment = commentList.get(1);
                            secondCommentId = secondComment.get_id().toString();
                            commentNick2View.setText(secondComment.getNickname());
                            commentContent2View.setText(secondComment.getComment());
                            if (secondComment.getNicecount().equals("0")) {
                                zanNum2View.setVisibility(View.INVISIBLE);
                            } else {
                                zanNum2View.setVisibility(View.VISIBLE);
                            }
                            zanNum2View.setText(secondComment.getNicecount());
                            date2View.setText(DateFormatUtils.formatCommentTime(secondComment.getCreatedate()));

                            // The commenter's role picks the nickname color. NORMAL also hides the
                            // badge icon, INTERNAL and SINGER show it. Other roles leave both as
                            // they were.
                            if (secondComment.getUserrole() != null) {
                                if (secondComment.getUserrole().equals("NORMAL")) {
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.qian_hui);
                                    commentNick2View.setTextColor(color);
                                    headIcon2.setVisibility(View.GONE);
                                } else if (secondComment.getUserrole().equals("INTERNAL")) {
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.ju_huang);
                                    commentNick2View.setTextColor(color);
                                    headIcon2.setVisibility(View.VISIBLE);
                                } else if (secondComment.getUserrole().equals("SINGER")) {
                                    headIcon2.setVisibility(View.VISIBLE);
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.lan);
                                    commentNick2View.setTextColor(color);
                                }
                            }

                            if (secondComment.getReplayuserrole() != null) {
                                if (secondComment.getReplayuserrole().equals("NORMAL")) {
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.qian_hui);
                                    toNick2View.setTextColor(color);

                                } else if (secondComment.getReplayuserrole().equals("INTERNAL")) {
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.ju_huang);
                                    toNick2View.setTextColor(color);

                                } else if (secondComment.getReplayuserrole().equals("SINGER")) {
                                    int color = HuoDongContentOldActivity.this.getResources().getColor(R.color.lan);
                                    toNick2View.setTextColor(color);
                                }
                            }

                            //标识是否赞过，如果没有为-1
                            if (secondComment.getCannice() != null) {
                                if (secondComment.getCannice().equals("-1")) {
                                    zanIcon2.setImageResource(R.drawable.comment_zan);
                                } else {
                                    zanIcon2.setImageResource(R.drawable.comment_zaned);
                                }
                            }

                            //有回复对象时显示被回复人的名字，否则只显示昵称
                            if (secondComment.getReplyname() != null && !secondComment.getReplyname().equals("")) {
                                toNick2View.setVisibility(View.VISIBLE);
                                replyPrefix2View.setVisibility(View.VISIBLE);
                                commentNick2View.setText(secondComment.getNickname());
                                toNick2View.setText(secondComment.getReplyname());
                            } else {
                                toNick2View.setVisibility(View.GONE);
                                replyPrefix2View.setVisibility(View.GONE);
                                commentNick2View.setText(secondComment.getNickname());
                            }

                            // Avatars are loaded at 80 by 80 into the round image views when a
                            // head URL list is present.
                            if (secondComment.getHeadurl() != null && secondComment.getHeadurl().size() > 0) {
                                ImageLoader.getInstance().loadImage(secondComment.getHeadurl().
                                                get(0), headRound2, 80, 80,
                                        2, 0);
                            }

                        }

                        // The first comment uses the same role-to-color rules as the second. The
                        // constant-first equals calls return false for a null role instead of
                        // throwing.
                        if ("NORMAL".equals(topComment.getUserrole())) {
                            int color = this.getResources().getColor(R.color.qian_hui);
                            commentNick1View.setTextColor(color);
                            headIcon1.setVisibility(View.GONE);
                        } else if ("INTERNAL".equals(topComment.getUserrole())) {
                            int color = this.getResources().getColor(R.color.ju_huang);
                            commentNick1View.setTextColor(color);
                            headIcon1.setVisibility(View.VISIBLE);
                        } else if ("SINGER".equals(topComment.getUserrole())) {
                            headIcon1.setVisibility(View.VISIBLE);
                            int color = this.getResources().getColor(R.color.lan);
                            commentNick1View.setTextColor(color);
                        }

                        if (topComment.getReplayuserrole() != null) {
                            if ("NORMAL".equals(topComment.getReplayuserrole())) {
                                int color = this.getResources().getColor(R.color.qian_hui);
                                toNick1View.setTextColor(color);
                            } else if ("INTERNAL".equals(topComment.getReplayuserrole())) {
                                int color = this.getResources().getColor(R.color.ju_huang);
                                toNick1View.setTextColor(color);
                            } else if ("SINGER".equals(topComment.getReplayuserrole())) {
                                int color = this.getResources().getColor(R.color.lan);
                                toNick1View.setTextColor(color);
                            }
                        }
                        //有回复对象时显示被回复人的名字，否则只显示昵称
                        if (topComment.getReplyname() != null && !topComment.getReplyname()
                                .equals("")) {
                            toNick1View.setVisibility(View.VISIBLE);
                            replyPrefix1View.setVisibility(View.VISIBLE);
                            commentNick1View.setText(topComment.getNickname());
                            toNick1View.setText(topComment.getReplyname());
                        } else {
                            toNick1View.setVisibility(View.GONE);
                            replyPrefix1View.setVisibility(View.GONE);
                            commentNick1View.setText(topComment.getNickname());
                        }
                        // The first comment's id is kept for its like button.
                        topCommentId = topComment.get_id().toString();
                        if (topCommentId != null) {
                            if (topComment.getHeadurl() != null &&
                                    topComment.getHeadurl().size() > 0) {
                                ImageLoader.getInstance().loadImage(topComment.getHeadurl().
                                                get(0), headRound1, 80, 80,
                                        2, 0);
                            }
                        }
                        commentContent1View.setText(topComment.getComment());
                        // Like counts of "0" are hidden but keep their space (INVISIBLE), so the
                        // row layout does not shift.
                        if ("0".equals(topComment.getNicecount())) {
                            zanNum1View.setVisibility(View.INVISIBLE);
                        } else {
                            zanNum1View.setVisibility(View.VISIBLE);
                        }
                        zanNum1View.setText(topComment.getNicecount());
                        date1View.setText(DateFormatUtils.formatCommentTime(topComment.getCreatedate()));
                        // A "-1" cannice value shows the empty like icon. Any other value,
                        // including null, shows the filled icon.
                        if ("-1".equals(topComment.getCannice())) {
                            zanIcon1.setImageResource(R.drawable.comment_zan);
                        } else {
                            zanIcon1.setImageResource(R.drawable.comment_zaned);
                        }
                    }
                }
            } else {
                commentRelLayout.setVisibility(View.GONE);
                nullCommentLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /** + --- 活动动态的渲染开始 ---+
     * 当前的活动动态
     * + --- bindActivityInfo() --- +
     *
     * @param data 获取的数据
     */
    private void bindActivityInfo(String data) {
        try {
            // Parses the event detail and fills the header, description, venue, phones, artists
            // and banner. It also sets zanState and the ticket-area visibility, and marks loading
            // finished.
            activityInfo = JsonUtils.parseObject(data, JinQiHuoDong.class);
            if (activityInfo != null) {
                shopId = activityInfo.getShopid();
                artistList = activityInfo.getArtist();
                // An empty artist list hides the artist section. Otherwise a new adapter over the
                // server list replaces the initial empty one.
                if (artistList.size() == 0) {
                    yirenLayout.setVisibility(View.GONE);
                } else {
                    artistAdapter = new ArtistAdapter<ArtistDomain>(mContext, artistList, this);
                    startGrid.setAdapter(artistAdapter);
                }

                shareUrl = activityInfo.getShareurl();
                calendarList = activityInfo.getCalendar();
                commentCount = activityInfo.getCommentcount().toString();
                topicView.setText(activityInfo.getName().toString());
                titleView.setText(activityInfo.getName().toString());
                // Start and end are formatted to dates for comparison. A single-day event shows
                // its date plus a start–end time range, and a multi-day event shows only the two
                // dates.
                String startDate = DateFormatUtils.formatDate(activityInfo.getStarttime().toString());
                String endDate = DateFormatUtils.formatDate(activityInfo.getEndtime().toString());

                if (activityInfo.getStatus() != null) {
                    // The ticket button is shown only for status "0". Other values leave its
                    // layout visibility unchanged.
                    if (activityInfo.getStatus().equals("0")) {
                        //门票预定按钮是否显示
                        ticketButton.setVisibility(View.VISIBLE);
                    }
                }

                // 如果startDate = endDate 的话
                if (startDate.equals(endDate)) {
                    datetimeView.setText(startDate + "  " +
                            DateFormatUtils.formatTime(activityInfo.getStarttime().toString())
                            + "-" + DateFormatUtils.formatTime(
                            activityInfo.getEndtime().toString()));
                } else {
                    datetimeView.setText(startDate + "-" + endDate);
                }
                descriptionView.setText(activityInfo.getContent());
                if (!StringUtils.isEmpty(activityInfo.getContent())) {
                    // The line count exists only after the TextView has been laid out. Before that
                    // it is 0, and the more button stays hidden. More than four lines clamps the
                    // text to four with an ellipsis and shows the button.
                    int mLineCount = (descriptionView.getLayout() != null ? descriptionView.getLayout()
                            .getLineCount() : 0);
                    if (mLineCount <= 4) {
                        moreDescLayout.setVisibility(View.GONE);
                    } else if (mLineCount > 4) {
                        moreDescLayout.setVisibility(View.VISIBLE);
                        descriptionView.setMaxLines(4);
                        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
                shopId = activityInfo.getShopid();
                // The server's cannice field sets the starting like state: "-1" means not liked
                // (zanState 1), and anything else means liked (zanState 2).
                if (activityInfo.getCannice() != null && activityInfo.getCannice().equals("-1")) {
                    zanIcon.setImageResource(R.drawable.shoplike);
                    zanState = 1;
                } else {
                    zanIcon.setImageResource(R.drawable.shopliked);
                    zanState = 2;
                }
                // Type "2" events show the ticket area only when tickets have already arrived.
                // Otherwise, or for other types, it is hidden, and the ticket-list response may
                // show it later.
                if (activityInfo.getType().equals("2")) {
                    ticketLayout.setVisibility(View.VISIBLE);
                    commentViewLayout.setVisibility(View.VISIBLE);
                    line1View.setVisibility(View.VISIBLE);
                    ticketPriceLayout.setVisibility(View.VISIBLE);
                    if (ticketList != null && !ticketList.isEmpty()) {
                        ticketPriceView.setText("" + BitmapUtils.formatPrice(ticketList.get(0)
                                .getPrice()));
                    } else {
                        ticketLayout.setVisibility(View.GONE);
                        commentViewLayout.setVisibility(View.GONE);
                        line1View.setVisibility(View.GONE);
                        ticketPriceLayout.setVisibility(View.GONE);
                    }
                } else {
                    ticketLayout.setVisibility(View.GONE);
                    commentViewLayout.setVisibility(View.GONE);
                    line1View.setVisibility(View.GONE);
                    ticketPriceLayout.setVisibility(View.GONE);
                }

                if (activityInfo.getShopname() != null && !activityInfo.getShopname().equals("")) {
                    // The venue icon appears only when a shop id exists, matching the rule that
                    // the venue row navigates only with a shop id.
                    barImage.setVisibility(StringUtils.isEmpty(shopId) ? View.GONE : View.VISIBLE);
                    barNameView.setText(activityInfo.getShopname().toString());
                } else {
                    barNameLayout.setVisibility(View.GONE);
                    line2View.setVisibility(View.GONE);
                }

                if (activityInfo.getAddress() != null && !activityInfo.getAddress().equals("")) {
                    addressView.setText(activityInfo.getAddress().toString());
                }

                // Only the first one or two numbers are kept as phone1 and phone2 for the call
                // buttons. The whole list goes to the phone dialog.
                if (activityInfo.getPhone() != null && activityInfo.getPhone().size() > 0) {
                    phoneList = activityInfo.getPhone();
                    if (phoneList.size() == 1) {
                        phone1 = activityInfo.getPhone().get(0).toString();
                    }
                    if (phoneList.size() == 2) {
                        phone1 = activityInfo.getPhone().get(0).toString();
                        phone2 = activityInfo.getPhone().get(1).toString();
                    }
                }

                imageUrls = new ArrayList<String>();
                // Every image except the first goes into the banner. Index 0 is skipped, so four
                // server images give three pages.
                for (int i = 0; i < activityInfo.getImage().size(); i++) {
                    if (i > 0) {
                        imageUrls.add(activityInfo.getImage().get(i));
                    }
                }

                // The banner URL list is also stored in AppConfig, where other screens can read
                // it.
                AppConfig.imageUrls = imageUrls;

                // Dots are built only for two or more pages. onPageSelected updates them only in
                // that case too, so indicatorViews is never read when it was not built.
                if (imageUrls.size() > 1) {
                    indicatorViews = new ImageView[imageUrls.size()];
                    for (int i = 0; i < indicatorViews.length; i++) {
                        ImageView imageView = new ImageView(mContext);
                        indicatorViews[i] = imageView;
                        if (i == 0) {
                            indicatorViews[i]
                                    .setBackgroundResource(R.drawable.page_indicator_focused);
                        } else {
                            indicatorViews[i]
                                    .setBackgroundResource(R.drawable.page_indicator_unfocused);
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        layoutParams.leftMargin = 5;
                        layoutParams.rightMargin = 5;
                        indicatorLayout.addView(imageView, layoutParams);
                    }
                }
                // One ImageView per banner URL, with a placeholder shown until ImageLoader fills
                // it at full width and 16:9 height.
                pageViews = new ImageView[imageUrls.size()];
                for (int i = 0; i < pageViews.length; i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageResource(R.drawable.zhanweitu);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().loadImage(imageUrls.get(i), imageView, screenWidth, screenWidth / 16 * 9, 2, 0);
                    pageViews[i] = imageView;
                    final int position = i;
                    // Tapping a page opens ShopHomePagerActivity with that page's index and a
                    // zoom-in animation.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), ShopHomePagerActivity.class);
                            intent.putExtra("position",position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoom_enter, 0);
                        }
                    });
                }

                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(this);
                if (imageUrls.size() > 1) {
                    // With several pages the pager starts far from position 0, so the user can
                    // swipe back as well as forward. With 3 pages it starts at 300, and 300 % 3 =
                    // 0 shows the first image.
                    viewPager.setCurrentItem((pageViews.length) * 100);
                } else {
                    viewPager.setCurrentItem(0);
                }
                createScheduler();
            }
            // Loading is marked finished even when the parsed detail is null.
            AppConfig.loadFinished = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建定时器
     */
    private void createScheduler() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Banner adapter that loops by mapping every pager position onto the fixed pageViews array
     * with position % length.
     */
    public class HuoDongAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Two or more pages report Integer.MAX_VALUE items to allow endless swiping, and zero
            // or one page reports its real count.
            return pageViews.length > 1 ? Integer.MAX_VALUE : pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Pages are never removed from the container, so each ImageView stays attached once it has
         * been added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewGroup.addView throws when the view already has a parent, which happens when the
            // looping pager asks for a page that is still attached. The exception is swallowed and
            // the same view is returned.
            try {
                container.addView(pageViews[position % pageViews.length], 0);
            } catch (Exception e) {
            }
            return pageViews[position % pageViews.length];
        }
    }

    private HuoDongAdapter pagerAdapter;

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The looping position is reduced to a real page index before the dots are updated, e.g.
     * position 301 with 3 pages selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (pageViews.length > 1) {
            updateIndicator(position % pageViews.length);
        }
    }

    /**
     * Exactly the dot at selectIndex gets the focused background, and every other dot gets the
     * unfocused one.
     */
    private void updateIndicator(int selectIndex) {
        for (int i = 0; i < indicatorViews.length; i++) {
            if (i == selectIndex) {
                indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    //监听 ScrollView 滚动变化
    @Override
    public void onScrollChanged(PullToZoomScrollView scrollView, int l, int y, int oldl, int oldt) {
        // The ratio is the scroll offset over three quarters of the screen width. With 1080 px,
        // 1080/4*3 = 810, so y = 405 gives 0.5 and y = 729 gives 0.9, where the icons switch to
        // their dark variants.
        scrollRatio = (y / ((float) (screenWidth / 4 * 3))) * 1.0f;
        if (scrollRatio >= 0.9) {
            zanIcon.setImageResource(zanState == 1 ? R.drawable.shoplike_black : R.drawable.shopliked);
            shareIcon.setImageResource(R.drawable.live_share_black);
            titleLeftIcon.setImageResource(R.drawable.live_back_black);
        } else {
            zanIcon.setImageResource(zanState == 1 ? R.drawable.shoplike : R.drawable.shopliked);
            shareIcon.setImageResource(R.drawable.live_share);
            titleLeftIcon.setImageResource(R.drawable.live_back);
        }

        // The title text appears all at once at 0.9, while the bar background fades in step with
        // the ratio. Past 1, e.g. y = 1000 giving about 1.23, both are held at full opacity.
        titleView.setAlpha(scrollRatio >= 0.9 ? 1.0f : 0.0f);
        if (scrollRatio <= 1) {
            titleBarLayout.setAlpha(scrollRatio);
        } else {
            titleBarLayout.setAlpha(1);
            titleView.setAlpha(1);
        }

    }

    /**
     * Releases the banner bitmaps, then swaps in an empty page array and notifies the adapter so
     * its count drops to 0. The two avatar images are released too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageViews != null && pageViews.length != 0) {
            for (ImageView imageView1 : pageViews) {
                BitmapUtils.releaseImageView(imageView1);
            }
            pageViews = new ImageView[0];
            pagerAdapter.notifyDataSetChanged();
        }
        BitmapUtils.releaseImageView(headRound1);
        BitmapUtils.releaseImageView(headRound2);
    }

    /**
     * View references assigned in initView. The venue icon's visibility follows the shop id, and
     * the two layouts are shown or hidden together with the ticket area.
     */
    private ImageView headIcon1, headIcon2, barImage;
    private RelativeLayout commentViewLayout, ticketPriceLayout;
}
