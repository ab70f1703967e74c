/*
 * Shows one venue's home screen, filling it in as the server answers. The activity reads a shop id
 * from its launch intent or deep-link data and requests the shop's details through ShopApi. Every
 * answer comes back through processNetData, which picks a handler by comparing the exact request
 * URL. The shop-details answer starts follow-up requests for the nearby activities and the
 * upcoming live show, and the comment preview is reloaded on every onResume and after a successful
 * comment like. Parsed models (shopInfo, liveInfo, the two preview comments and two activities)
 * stay in fields so that later clicks can read their ids, tokens and like states, and several
 * values are also published through static AppConfig fields. A guide overlay starts only after
 * both the menu section and the live section have reported in.
 */
package cn.zenrorio.dudumusic.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongListActivity;
import cn.zenrorio.dudumusic.activity.other.MapShowActivity;
import cn.zenrorio.dudumusic.activity.yiren.UserHomeActivity;
import cn.zenrorio.dudumusic.adapter.ArtistAdapter2;
import cn.zenrorio.dudumusic.doim.CDate;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JiJiangYanChu;
import cn.zenrorio.dudumusic.domain.MyJinQiHuoDong;
import cn.zenrorio.dudumusic.domain.ShopComment;
import cn.zenrorio.dudumusic.domain.ShopHomeIfo;
import cn.zenrorio.dudumusic.domain.XianChangRiLiBean;
import cn.zenrorio.dudumusic.goods.view.DrinksBigKindsActivity;
import cn.zenrorio.dudumusic.iface.ImageLoadCallback;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.target.MaterialShowcaseView;
import cn.zenrorio.dudumusic.target.ShowcaseSequence;
import cn.zenrorio.dudumusic.target.ShowcaseConfig;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.ClickUtils;
import cn.zenrorio.dudumusic.utils.DateFormatUtils;
import cn.zenrorio.dudumusic.utils.DensityUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.ImageLoader;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.ShareHelper;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.view.CustomFlowLayout;
import cn.zenrorio.dudumusic.view.MyTextView;
import cn.zenrorio.dudumusic.widget.NetworkCallback;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//店内主页
public class ShopHomeActivity extends BaseActivity implements NetworkCallback {


    private ScrollView scrollView;
    /**
     * Text views for the shop header, the live card, the activity cards and the two comment
     * preview rows. Many come in pairs because the same value is written into both live-card
     * layouts, or into comment row 1 and row 2. All are bound in initView and filled by the show*
     * methods as responses arrive.
     */
    private TextView titleTv, drinkDescTv, shopNameTv, dateTv1, liveTimeTv1,
            dateTv2, upcomingLiveNameTv2, tabCommentCountTv1, liveZanCountTv1,
            activityContentTv, eventZanCountTv2, eventCommentCountTv2, eventZanCountTv1,
            eventCommentCountTv1, eventDescTv1, commentContentTv1, commentNickTv1,
            commentReplyToTv1, lineTv, liveZanCountTv, tabCommentCountTv,
            commentCountTv, shopDescTv, addressTv, timeTv, nowMenuTv, commentZanCountTv2,
            commentZanCountTv1, commentContentTv2, commentReplyToTv2, commentNickTv2, commentReplyNickTv2,
            commentReplyNickTv1, eventDescTv2, upcomingLiveNameTv1, liveNameTv, nullCommentTv, zanCountTv,
            songButtonTv1, songButtonTv2, nullLiveTv,liveCommentCountTv1,liveCommentCountTv;
    private RoundImageView liveHeadImage, commentHeadImage1, commentHeadImage2;
    private ImageView shopImage, titleLeftIcon, commentHeadIcon1, commentHeadIcon2,
            activityImage1, activityImage2;
    private ImageView descIcon, liveZanIcon, liveCommentIcon, songButtonIcon1, songButtonIcon2,
            activityContentImage, zanCommentIcon1, zanCommentIcon2;
    private ImageView phoneIcon, addressIcon, liveTimeIcon1, liveTimeIcon2,
            titleRightIcon, logoImage, zanIcon;
    private LinearLayout moreDescLayout, addressLayout, zanCommentLayout2,
            zanCommentLayout1, songButtonLayout1, songButtonLayout2, timeLayout,liveContainer;
    private RelativeLayout moreCommentLayout, moreActivityLayout, commentLayout,
            activityLayout, menuLayout, liveCalendarLayout1,
            wantCommentLayout, titleLeftLayout, activityLayout1,
            activityLayout2, nullCommentLayout, inTitleLayout, liveCalendarLayout2, activityEventLayout;
    private CustomFlowLayout signFlowLayout;
    private ArtistAdapter2<ArtistDomain> artistAdapter;
    private GridView startListGrid;
    private TextView listTagTv;
    private RelativeLayout titleLayout;
    /**
     * Description expand state: 1 means collapsed to four lines, 2 means expanded. It is flipped
     * by the more-description click and starts collapsed.
     */
    private int descState = 1;
    /**
     * Local toggle for the shop like button, flipped on each tap. Which value means liked depends
     * on the shop's cannice at load time; the trace is in onClick.
     */
    private int zanState = 1;
    /**
     * Identifier handed to ShowcaseSequence when the guide sequence is created.
     */
    private final String tag = "ShopHomeActivity";
    /**
     * shopId keys every request made here. userToken is read once in initData. The two shop URLs
     * are rebuilt on each processNetData call and compared with the incoming URL.
     */
    private String shopId, userToken, liveId, firstCommentId, secondCommentId,
            activityId1, activityId2, phone1, phone2, commentCount, shareUrl,
            shopInfoUrlWithToken, shopInfoUrl;
    /**
     * Tag texts of the first artist of the upcoming show. showLiveInfo clears and refills them
     * each time it runs.
     */
    private List<String> positionTags, musicTags;
    private List<MyJinQiHuoDong> activityList;
    private List<CommentInfo> commentList;
    private JiJiangYanChu liveInfo;
    private CommentInfo firstComment, secondComment;
    private ShopHomeIfo shopInfo;
    /**
     * Rendered line count of the shop description, used to decide whether the expand control is
     * shown.
     */
    private int lineCount;
    /**
     * Pipe-joined tag string built in showLiveInfo. It is reset to empty before each rebuild so
     * tags from an earlier response are not kept.
     */
    private String tagText = "";
    private Intent intent;
    private CDate date;
    private List<XianChangRiLiBean> liveCalendarList = new ArrayList<>();
    private MyJinQiHuoDong activity1, activity2;
    /**
     * commentLikeTarget is 1 or 2. It is set just before a comment like request, so the response
     * handler knows which preview row's icon to mark as liked.
     */
    private int screenWidth, spareCount = 0, commentLikeTarget;
    private View xianchangLine;
    /**
     * The guide waits for two sections (menu and live) to report. showcaseDone counts reports so
     * far; for example, the menu report makes it 1, the live report makes it 2, and then the
     * sequence starts once.
     */
    private int showcaseTotal = 2, showcaseDone = 0;
    private ShowcaseSequence showcaseSequence;

    /**
     * Registers the activity with DNApplication, sets the screen layout, measures the screen width
     * from the default display, binds every view, and hides the live-card extras until data
     * arrives.
     */
    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_content);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        scrollView = (ScrollView) findViewById(R.id.shophome_sv);
        shopImage = (ImageView) findViewById(R.id.shophome_img);
        songButtonLayout1 = (LinearLayout) findViewById(R.id.shophome_qiangge_btn);
        songButtonLayout2 = (LinearLayout) findViewById(R.id.shophome_qiangge_btn1);
        liveCalendarLayout1 = (RelativeLayout) findViewById(R.id.shophome_nowyanchu_rl);
        titleLayout = (RelativeLayout) findViewById(R.id.shophome_title_rl);
        commentLayout = (RelativeLayout) findViewById(R.id.shophome_comment_rl);
        nullCommentLayout = (RelativeLayout) findViewById(R.id.shophome_nullcomment_rl);
        inTitleLayout = (RelativeLayout) findViewById(R.id.shophome_intitle_rl);
        activityLayout = (RelativeLayout) findViewById(R.id.shophome_jinqihuodong_rl);
        menuLayout = (RelativeLayout) findViewById(R.id.shophome_nowmenu_rl);
        activityLayout1 = (RelativeLayout) findViewById(R.id.shophome_jinqihuodong_rl1);
        activityLayout2 = (RelativeLayout) findViewById(R.id.shophome_jinqihuodong_rl2);
        liveCalendarLayout2 = (RelativeLayout) findViewById(R.id.shophome_nowyanchu_rl1);
        activityEventLayout = (RelativeLayout) findViewById(R.id.shophome_activity_rl);
        addressTv = (TextView) findViewById(R.id.shophome_address_tv);
        shopDescTv = (TextView) findViewById(R.id.shophome_desc_tv);
        drinkDescTv = (TextView) findViewById(R.id.shophome_drinkdesc_tv);
        timeTv = (TextView) findViewById(R.id.shophome_time_tv);
        liveNameTv = (TextView) findViewById(R.id.shophome_yanchuname_tv);
        liveZanCountTv = (TextView) findViewById(R.id.shophome_yanchuzannums_tv);
        liveCommentCountTv = (TextView) findViewById(R.id.shophome_yanchucommentnums_tv);
        eventDescTv1 = (TextView) findViewById(R.id.shophome_eventdesc_tv1);
        eventDescTv2 = (TextView) findViewById(R.id.shophome_eventdesc_tv2);
        nowMenuTv = (TextView) findViewById(R.id.shophome_nowmenu_tv);
        nullLiveTv = (TextView) findViewById(R.id.shophome_nullyanchu_tv);
        activityContentTv = (TextView) findViewById(R.id.shophome_activity_content_tv);
        songButtonTv1 = (TextView) findViewById(R.id.shophome_qiangge_btn_tv);
        songButtonTv2 = (TextView) findViewById(R.id.shophome_qiangge_btn_tv1);
        liveHeadImage = (RoundImageView) findViewById(R.id.shophome_yanchuheadface_riv);
        commentHeadImage1 = (RoundImageView) findViewById(R.id.shophome_commentheadfaceriv1);
        commentHeadImage2 = (RoundImageView) findViewById(R.id.shophome_commentheadfaceriv2);
        activityImage1 = (ImageView) findViewById(R.id.shophome_jinqihuodong_iv1);
        activityImage2 = (ImageView) findViewById(R.id.shophome_jinqihuodong_iv2);
        descIcon = (ImageView) findViewById(R.id.shophome_desc_iv);
        liveZanIcon = (ImageView) findViewById(R.id.shophome_yanchuzan_iv);
        liveCommentIcon = (ImageView) findViewById(R.id.shophome_yanchucommentnums_iv);
        activityContentImage = (ImageView) findViewById(R.id.shophome_activity_content_iv);
        eventZanCountTv1 = (TextView) findViewById(R.id.shophome_eventzannums_tv1);
        eventZanCountTv2 = (TextView) findViewById(R.id.shophome_eventzannums_tv2);
        eventCommentCountTv1 = (TextView) findViewById(R.id.shophome_eventcommentnums_tv1);
        eventCommentCountTv2 = (TextView) findViewById(R.id.shophome_eventcommentnums_tv2);
        commentNickTv1 = (TextView) findViewById(R.id.shophome_commentnick_tv1);
        commentReplyNickTv1 = (TextView) findViewById(R.id.shophome_docommentnick_tv1);
        commentReplyToTv1 = (TextView) findViewById(R.id.shophome_tocommentnick_tv1);
        commentNickTv2 = (TextView) findViewById(R.id.shophome_commentnick_tv2);
        commentReplyNickTv2 = (TextView) findViewById(R.id.shophome_docommentnick_tv2);
        commentReplyToTv2 = (TextView) findViewById(R.id.shophome_tocommentnick_tv2);
        commentContentTv1 = (TextView) findViewById(R.id.shophome_commentcontent_tv1);
        commentContentTv2 = (TextView) findViewById(R.id.shophome_commentcontent_tv2);
        commentZanCountTv1 = (TextView) findViewById(R.id.shophome_commentzannums_tv1);
        commentZanCountTv2 = (TextView) findViewById(R.id.shophome_commentzannums_tv2);
        nullCommentTv = (TextView) findViewById(R.id.shophome_nullcomment_tv);
        titleTv = (TextView) findViewById(R.id.shophome_title_tv);
        shopNameTv = (TextView) findViewById(R.id.shophome_name_tv);
        lineTv = (TextView) findViewById(R.id.shophome_line_tv);
        dateTv2 = (TextView) findViewById(R.id.shophome_date_tv2);
        dateTv1 = (TextView) findViewById(R.id.shophome_date_tv1);
        tabCommentCountTv = (TextView) findViewById(R.id.shophome_teb3_commentnums_tv);
        tabCommentCountTv1 = (TextView) findViewById(R.id.shophome_teb3_commentnums_tv1);
        liveTimeTv1 = (TextView) findViewById(R.id.shophome_time_tv1);
        liveCommentCountTv1 = (TextView) findViewById(R.id.shophome_yanchucommentnums_tv1);
        liveZanCountTv1 = (TextView) findViewById(R.id.shophome_yanchuzannums_tv1);
        upcomingLiveNameTv1 = (TextView) findViewById(R.id.shophome_jijiangyanchu_tv);
        upcomingLiveNameTv2 = (TextView) findViewById(R.id.shophome_jijiangyanchu_tv1);
        commentCountTv = (TextView) findViewById(R.id.shophome_commentnums_tv);
        zanCountTv = (TextView) findViewById(R.id.shophome_zannums_tv);
        moreCommentLayout = (RelativeLayout) findViewById(R.id.shophome_morecomment_ll);
        xianchangLine = findViewById(R.id.xianchang_line1);
        addressLayout = (LinearLayout) findViewById(R.id.shophome_address_ll);
        wantCommentLayout = (RelativeLayout) findViewById(R.id.shophome_wantcomment_ll);
        zanCommentLayout1 = (LinearLayout) findViewById(R.id.shophome_zancomment_ll);
        zanCommentLayout2 = (LinearLayout) findViewById(R.id.shophome_zancomment_ll1);
        moreActivityLayout = (RelativeLayout) findViewById(R.id.shophome_morehuodong_ll);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.shophome_titleleft_rl);
        moreDescLayout = (LinearLayout) findViewById(R.id.shophome_moredesc_ll);
        timeLayout=(LinearLayout)findViewById(R.id.shophome_time_ll);
        liveContainer=(LinearLayout)findViewById(R.id.live_container);
        zanCommentIcon1 = (ImageView) findViewById(R.id.shophome_zancomment_iv1);
        zanCommentIcon2 = (ImageView) findViewById(R.id.shophome_zancomment_iv2);
        addressIcon = (ImageView) findViewById(R.id.shophome_address_iv);
        titleLeftIcon = (ImageView) findViewById(R.id.shophome_titleleft_iv);
        phoneIcon = (ImageView) findViewById(R.id.shophome_phone_iv);
        zanIcon = (ImageView) findViewById(R.id.shophome_zan_iv);
        titleRightIcon = (ImageView) findViewById(R.id.shophome_titleright_iv);
        liveTimeIcon1=(ImageView)findViewById(R.id.shophome_time_iv);
        liveTimeIcon2=(ImageView)findViewById(R.id.shophome_time_iv1);
        logoImage = (ImageView) findViewById(R.id.shophome_logoheadface_tv);
        commentHeadIcon1 = (ImageView) findViewById(R.id.shophome_commentheadface_v1);
        commentHeadIcon2 = (ImageView) findViewById(R.id.shophome_commentheadface_v2);
        songButtonIcon1 = (ImageView) findViewById(R.id.shophome_qiangge_btn_icon);
        songButtonIcon2 = (ImageView) findViewById(R.id.shophome_qiangge_btn_icon1);
        signFlowLayout = (CustomFlowLayout) findViewById(R.id.shophome_listsign_cfl);
        startListGrid = (GridView) findViewById(R.id.shophome_startlist_gv);
        listTagTv = (TextView) findViewById(R.id.shophome_listtag_tv);
        // The in-title bar and the title text start fully transparent instead of GONE, so they
        // keep their space in the layout.
        inTitleLayout.setAlpha(0);
        titleTv.setAlpha(0);
        // These live-card pieces stay hidden until a live response arrives. The shopInfoUrl branch
        // of processNetData turns them on for status 1 and off again for -1.
        liveTimeIcon1.setVisibility(View.GONE);
        liveHeadImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        liveCommentIcon.setVisibility(View.GONE);
        liveZanIcon.setVisibility(View.GONE);
        xianchangLine.setVisibility(View.GONE);
    }

    /**
     * Only builds the guide sequence, with a 500 ms delay config. Items are added later by
     * showMenuGuide and showLiveGuide, and the sequence starts once both have run.
     */
    private void showGuide() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);
        showcaseSequence = new ShowcaseSequence(this, tag);
        showcaseSequence.setConfig(config);
    }

    /**
     * Resolves the shop id, loads the user token, prepares the lists and sends the first request.
     * Everything else on the screen is driven by that first response.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A plain in-app launch carries the id as the "shopid" extra. A launch that has intent
        // data reads the id from the URI's query string instead.
        if (getIntent().getData() == null) {
            shopId = getIntent().getStringExtra("shopid");
        } else {
            Uri uri = getIntent().getData();
            shopId = uri.getQueryParameter("");
        }
        // Published globally so other screens can tell which shop is current.
        AppConfig.currentShopId = shopId;
        // Index 0 of the stored user info is used as the token in every request made from this
        // screen.
        userToken = DeviceUtils.getUserInfo(mContext)[0];
        if (userToken.equals("")) {
            userToken = "";
        }
        // These lists must exist before any response arrives. showLiveInfo clears positionTags and
        // musicTags and appends to topArtists, and the phone click passes phones on before shop
        // details may have replaced it.
        placeholderList = new ArrayList<>();
        phones = new ArrayList<>();
        topArtists = new ArrayList<>();
        positionTags = new ArrayList<>();
        musicTags = new ArrayList<>();
        getSupportFragmentManager().beginTransaction();
        // The shop-details answer is handled in processNetData. showGuide runs here because
        // showMenuGuide and showLiveGuide both use showcaseSequence and need it to have been
        // created.
        ShopApi.getShopInfo(this, mContext, shopId, userToken, this);
        showGuide();
    }

    @Override
    public void setClickListener() {
        // Every view here sends its clicks to this activity's onClick, which tells them apart by
        // view id. The artist grid is the one exception: it gets its own item listener below.
        songButtonLayout1.setOnClickListener(this);
        songButtonLayout2.setOnClickListener(this);
        liveCalendarLayout1.setOnClickListener(this);
        liveCalendarLayout2.setOnClickListener(this);
        moreCommentLayout.setOnClickListener(this);
        moreActivityLayout.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        wantCommentLayout.setOnClickListener(this);
        zanCommentLayout1.setOnClickListener(this);
        zanCommentLayout2.setOnClickListener(this);
        moreDescLayout.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        activityLayout1.setOnClickListener(this);
        activityLayout2.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        titleRightIcon.setOnClickListener(this);
        commentHeadImage1.setOnClickListener(this);
        commentHeadImage2.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        nullCommentLayout.setOnClickListener(this);
        activityEventLayout.setOnClickListener(this);
        // Any artist cell opens the shop's calendar, whichever position was tapped. The shop name
        // comes from AppConfig.currentShopName, which showShopInfo sets.
        startListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getApplicationContext(), ShopRiLiActivity.class);
                intent.putExtra("shopid", shopId);
                intent.putExtra("shopname", AppConfig.currentShopName);
                startActivity(intent);
            }
        });
    }

    /**
     * Reacts to the song button according to liveInfo.getStatus(). Status "3" and status "2" each
     * show a toast, and a logged-out user on status "1" is sent to login. It reads liveInfo, which
     * only showLiveInfo assigns.
     */
    private void onSongButtonClick(){
        // A tap that comes too soon after the previous one is ignored. This keeps a double tap
        // from opening two screens or sending two requests; most click paths in this class use the
        // same guard.
        if (!ClickUtils.isFastClick()) {
            if ("3".equals(liveInfo.getStatus())) {
                Toast.makeText(mContext, R.string.soon_can_song, Toast.LENGTH_SHORT).show();
            } else if ("2".equals(liveInfo.getStatus())) {
                Toast.makeText(mContext, R.string.end_can_song, Toast.LENGTH_SHORT).show();
            }
            if (DeviceUtils.isLogin(mContext)) {
                if ("1".equals(liveInfo.getStatus())) {
                }
            } else {
                if ("1".equals(liveInfo.getStatus())) {
                    LoginHelper.startLogin(this, false);
                }
            }
        }
    }

    /**
     * Opens ShopRiLiActivity for this shop, passing both the id and the cached shop name. Both
     * live-card layouts and the event layout lead here.
     */
    private void openCalendar(){
        if (!ClickUtils.isFastClick()) {
            intent = new Intent(getApplicationContext(), ShopRiLiActivity.class);
            intent.putExtra("shopid", shopId);
            intent.putExtra("shopname", AppConfig.currentShopName);
            startActivity(intent);
        }
    }

    /**
     * Sets the global AppConfig.huoDongListType to 1 before starting the list screen, so the value
     * is already in place when that screen runs.
     */
    private void openActivityList(){
        if (!ClickUtils.isFastClick()) {
            intent = new Intent();
            AppConfig.huoDongListType = 1;
            intent.setClass(mContext, HuoDongListActivity.class);
            intent.putExtra("shopid", shopId);
            startActivity(intent);
        }
    }

    /**
     * Opens the comment list for this shop with type "1". openAllComments builds exactly the same
     * intent.
     */
    private void openCommentList(){
        if (!ClickUtils.isFastClick()) {
            intent = new Intent();
            intent.setClass(mContext, CommentListActivity.class);
            intent.putExtra("", shopId);
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }

    /**
     * The same comment-list intent plus the isUpKeyboard and isLogin flags. It is used by the
     * write-a-comment entry.
     */
    private void openCommentListWithKeyboard(){
        if (!ClickUtils.isFastClick()) {
            intent = new Intent();
            intent.setClass(mContext,
                    CommentListActivity.class);
            intent.putExtra("", shopId);
            intent.putExtra("type", "1");
            intent.putExtra("isUpKeyboard", true);
            intent.putExtra("isLogin", true);
            startActivity(intent);
        }
    }

    /**
     * Used by both the preview block and the empty-comment block, so a tap on either opens the
     * full list.
     */
    private void openAllComments(){
        if (!ClickUtils.isFastClick()) {
            intent = new Intent();
            intent.setClass(mContext,
                    CommentListActivity.class);
            intent.putExtra("", shopId);
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }

    /**
     * Likes the first preview comment, and login is required. commentLikeTarget is set to 1 before
     * the request so the response marks row 1. When the comment's usertoken equals userToken,
     * meaning it is the user's own comment, no request is sent.
     */
    private void likeFirstComment(){
        if (!ClickUtils.isFastClick()) {
            if (DeviceUtils.isLogin(mContext)) {
                commentLikeTarget = 1;
                if (!firstComment.getUsertoken().equals(userToken)) {
                    ShopApi.createLike(this, mContext,
                            firstCommentId, "", userToken,
                            firstComment.getNickname(), DeviceUtils.getUserInfo(mContext)[3],
                            firstComment.getType(), firstComment.getUsertoken(),  this);
                }
            } else {
                LoginHelper.startLogin(this, false);
            }
        }
    }

    /**
     * Mirror of likeFirstComment for row 2. It sets commentLikeTarget to 2 so the shared response
     * handler marks the second icon.
     */
    private void likeSecondComment(){
        if (!ClickUtils.isFastClick()) {
            if (DeviceUtils.isLogin(mContext)) {
                commentLikeTarget = 2;
                if (!secondComment.getUsertoken().equals(userToken)) {
                    ShopApi.createLike(this, mContext,
                            secondCommentId, "", userToken,
                            secondComment.getNickname(), DeviceUtils.getUserInfo(mContext)[3],
                            secondComment.getType(), secondComment.getUsertoken(),  this);
                }
            } else {
                LoginHelper.startLogin(this, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Several ids share one handler here, such as both live layouts with the event layout, and
        // both comment blocks.
        switch (v.getId()) {
            case R.id.shophome_morecomment_ll:
                openCommentList();
                break;
            case R.id.shophome_address_ll:
                // Ignored until the shop details have loaded. Each coordinate is passed only when
                // non-empty, so the map screen gets either a real value or no extra at all.
                if(shopInfo!=null){
                    intent = new Intent();
                    intent.setClass(mContext, MapShowActivity.class);
                    if (shopInfo.getLocationx() != null && !shopInfo.getLocationx().equals("")) {
                        intent.putExtra("jingdu", shopInfo.getLocationx());
                    }
                    if (shopInfo.getLocationy() != null && !shopInfo.getLocationy().equals("")) {
                        intent.putExtra("weidu", shopInfo.getLocationy());
                    }
                    intent.putExtra("name", shopInfo.getName());
                    intent.putExtra("address", shopInfo.getAddress());
                    startActivity(intent);
                }
                break;
            case R.id.shophome_moredesc_ll:
                // From collapsed (1), the single-line limit is removed and the up arrow shown.
                // From expanded (2), the view is set back to four lines and the down arrow shown.
                // showShopInfo makes this control visible only when the text runs past four lines.
                if (descState == 1) {
                    shopDescTv.setSingleLine(false);
                    descIcon.setImageResource(R.drawable.jiantoushang);
                    descState = 2;
                } else if (descState == 2) {
                    shopDescTv.setLines(4);
                    descIcon.setImageResource(R.drawable.live_down);
                    descState = 1;
                }
                break;
            case R.id.shophome_phone_iv:
                // Builds the call dialog from the phone list that showShopInfo loaded. Before that
                // load, the list is the empty one created in initData.
                showCallDialog(phones, this);
                break;
            case R.id.shophome_nowmenu_rl:
                // Opens the drinks screen for this shop. showShopInfo shows this row only for
                // productfunction 1 or 2.
                intent = new Intent();
                intent.setClass(mContext, DrinksBigKindsActivity.class);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
                break;
            case R.id.shophome_nowyanchu_rl:
            case R.id.shophome_nowyanchu_rl1:
            case R.id.shophome_activity_rl:
                openCalendar();
                break;
            case R.id.shophome_qiangge_btn:
                onSongButtonClick();
                break;
            case R.id.shophome_qiangge_btn1:
                onSongButtonClick();
                break;
            case R.id.shophome_morehuodong_ll:
                openActivityList();
                break;
            case R.id.shophome_jinqihuodong_rl1:
                // The activity cards use the ids captured in showActivities. If a card is tapped
                // before that, the extra is null.
                intent = new Intent();
                intent.setClass(mContext, HuoDongContentActivity.class);
                intent.putExtra("activityid", activityId1);
                startActivity(intent);
                break;
            case R.id.shophome_jinqihuodong_rl2:
                intent = new Intent();
                intent.setClass(mContext, HuoDongContentActivity.class);
                intent.putExtra("activityid", activityId2);
                startActivity(intent);
                break;
            case R.id.shophome_nullcomment_rl:
            case R.id.shophome_comment_rl:
                openAllComments();
                break;
            case R.id.shophome_wantcomment_ll:
                openCommentListWithKeyboard();
                break;
            case R.id.shophome_commentheadfaceriv1:
                // Opening a commenter's home page needs login. The token comes from the comment
                // parsed in showComments.
                if (!ClickUtils.isFastClick()) {
                    if (DeviceUtils.isLogin(mContext)) {
                        intent = new Intent();
                        intent.setClass(mContext, UserHomeActivity.class);
                        intent.putExtra("token", firstComment
                                .getUsertoken().toString());
                        startActivity(intent);
                    } else {
                        LoginHelper.startLogin(this, false);
                    }

                }
                break;
            case R.id.shophome_zancomment_ll:
                likeFirstComment();
                break;
            case R.id.shophome_commentheadfaceriv2:
                if (!ClickUtils.isFastClick()) {
                    if (DeviceUtils.isLogin(mContext)) {
                        intent = new Intent();
                        intent.setClass(mContext, UserHomeActivity.class);
                        intent.putExtra("token", secondComment
                                .getUsertoken().toString());
                        startActivity(intent);
                    } else {
                        LoginHelper.startLogin(this, false);
                    }

                }
                break;
            case R.id.shophome_zancomment_ll1:
                likeSecondComment();
                break;
            case R.id.shophome_titleleft_rl:
                finish();
                break;
            case R.id.shophome_zan_iv:
                if (!ClickUtils.isFastClick()) {
                    if (shopInfo != null) {
                        if (DeviceUtils.isLogin(mContext)) {
                            // The shop like toggle reads zanState relative to cannice at load
                            // time. If cannice is "-1" (shown unliked), state 1 sends createLike
                            // and moves to 2, and state 2 sends cancelLike and moves to 1.
                            // Otherwise it is reversed. For example, a shop loaded as liked: first
                            // tap sends cancelLike and sets 2, second tap sends createLike and
                            // sets 1. The icon changes only when the matching response reports
                            // status 1.
                            if ("-1".equals(shopInfo.getCannice())) {
                                if (zanState == 1) {
                                    ShopApi.createLike(this, mContext,
                                            shopId, "", userToken,
                                            shopInfo.getName(), "",
                                            "", "", this);
                                    zanState = 2;
                                } else if (zanState == 2) {
                                    ShopApi.cancelLike(this, mContext, shopId, "1", userToken,
                                            shopInfo.getName(), this);
                                    zanState = 1;
                                }
                            } else {
                                if (zanState == 2) {
                                    ShopApi.createLike(this, mContext,
                                            shopId, "", userToken,
                                            shopInfo.getName(), "",
                                            "", "", this);
                                    zanState = 1;
                                } else if (zanState == 1) {
                                    ShopApi.cancelLike(this, mContext, shopId, "1", userToken,
                                            shopInfo.getName(), this);
                                    zanState = 2;
                                }
                            }
                        } else {
                            LoginHelper.startLogin(this, false);
                        }
                    }
                }
                break;
            case R.id.shophome_titleright_iv:
                if (!ClickUtils.isFastClick()) {
                    if(shopInfo!=null){
                        if (DeviceUtils.isLogin(mContext)) {
                            // Sharing needs both loaded details and login. The link is built from
                            // the server-given shareUrl, the shop id, a "shop" type and the user
                            // token.
                            String url = BitmapUtils.buildShareUrl(mContext, shareUrl, shopInfo.get_id(), "shop",
                                    DeviceUtils.getUserInfo(mContext)[0]);
                            // Descriptions over 100 characters are cut to their first 99 plus
                            // "...", so 150 characters become 99 and an ellipsis; shorter text is
                            // sent whole. The first shop image is the thumbnail, so getImage()
                            // needs at least one entry.
                            if (shopInfo.getContent().toString().length() > 100) {
                                String desc = shopInfo.getContent().toString().substring(0, 99);
                                ShareHelper.getInstance().share(mContext,
                                        shopInfo.getName().toString(),
                                        url, desc + "..." + url + " (分享自@ExampleApp)", url,
                                        shopInfo.getImage().get(0) );
                            } else {
                                ShareHelper.getInstance().share(mContext,
                                        shopInfo.getName().toString(),
                                        url, shopInfo.getContent().toString() + url + " (分享自@ExampleApp)", url,
                                        shopInfo.getImage().get(0) );
                            }
                        } else {
                            LoginHelper.startLogin(this, false);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dialog built by showCallDialog and kept in callPhoneDialog. phones holds the numbers from
     * the shop details.
     */
    private Dialog callPhoneDialog;
    private List<String> phones;

    /**
     * Creates the call dialog with the CustomDialog style and the call-phone content layout, and
     * stores it in callPhoneDialog.
     */
    private void showCallDialog(final List<String> phones, Activity activity) {
        callPhoneDialog = new Dialog(activity, R.style.CustomDialog);
        callPhoneDialog.setContentView(R.layout.dailog_callphone);
    }

    private void showMenuGuide() {
        // Adds a rectangle highlight over the menu row only when that row is visible; showShopInfo
        // hides it when productfunction is 0. Either way, the menu section then counts as
        // reported.
        if (menuLayout.getVisibility() == View.VISIBLE) {
            MaterialShowcaseView target = new MaterialShowcaseView.Builder(this)
                    .setTarget(menuLayout)
                    .setDismissOnTouch(true)
                    .setMaskColour(getResources().getColor(R.color.darkblack))
                    .setDismissText(R.drawable.drink)
                    .withRectangleShape()
                    .build();
            showcaseSequence.addSequenceItem(target);
        }
        showcaseDone++;
        // Whichever of this method and showLiveGuide runs second starts the sequence. The counter
        // has to equal showcaseTotal exactly, so a third report does not start the sequence again.
        if (showcaseTotal == showcaseDone) {
            showcaseSequence.start();
        }
    }

    private void showLiveGuide() {
        // Adds one highlight for each visible live-card layout, so zero, one or two items may join
        // the sequence. Then the live section counts as reported.
        if (liveCalendarLayout1.getVisibility() == View.VISIBLE) {
            MaterialShowcaseView target = new MaterialShowcaseView.Builder(this)
                    .setTarget(liveCalendarLayout1)
                    .setDismissOnTouch(true)
                    .setMaskColour(getResources().getColor(R.color.darkblack))
                    .setDismissText(R.drawable.date_live)
                    .withRectangleShape()
                    .build();
            showcaseSequence.addSequenceItem(target);
        }

        if (liveCalendarLayout2.getVisibility() == View.VISIBLE) {
            MaterialShowcaseView target = new MaterialShowcaseView.Builder(this)
                    .setTarget(liveCalendarLayout2)
                    .setDismissOnTouch(true)
                    .setMaskColour(getResources().getColor(R.color.darkblack))
                    .setDismissText(R.drawable.date_live)
                    .withRectangleShape()
                    .build();
            showcaseSequence.addSequenceItem(target);
        }
        showcaseDone++;
        if (showcaseTotal == showcaseDone) {
            showcaseSequence.start();
        }
    }

    private List<String> placeholderList;
    /**
     * When a show has more than four artists, this holds the first four for the artist grid.
     */
    private List<ArtistDomain> topArtists;


    /**
     * One callback for every ShopApi response. Each block compares the incoming URL with one exact
     * string and handles only that response, so a URL that differs in query, token or id passes
     * through every block silently.
     */
    @Override
    public void processNetData(final String url, final String jsonData) {
        // Both shop URLs are rebuilt from the current shopId and userToken on every call, so the
        // comparisons always use the values held right now.
        shopInfoUrl = "https://api.music.example/shop/view_2/" + shopId + "/single";
        shopInfoUrlWithToken = "https://api.music.example/shop/view_2/" + shopId + "/" + userToken;


        // Shop-details response. Status 1 fills the page and starts further requests. The
        // section-visibility rule and the menu guide run whatever the status, so the guide counter
        // moves on even when the load fails; a JSONException skips both.
        if (shopInfoUrlWithToken.equals(url)) {
            try {
                if (JsonUtils.getStatus(jsonData) == 1) {
                    showShopInfo(jsonData);
                }

                updateSectionVisibility();
                showMenuGuide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Live response. Status 1 reveals every live-card piece and fills it. Status -1 means
        // there is no upcoming show, so the calendar falls back to today's day and month and only
        // the empty-state text and the first calendar layout stay visible.
        if (shopInfoUrl.equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    nullLiveTv.setVisibility(View.GONE);
                    liveCalendarLayout2.setVisibility(View.VISIBLE);
                    songButtonLayout1.setVisibility(View.VISIBLE);
                    liveHeadImage.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.VISIBLE);
                    liveNameTv.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    signFlowLayout.setVisibility(View.VISIBLE);
                    listTagTv.setVisibility(View.VISIBLE);
                    liveCommentIcon.setVisibility(View.VISIBLE);
                    liveZanIcon.setVisibility(View.VISIBLE);
                    liveCommentCountTv.setVisibility(View.VISIBLE);
                    xianchangLine.setVisibility(View.VISIBLE);
                    liveZanCountTv.setVisibility(View.VISIBLE);
                    liveTimeIcon1.setVisibility(View.VISIBLE);
                    showLiveInfo(jsonData);

                } else if (statusCode == -1) {
                    // A new CDate gives the current date. showLiveInfo fills the same globals from
                    // the show's own date when a show exists.
                    AppConfig.calendarDay = new CDate().getDay();
                    AppConfig.calendarMonth = new CDate().getMonth();

                    nullLiveTv.setVisibility(View.VISIBLE);
                    liveCalendarLayout1.setVisibility(View.VISIBLE);
                    liveCalendarLayout2.setVisibility(View.GONE);
                    songButtonLayout1.setVisibility(View.GONE);
                    liveHeadImage.setVisibility(View.GONE);
                    logoImage.setVisibility(View.GONE);
                    liveNameTv.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.GONE);
                    signFlowLayout.setVisibility(View.GONE);
                    listTagTv.setVisibility(View.GONE);
                    liveCommentIcon.setVisibility(View.GONE);
                    liveZanIcon.setVisibility(View.GONE);
                    liveCommentCountTv.setVisibility(View.GONE);
                    xianchangLine.setVisibility(View.GONE);
                    liveZanCountTv.setVisibility(View.GONE);
                    liveTimeIcon1.setVisibility(View.GONE);

                }

                // Runs after either status, so the shop's role settings can still override the
                // calendar rows, and the live section reports to the guide counter.
                updateSectionVisibility();
                showLiveGuide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Nearby-activities response. Status -1 hides the whole section, and status 1 can still
        // hide it if the parsed list is empty.
        if ("https://api.music.example/activity/getOtherList".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    showActivities(jsonData);
                }

                if (statusCode == -1) {
                    activityLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Comment-preview response. Status 1 switches from the empty state to the two-row preview.
        // On -1 the body is parsed as ShopComment items only to test for emptiness; a non-empty
        // list on -1 leaves the views as they were.
        if ("https://api.music.example/comment/list?1".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    nullCommentLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                    showComments(jsonData);
                }

                if (statusCode == -1) {
                    commentList = JsonUtils.parseList(jsonData,
                            new TypeToken<List<ShopComment>>() {
                            }.getType());

                    if (commentList != null && commentList.size() == 0) {
                        commentLayout.setVisibility(View.GONE);
                        nullCommentLayout.setVisibility(View.VISIBLE);
                        tabCommentCountTv1.setText("(" + commentList.size() + ")");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Comment like response. Success marks the row stored in commentLikeTarget as liked, sets
        // needRefreshComment, and reloads the preview with the same arguments onResume uses, so
        // the counts come back from the server. Status -1 is read as an already-liked answer.
        if ("https://api.music.example/nice/create?3".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    Toast.makeText(mContext,
                            "",
                            Toast.LENGTH_SHORT).show();
                    commentZanCountTv1.setVisibility(View.VISIBLE);

                    if (commentLikeTarget == 1) {
                        zanCommentIcon1.setImageResource(R.drawable.comment_zaned);
                    }
                    if (commentLikeTarget == 2) {
                        zanCommentIcon2.setImageResource(R.drawable.comment_zaned);
                    }

                    AppConfig.needRefreshComment = true;
                    ShopApi.getCommentList(this,
                            mContext, 2,
                            1, shopId, "", userToken,
                            this);
                }

                if (statusCode == -1) {
                    JsonUtils.parseBaseInfo(jsonData);
                    Toast.makeText(mContext,
                            "您已点过赞了",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Shop like and unlike responses only swap the heart icon, and only on status 1. The
        // onClick toggle has already changed zanState, whatever the answer.
        if ("https://api.music.example/nice/create?1".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    zanIcon.setImageResource(R.drawable.shopliked);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("https://api.music.example/nice/delete?1".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == 1) {
                    zanIcon.setImageResource(R.drawable.shoplike);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A -1 from the song check asks again for the upcoming live show, which runs showLiveInfo
        // again and refreshes the live card.
        if ("https://api.music.example/song/checkSong".equals(url)) {
            try {
                int statusCode = JsonUtils.getStatus(jsonData);
                if (statusCode == -1) {
                    ShopApi.requestUpcomingLive(this, mContext,
                            shopId, this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills the two preview rows from the first two parsed comments; an empty or null list changes
     * nothing. Row 2 is handled first, and only when there are two or more comments, then row 1.
     * Nickname colour and badge follow userrole, and the reply-name colour follows replayuserrole.
     */
    private void showComments(String jsonData) {
        try {
            commentList = JsonUtils.parseList(jsonData,
                    new TypeToken<List<CommentInfo>>() {
                    }.getType());

            if (commentList != null && commentList.size() > 0) {
                firstComment = commentList.get(0);

                // With exactly one comment, row 1 is shown and every row-2 view and the divider
                // are hidden.
                if (commentList.size() == 1) {
                    zanCommentLayout1.setVisibility(View.VISIBLE);
                    commentContentTv1.setVisibility(View.VISIBLE);
                    commentNickTv1.setVisibility(View.VISIBLE);
                    commentHeadImage1.setVisibility(View.VISIBLE);
                    dateTv1.setVisibility(View.VISIBLE);
                    zanCommentLayout2.setVisibility(View.GONE);
                    commentContentTv2.setVisibility(View.GONE);
                    commentNickTv2.setVisibility(View.GONE);
                    commentHeadImage2.setVisibility(View.GONE);
                    lineTv.setVisibility(View.GONE);
                    dateTv2.setVisibility(View.GONE);
                    commentReplyNickTv2.setVisibility(View.GONE);
                    commentReplyToTv2.setVisibility(View.GONE);
                }
                if (commentList.size() > 1) {
                    zanCommentLayout2.setVisibility(View.VISIBLE);
                    commentContentTv2.setVisibility(View.VISIBLE);
                    commentNickTv2.setVisibility(View.VISIBLE);
                    commentHeadImage2.setVisibility(View.VISIBLE);
                    lineTv.setVisibility(View.VISIBLE);
                    dateTv2.setVisibility(View.VISIBLE);
                    secondComment = commentList.get(1);
                    secondCommentId = secondComment.get_id().toString();
                    // Role styling: NORMAL uses R.color.qian_hui and hides the badge icon.
                    // INTERNAL uses R.color.ju_huang and SINGER uses R.color.lan, both with the
                    // badge shown. Any other role keeps the previous colour and badge.
                    if (secondComment.getUserrole() != null) {
                        if (secondComment.getUserrole().equals("NORMAL")) {
                            int color = getResources().getColor(R.color.qian_hui);
                            commentNickTv2
                                    .setTextColor(color);
                            commentHeadIcon2.setVisibility(View.GONE);
                        } else if (secondComment.getUserrole().equals("INTERNAL")) {
                            int color = getResources().getColor(R.color.ju_huang);
                            commentNickTv2
                                    .setTextColor(color);
                            commentHeadIcon2.setVisibility(View.VISIBLE);
                        } else if (secondComment.getUserrole().equals("SINGER")) {
                            commentHeadIcon2.setVisibility(View.VISIBLE);
                            int color = getResources().getColor(R.color.lan);
                            commentNickTv2
                                    .setTextColor(color);

                        }
                    }

                    if (secondComment.getReplayuserrole() != null) {
                        if (secondComment.getReplayuserrole().equals("NORMAL")) {
                            int color = getResources().getColor(R.color.qian_hui);
                            commentReplyToTv2.setTextColor(color);
                        } else if (secondComment.getReplayuserrole().equals("INTERNAL")) {
                            int color = getResources().getColor(R.color.ju_huang);
                            commentReplyToTv2.setTextColor(color);
                        } else if (secondComment.getReplayuserrole().equals("SINGER")) {
                            int color = getResources().getColor(R.color.lan);
                            commentReplyToTv2.setTextColor(color);
                        }
                    }

                    if (secondComment.getNickname() != null
                            && !StringUtils.isEmpty(secondComment.getNickname())) {
                        commentNickTv2.setText(secondComment.getNickname());
                    }

                    if (secondComment.getComment() != null
                            && !StringUtils.isEmpty(secondComment.getComment())) {
                        commentContentTv2.setText(secondComment.getComment());
                    }

                    // A count of "0" makes the view INVISIBLE rather than GONE, so nearby views
                    // keep their place, and "0" is still set as its text. A null or empty count
                    // leaves the view untouched.
                    if (secondComment.getNicecount() != null
                            && !StringUtils.isEmpty(secondComment.getNicecount())) {
                        if (secondComment.getNicecount().equals("0")) {
                            commentZanCountTv2.setVisibility(View.INVISIBLE);
                        } else {
                            commentZanCountTv2.setVisibility(View.VISIBLE);
                        }
                        commentZanCountTv2.setText(secondComment.getNicecount());
                    }

                    dateTv2.setText(DateFormatUtils.formatCommentDate(secondComment.getCreatedate()));

                    // cannice "-1" is read as not yet liked and shows comment_zan. Null or any
                    // other value shows the liked icon.
                    if (secondComment.getCannice() != null
                            && "-1".equals(secondComment.getCannice())) {
                        zanCommentIcon2
                                .setImageResource(R.drawable.comment_zan);
                    } else {
                        zanCommentIcon2
                                .setImageResource(R.drawable.comment_zaned);
                    }


                    // A reply shows the reply views, with the target's name followed by a colon,
                    // so a replyname of "abc" shows as "abc:". Without a reply, the reply views
                    // are hidden and only the nickname shows.
                    if (secondComment.getReplyname() != null
                            && !StringUtils.isEmpty(secondComment.getReplyname())) {
                        commentReplyToTv2.setVisibility(View.VISIBLE);
                        commentReplyNickTv2.setVisibility(View.VISIBLE);
                        commentNickTv2
                                .setText(secondComment.getNickname());
                        commentReplyToTv2.setText(secondComment.getReplyname() + ":");

                    } else if (secondComment.getNickname() != null
                            && !StringUtils.isEmpty(secondComment.getNickname())) {
                        commentReplyToTv2.setVisibility(View.GONE);
                        commentReplyNickTv2.setVisibility(View.GONE);
                        commentNickTv2
                                .setText(secondComment.getNickname());
                    }

                    // Only the first head URL is used, loaded at 80x80.
                    if (secondComment.getHeadurl() != null && secondComment.getHeadurl().size() > 0) {
                        ImageLoader.getInstance().displayImage(secondComment.getHeadurl().get(0), commentHeadImage2, 80, 80, 2, 0);
                    }

                }

                // Same role styling as row 2 above, applied to the first comment's nickname and
                // badge.
                if (firstComment.getUserrole() != null) {
                    if (firstComment.getUserrole().equals("NORMAL")) {
                        int color = getResources().getColor(R.color.qian_hui);
                        commentNickTv1
                                .setTextColor(color);
                        commentHeadIcon1.setVisibility(View.GONE);
                    } else if (firstComment.getUserrole().equals("INTERNAL")) {
                        int color = getResources().getColor(R.color.ju_huang);
                        commentNickTv1
                                .setTextColor(color);
                        commentHeadIcon1.setVisibility(View.VISIBLE);
                    } else if (firstComment.getUserrole().equals("SINGER")) {
                        commentHeadIcon1.setVisibility(View.VISIBLE);
                        int color = getResources().getColor(R.color.lan);
                        commentNickTv1
                                .setTextColor(color);
                    }
                }

                if (firstComment.getReplayuserrole() != null) {
                    if (firstComment.getReplayuserrole().equals("NORMAL")) {
                        int color = getResources().getColor(R.color.qian_hui);
                        commentReplyToTv1.setTextColor(color);
                    } else if (firstComment.getReplayuserrole().equals("INTERNAL")) {
                        int color = getResources().getColor(R.color.ju_huang);
                        commentReplyToTv1.setTextColor(color);
                    } else if (firstComment.getReplayuserrole().equals("SINGER")) {
                        int color = getResources().getColor(R.color.lan);
                        commentReplyToTv1.setTextColor(color);
                    }
                }


                if (firstComment.getReplyname() != null
                        && !StringUtils.isEmpty(firstComment.getReplyname())) {
                    commentNickTv1
                            .setText(firstComment.getNickname());
                    commentReplyToTv1.setText(firstComment.getReplyname() + ":");

                } else if (firstComment.getNickname() != null
                        && !StringUtils.isEmpty(firstComment.getNickname())) {
                    commentReplyToTv1.setVisibility(View.GONE);
                    commentReplyNickTv1.setVisibility(View.GONE);
                    commentNickTv1
                            .setText(firstComment.getNickname());
                }

                // The tab count comes from the shop details' commentcount set in showShopInfo, not
                // from the size of this list.
                tabCommentCountTv.setText("(" + commentCount + ")");
                // Stored as the id that likeFirstComment sends.
                firstCommentId = firstComment.get_id().toString();

                if (firstComment.getHeadurl() != null && firstComment.getHeadurl().size() > 0) {
                    ImageLoader.getInstance().displayImage(firstComment.getHeadurl().get(0), commentHeadImage1, 80, 80, 2, 0);
                }

                commentContentTv1.setText(firstComment.getComment());

                if (firstComment.getNicecount() != null
                        && !StringUtils.isEmpty(firstComment.getNicecount())) {
                    if (firstComment.getNicecount().equals("0")) {
                        commentZanCountTv1.setVisibility(View.INVISIBLE);
                    } else {
                        commentZanCountTv1.setVisibility(View.VISIBLE);
                    }
                    commentZanCountTv1.setText(firstComment.getNicecount());
                }
                dateTv1.setText(DateFormatUtils.formatCommentDate(firstComment.getCreatedate()));

                if (firstComment.getCannice() != null && "-1".equals(firstComment.getCannice())) {
                    zanCommentIcon1
                            .setImageResource(R.drawable.comment_zan);
                } else {
                    zanCommentIcon1
                            .setImageResource(R.drawable.comment_zaned);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows up to two activity cards. Index 1 fills card 2 when present, card 2 is hidden when the
     * list holds exactly one entry, and index 0 always fills card 1. An empty or null list hides
     * the whole section. Images load at 282x160.
     */
    private void showActivities(String jsonData) {
        try {
            activityList = JsonUtils.parseList(jsonData,
                    new TypeToken<List<MyJinQiHuoDong>>() {
                    }.getType());

            if (activityList != null && activityList.size() > 0) {
                if (activityList.size() > 1) {
                    activity2 = activityList.get(1);
                    activityId2 = activity2.get_id();
                    if (activity2.getImage() != null && activity2.getImage().size() > 0) {
                        ImageLoader.getInstance().displayImage(activity2.getImage().get(0), activityImage2, 282, 160, 2, 0);
                    }

                    eventDescTv2.setText(activity2.getName());
                    eventZanCountTv2.setText(activity2.getNicecount());
                    eventCommentCountTv2.setText(activity2.getCommentcount());
                }
                if (activityList.size() == 1) {
                    activityImage2.setVisibility(View.GONE);
                    eventDescTv2.setVisibility(View.GONE);
                    eventZanCountTv2.setVisibility(View.GONE);
                    eventCommentCountTv2.setVisibility(View.GONE);
                    activityLayout2.setVisibility(View.GONE);
                }
                // Card 1 always takes index 0, and its id is kept for the card click.
                activity1 = activityList.get(0);
                activityId1 = activity1.get_id();
                if (activity1.getImage() != null && activity1.getImage().size() > 0) {
                    ImageLoader.getInstance().displayImage(activity1.getImage().get(0), activityImage1, 282, 160, 2, 0);
                }
                eventDescTv1.setText(activity1.getName());
                eventZanCountTv1.setText(activity1.getNicecount());
                eventCommentCountTv1.setText(activity1.getCommentcount());

            } else {
                activityLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the upcoming show into liveInfo and lays out the live card. The tag containers are
     * emptied first because this can run more than once, for example after the song check asks
     * again. With no artists it shows the generic event card; otherwise it fills the time, status
     * colours, song button, first artist and artist grid.
     */
    private void showLiveInfo(String jsonData) {
        try {
            liveInfo = JsonUtils.parseObject(jsonData,
                    JiJiangYanChu.class);

            signFlowLayout.removeAllViews();
            positionTags.clear();
            musicTags.clear();
            tagText = "";


            // Type 1 takes the date from the playbill date, and types 0 and 2 from the first
            // session's start time. Both read characters 5-6 as the month and 8-9 as the day,
            // which requires a four-digit-year, dash-separated prefix. Other types leave the
            // globals unchanged.
            if (liveInfo.getType() == 1) {
                AppConfig.calendarDay = Integer.parseInt(liveInfo.getPlaybilldate().substring(8, 10));
                AppConfig.calendarMonth = Integer.parseInt(liveInfo.getPlaybilldate().substring(5, 7));
            } else if (liveInfo.getType() == 0 || liveInfo.getType() == 2) {
                AppConfig.calendarDay = Integer.parseInt(liveInfo.getSessions().get(0).getStarttime().substring(8, 10));
                AppConfig.calendarMonth = Integer.parseInt(liveInfo.getSessions().get(0).getStarttime().substring(5, 7));
            }

            // With no artists, the show appears as an event card with its image, name, comment
            // count and like count, and both artist layouts are hidden.
            if (liveInfo.getArtist().size() <= 0) {
                liveCalendarLayout1.setVisibility(View.GONE);
                liveCalendarLayout2.setVisibility(View.GONE);
                activityEventLayout.setVisibility(View.VISIBLE);

                if (liveInfo.getImage() != null && liveInfo.getImage().size() > 0) {
                    ImageLoader.getInstance().displayImage(liveInfo.getImage().get(0), activityContentImage, 282, 160, 2, 0);
                }

                activityContentTv.setText(liveInfo.getName());
                commentCountTv.setText(liveInfo.getCommentcount());
                zanCountTv.setText(liveInfo.getNicecount());
            } else {

                // One artist uses calendar layout 1 and several use layout 2. The whole liveInfo
                // is also published as AppConfig.currentLive.
                if (liveInfo.getArtist().size() == 1) {
                    liveCalendarLayout1.setVisibility(View.VISIBLE);
                    liveCalendarLayout2.setVisibility(View.GONE);
                }else if(liveInfo.getArtist().size() > 1){
                    liveCalendarLayout1.setVisibility(View.GONE);
                    liveCalendarLayout2.setVisibility(View.VISIBLE);
                }

                AppConfig.currentLive = liveInfo;

                //对姓名的颜色设定
                if (liveInfo.getIsstart() == 1) {
                    // isstart picks one colour set for both name views, both time texts and both
                    // clock icons: 1 uses R.color.ju_huang, 0 uses black and -1 uses
                    // R.color.dan_hui. Any other value keeps what was there.
                    upcomingLiveNameTv1.setText("");
                    upcomingLiveNameTv2.setText("");
                    upcomingLiveNameTv1.setTextColor(getResources().getColor(R.color.ju_huang));
                    upcomingLiveNameTv2.setTextColor(getResources().getColor(R.color.ju_huang));
                    timeTv.setTextColor(getResources().getColor(R.color.ju_huang));
                    liveTimeTv1.setTextColor(getResources().getColor(R.color.ju_huang));
                    liveTimeIcon1.setImageResource(R.drawable.live_time_juhuang);
                    liveTimeIcon2.setImageResource(R.drawable.live_time_juhuang);

                } else if (liveInfo.getIsstart() == 0) {
                    upcomingLiveNameTv1.setText("");
                    upcomingLiveNameTv2.setText("");
                    upcomingLiveNameTv1.setTextColor(getResources().getColor(R.color.black));
                    upcomingLiveNameTv2.setTextColor(getResources().getColor(R.color.black));
                    timeTv.setTextColor(getResources().getColor(R.color.black));
                    liveTimeTv1.setTextColor(getResources().getColor(R.color.black));
                    liveTimeIcon1.setImageResource(R.drawable.live_time_black);
                    liveTimeIcon2.setImageResource(R.drawable.live_time_black);
                } else if (liveInfo.getIsstart() == -1) {
                    upcomingLiveNameTv1.setText("");
                    upcomingLiveNameTv2.setText("");
                    upcomingLiveNameTv1.setTextColor(getResources().getColor(R.color.dan_hui));
                    upcomingLiveNameTv2.setTextColor(getResources().getColor(R.color.dan_hui));
                    timeTv.setTextColor(getResources().getColor(R.color.dan_hui));
                    liveTimeTv1.setTextColor(getResources().getColor(R.color.dan_hui));
                    liveTimeIcon1.setImageResource(R.drawable.live_time_gray);
                    liveTimeIcon2.setImageResource(R.drawable.live_time_gray);
                }


                //点歌按钮
                if ("0".equals(liveInfo.getStatus())) {
                    // Song button look by status: "0" hides both buttons, "1" uses the can_song
                    // style, "3" the soon_can_song style with the loading icon, and "2" the
                    // no_choose_song icon. Any other status leaves the buttons as they were.
                    songButtonLayout1.setVisibility(View.GONE);
                    songButtonLayout2.setVisibility(View.GONE);
                } else if ("1".equals(liveInfo.getStatus())) {
                    songButtonLayout1.setVisibility(View.VISIBLE);
                    songButtonLayout1.setBackgroundResource(R.drawable.can_song);
                    songButtonLayout2.setVisibility(View.VISIBLE);
                    songButtonLayout2.setBackgroundResource(R.drawable.can_song);
                    songButtonIcon1.setImageResource(R.drawable.choose_song);
                    songButtonIcon2.setImageResource(R.drawable.choose_song);
                    songButtonTv1.setTextColor(getResources().getColor(R.color.white));
                    songButtonTv2.setTextColor(getResources().getColor(R.color.white));
                } else if ("3".equals(liveInfo.getStatus())) {
                    songButtonLayout1.setVisibility(View.VISIBLE);
                    songButtonLayout1.setBackgroundResource(R.drawable.soon_can_song);
                    songButtonLayout2.setVisibility(View.VISIBLE);
                    songButtonLayout2.setBackgroundResource(R.drawable.soon_can_song);
                    songButtonIcon1.setImageResource(R.drawable.choose_song_loading);
                    songButtonIcon2.setImageResource(R.drawable.choose_song_loading);
                    songButtonTv1.setTextColor(getResources().getColor(R.color.qian_hui));
                    songButtonTv2.setTextColor(getResources().getColor(R.color.qian_hui));
                } else if ("2".equals(liveInfo.getStatus())) {
                    songButtonLayout1.setVisibility(View.VISIBLE);
                    songButtonLayout1.setBackgroundResource(R.drawable.gouwu_btn_selected);
                    songButtonLayout2.setVisibility(View.VISIBLE);
                    songButtonLayout2.setBackgroundResource(R.drawable.gouwu_btn_selected);
                    songButtonIcon1.setImageResource(R.drawable.no_choose_song);
                    songButtonIcon2.setImageResource(R.drawable.no_choose_song);
                    songButtonTv1.setTextColor(getResources().getColor(R.color.white));
                    songButtonTv2.setTextColor(getResources().getColor(R.color.white));
                }

                // Dates are compared after formatting. When start and end format to the same day
                // the text is "date  start-end time", otherwise "startDate-endDate  start-end
                // time". Both time views get identical text.
                String startTime = DateFormatUtils.formatDate(liveInfo.getStarttime()
                        .toString());
                String endTime = DateFormatUtils.formatDate(liveInfo.getEndtime()
                        .toString());

                if (startTime.equals(endTime)) {
                    timeTv.setText(startTime
                            + "  "
                            + DateFormatUtils.formatTime(liveInfo
                            .getStarttime().toString())
                            + "-"
                            + DateFormatUtils.formatTime(liveInfo.getEndtime()
                            .toString()));
                    liveTimeTv1.setText(startTime
                            + "  "
                            + DateFormatUtils.formatTime(liveInfo
                            .getStarttime().toString())
                            + "-"
                            + DateFormatUtils.formatTime(liveInfo.getEndtime()
                            .toString()));
                } else {
                    timeTv.setText(startTime
                            + "-"
                            + endTime
                            + "  "
                            + DateFormatUtils.formatTime(liveInfo
                            .getStarttime().toString())
                            + "-"
                            + DateFormatUtils.formatTime(liveInfo.getEndtime()
                            .toString()));
                    liveTimeTv1.setText(startTime
                            + "-"
                            + endTime
                            + "  "
                            + DateFormatUtils.formatTime(liveInfo
                            .getStarttime().toString())
                            + "-"
                            + DateFormatUtils.formatTime(liveInfo.getEndtime()
                            .toString()));
                }

                // The header name, logo, tags and head image always come from the first artist.
                liveNameTv.setText(liveInfo.getArtist().get(0).getName()
                        .toString());

                // Sex 2 selects the alternate logo; 1 and any other value use the default logo.
                if (liveInfo.getArtist().get(0).getSex() == 1) {
                    logoImage.setImageResource(R.drawable.singerlogo);
                } else if (liveInfo.getArtist().get(0).getSex() == 2) {
                    logoImage.setImageResource(R.drawable.singerlogogirl);
                } else {
                    logoImage.setImageResource(R.drawable.singerlogo);
                }

                for (int j = 0; j < liveInfo.getArtist().get(0)
                        .getPostiontag().size(); j++) {
                    positionTags.add(liveInfo.getArtist().get(0)
                            .getPostiontag().get(j).toString());
                }
                for (int j = 0; j < liveInfo.getArtist().get(0)
                        .getMusictag().size(); j++) {
                    musicTags.add(liveInfo.getArtist().get(0)
                            .getMusictag().get(j).toString());
                }


                // One margin object (5dp left and top) is shared by every tag view added to the
                // flow layout. Position tags go in first with R.color.postion_tag, then music tags
                // with R.color.music_tag.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dip2px(
                        mContext, 5), DensityUtils.dip2px(mContext, 5), 0, 0);
                for (int k = 0; k < positionTags.size(); k++) {

                    View signView = View.inflate(this,
                            R.layout.layout_sign_text, null);
                    MyTextView signTv = (MyTextView) signView
                            .findViewById(R.id.artist_listsign_tv);
                    signTv.setText(positionTags.get(k).toString());
                    signTv.setBackgroundColor(getResources().getColor(R.color.postion_tag));
                    signFlowLayout.addView(signView, layoutParams);
                }
                for (int k = 0; k < musicTags.size(); k++) {
                    View signView = View.inflate(this,
                            R.layout.layout_sign_text, null);
                    MyTextView signTv = (MyTextView) signView
                            .findViewById(R.id.artist_listsign_tv);
                    signTv.setText(musicTags.get(k).toString());
                    signTv.setBackgroundColor(getResources().getColor(R.color.music_tag));
                    signFlowLayout.addView(signView, layoutParams);
                }

                // Tags are joined with a leading pipe before each one, and the first character is
                // then dropped. For example, tags A and B build "|A|B", which becomes "A|B". No
                // tags gives an empty label.
                if (liveInfo.getArtist().get(0).getTag().size() > 0) {
                    for (int k = 0; k < liveInfo.getArtist().get(0).getTag()
                            .size(); k++) {
                        tagText = tagText
                                + "|"
                                + liveInfo.getArtist().get(0).getTag()
                                .get(k).toString();
                    }
                    tagText = tagText.substring(1, tagText.length());
                    listTagTv.setText(tagText);
                } else {
                    listTagTv.setText("");
                }
                // Needs the first artist to have at least one image, which is loaded at 140x140.
                ImageLoader.getInstance().displayImage(liveInfo.getArtist().get(0)
                        .getImage().get(0), liveHeadImage, 140, 140, 2, 0);

                // The grid shows at most four artists. Up to four pass through as they are, and
                // more are cut to indices 0 to 3 through topArtists, so seven artists put four in
                // the grid.
                if (liveInfo.getArtist().size() <= 4) {
                    artistAdapter = new ArtistAdapter2<>(
                            mContext, liveInfo.getArtist(), this);
                } else {
                    for (int k = 0; k < liveInfo.getArtist().size(); k++) {
                        if (k <= 3) {
                            topArtists.add(liveInfo.getArtist().get(k));
                        }
                    }
                    artistAdapter = new ArtistAdapter2<>(
                            mContext, topArtists, this);

                }
                startListGrid.setClickable(false);
                startListGrid.setEnabled(false);
                startListGrid.setPressed(false);
                startListGrid.setAdapter(artistAdapter);

                liveZanCountTv.setText(liveInfo.getNicecount()
                        .toString());
                liveCommentCountTv.setText(liveInfo.getCommentcount()
                        .toString());
                liveZanCountTv1.setText(liveInfo.getNicecount()
                        .toString());
                liveCommentCountTv1.setText(liveInfo.getCommentcount()
                        .toString());

                // The show id is kept locally and also published as AppConfig.currentLiveId.
                liveId = liveInfo.get_id();
                AppConfig.currentLiveId = liveId;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the shop details and fills the header, description, address and like state. It then
     * decides which sections show and requests the upcoming live show. It also starts the
     * activities request when listshow is true, so both follow-up responses come from this one.
     */
    private void showShopInfo(String jsonData) {
        try {
            shopInfo = JsonUtils.parseObject(jsonData,
                    ShopHomeIfo.class);
            // Kept for the share click, which builds its link from it.
            shareUrl = shopInfo.getShareurl();
            // Published for the intents built in openCalendar and the grid listener, which read
            // the name from AppConfig.
            AppConfig.currentShopName = shopInfo.getName().toString();
            commentCount = shopInfo.getCommentcount().toString();
            tabCommentCountTv.setText("(" + commentCount + ")");

            // listshow controls the activities section: true shows it and starts a request for the
            // nearby activities, false hides it and sends no request.
            if (shopInfo.isListshow() == true) {
                ShopApi.getOtherActivities(this, mContext, "",
                        shopId, "", 2, 1, 0, this);
                activityLayout.setVisibility(View.VISIBLE);
            } else {
                activityLayout.setVisibility(View.GONE);
            }

            // calendershow false hides both live calendar layouts, while true shows only the
            // first. showLiveInfo later picks between the two by artist count.
            if (shopInfo.isCalendershow() == true) {
                liveCalendarLayout1.setVisibility(View.VISIBLE);
            } else {
                liveCalendarLayout1.setVisibility(View.GONE);
                liveCalendarLayout2.setVisibility(View.GONE);
            }

            // productfunction 1 shows the menu with ordering enabled, 0 hides the menu with the
            // flag still true, and 2 shows the menu with ordering disabled. Other values leave the
            // row and the flag unchanged.
            if (shopInfo.getProductfunction() == 1) {
                menuLayout.setVisibility(View.VISIBLE);
                nowMenuTv.setText("");

                AppConfig.productOrderEnabled = true;
            } else if (shopInfo.getProductfunction() == 0) {
                menuLayout.setVisibility(View.GONE);
                AppConfig.productOrderEnabled = true;
            } else if (shopInfo.getProductfunction() == 2) {
                menuLayout.setVisibility(View.VISIBLE);
                nowMenuTv.setText("");
                AppConfig.productOrderEnabled = false;
            }

            shopDescTv.setText(shopInfo.getContent().toString().trim());

            addressTv.setText(shopInfo.getAddress().toString());
            titleTv.setText(shopInfo.getName().toString());

            // Shop like icon follows cannice: "-1" shows the unliked heart, and anything else
            // shows it as liked. This sets the starting point for the zanState toggle in onClick.
            if (shopInfo.getCannice() != null && "-1".equals(shopInfo.getCannice())) {
                zanIcon.setImageResource(R.drawable.shoplike);
            } else {
                zanIcon.setImageResource(R.drawable.shopliked);
            }


            drinkDescTv.setText("");
            shopNameTv.setText(shopInfo.getName().toString());

            // phones replaces the empty list from initData. phone1 and phone2 are set only when
            // the list holds exactly one or two numbers.
            phones = shopInfo.getPhone();

            if (phones.size() == 1) {
                phone1 = shopInfo.getPhone().get(0)
                        .toString();
            }

            if (phones.size() == 2) {
                phone1 = shopInfo.getPhone().get(0)
                        .toString();
                phone2 = shopInfo.getPhone().get(1)
                        .toString();
            }

            // The text view has no layout before its first layout pass. So the count is read when
            // it is available and cached in AppConfig.shopDescLineCount, and otherwise the value
            // cached by an earlier load is used.
            if (shopDescTv.getLayout() != null) {
                lineCount = shopDescTv.getLayout().getLineCount();
                AppConfig.shopDescLineCount = lineCount;
            } else {
                lineCount = AppConfig.shopDescLineCount;
            }
            // Text longer than four lines shows the expand control and is capped at four lines
            // with an ellipsis at the end; 6 lines shows 4 plus the ellipsis. Text of 3 lines
            // shows in full with the control hidden.
            if (lineCount <= 4) {
                moreDescLayout.setVisibility(View.GONE);
            } else if (lineCount > 4) {
                moreDescLayout.setVisibility(View.VISIBLE);
                shopDescTv.setMaxLines(4);
                shopDescTv.setEllipsize(TextUtils.TruncateAt.END);
            }

            // The placeholder is shown first, then the first shop image loads at 800x400.
            // imageLoadCallback darkens it once it is in.
            shopImage.setImageResource(R.drawable.zhanweitu);
            ImageLoader.getInstance().displayImageWithCallback(shopInfo.getImage().get(0), shopImage, 800,
            400, 2, 0,imageLoadCallback);
            // Asks for the upcoming live show, whose response lands in processNetData.
            // needRefreshComment is raised right after.
            ShopApi.requestUpcomingLive(this, mContext, shopId, this);
            AppConfig.needRefreshComment = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both live-card layouts only when shop details and both role objects exist, the
     * playbill role is disabled, and the activity role is either disabled or shown as "list".
     * Anything missing, or an enabled playbill role, returns early. For example, playbill disabled
     * with activity enabled as "list" hides them, but any other show type keeps them.
     */
    private void updateSectionVisibility() {
        if (shopInfo == null
                || shopInfo.getActivityrole() == null
                || shopInfo.getPlaybillrole() == null
                || shopInfo.getPlaybillrole().isEnabled()
                || (shopInfo.getActivityrole().isEnabled() && !"list".equals(shopInfo
                .getActivityrole().getActivityshowtype()))) {
            return;
        }

        liveCalendarLayout1.setVisibility(View.GONE);
        liveCalendarLayout2.setVisibility(View.GONE);
    }


    /**
     * Keeps the date passed back by the date picker callback in the date field.
     */
    @Override
    public void onDateSelected(int id, CDate date) {
        this.date = date;
    }

    /**
     * When the shop image finishes loading, its drawable is multiplied with Color.GRAY, which
     * darkens it. A load error leaves the placeholder in place.
     */
    private ImageLoadCallback imageLoadCallback=new ImageLoadCallback() {
        @Override
        public void onLoadComplete(ImageView target, String url) {
            target.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        @Override
        public void onLoadError(ImageView target, String url) {

        }
    };

    /**
     * Releases the bitmaps of image views that received network images, then runs the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        BitmapUtils.releaseImageView(commentHeadImage1);
        BitmapUtils.releaseImageView(commentHeadImage2);
        BitmapUtils.releaseImageView(activityImage2);
        activityImage2 = null;
        BitmapUtils.releaseImageView(activityContentImage);
        activityContentImage = null;
        BitmapUtils.releaseImageView(liveHeadImage);
        super.onDestroy();
    }




    /**
     * Reloads the comment preview every time the screen becomes visible, so comments written or
     * liked elsewhere show on return. needRefreshComment is cleared first; showShopInfo and a
     * successful comment like set it again.
     */
    @Override
    public void onResume() {
        AppConfig.needRefreshComment = false;
        ShopApi.getCommentList(ShopHomeActivity.this,
                mContext, 2,
                1, shopId, "", userToken,
                ShopHomeActivity.this);

        super.onResume();
    }

}
