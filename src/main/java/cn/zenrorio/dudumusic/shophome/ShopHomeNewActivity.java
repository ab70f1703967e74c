/*
 * Shows a shop's home page: a scrolling header with shop info, a tab strip and a ViewPager of tab
 * fragments built from the shop's tab menu. The shop id comes from the launching intent, either as
 * a data URI or as an extra, and three requests are then sent: the shop's activities, its popups
 * and its main info. Every response arrives in processNetData, which routes it by URL to a handler
 * that fills the header, builds the pager, updates the follow state or shows popups. The float
 * scroll managers are reset and fed this screen's header views, and header Y changes switch the
 * top bar between its expanded and collapsed looks. refreshActivity repeats the base lifecycle
 * order initView, initData, setClickListener, which the fields depend on.
 */
package cn.zenrorio.dudumusic.shophome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.shop.CommentListActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopRiLiActivity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.goods.view.ShopHomeGoodsFragment;
import cn.zenrorio.dudumusic.goods.view.ShoppingCarView;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.popup.entity.PopBaseEntity;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeTabEntity;
import cn.zenrorio.dudumusic.shophome.view.ShopHomeHeadView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatEntourageListener;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.moblink.Scene;
import com.tendcloud.tenddata.TCAgent;
import com.zero.zerolib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 店铺主页
 */
public class ShopHomeNewActivity extends BaseActivity {
    /**
     * Static, so the value outlives this activity: initIntentData replaces it only when the intent
     * carries a non-empty "desknums" extra, and otherwise keeps whatever an earlier launch stored.
     */
    public static String deskNums = "";
    // 加载动画页面
    private LoadingPager mLoadingPager;
    /**
     * Taken from the loading pager in initView; a click on it reloads the whole page through
     * doLoadingRefreshActivity.
     */
    private LoadingErroView mErrorView;

    private RelativeLayout blockTopBar;
    private RelativeLayout blockTopBarBtn;
    private View btnTopBarJump;
    private ImageView topBarBtnImg;
    private TextView tvTopBarBtn;

    private View blockCalendar;
    private ImageView btnBack;
    private ImageView btnShare;
    private ImageView btnLike;
    private ImageView commentIcon;
    private ImageView uploadBtn;
    private ImageView uploadOutside;
    private ImageView bgShopImage;

    private ImageView maskImg;
    private View blockWhite;
    private View blockGradient;
    private TextView tvTitle;
    private View blockComment;
    private TextView tvCommentCount;

    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    /**
     * Set to the current shop id only when the intent brought desk numbers, so it records which
     * shop the static deskNums belongs to.
     */
    public static String shopIdForDeskNums;
    private ShopHomeHeadView headRightView;// 右侧头部的根视图控件 — 店铺logo，名称等
    private ShopHomeStatusBarView statusBarView;// 状态栏视图

    /**
     * Read in initIntentData; when it is empty, initRequest sends nothing and the page gets no
     * data.
     */
    private String shopId;// 此次的上一页面传过来，用于请求网络
    private String userToken;
    private View blockHeadView;// viewpager整个滑动视图的head
    private View blockTab;

    private View blockShopCarView;
    private LinearLayout blockShopCarLl;

    protected ViewPageFragmentAdapter viewPageAdapter;// 控制器

    // 标记高度
    private int maxHeadY = 0;

    private Context context;
    /**
     * Stays null until the first successful shop info response, which is why most handlers return
     * early on null; its null state is also passed as a flag to the info request.
     */
    private ShopHomeEntity shopHomeEntity;// 整合点全部信息

    private PopBaseEntity popBaseEntity;// 弹窗管理 —
    // 缓存弹窗记录对象，存在了内存中
    private Map<String, String> popMap;
    private Gson gson;
    private List<PopupsInfoEntity> popReadyList;
    private List<PopupsInfoEntity> popSaveList;
    private List<PopupsInfoEntity> popupsInfoEntityList;// 全部店铺下面的弹窗列表

    /**
     * Filled by ShopHomeManager.splitIntroduce in initInfoView and handed to the pager adapter in
     * initViewPager, so initInfoView must run first.
     */
    private ArrayList<String> introduceList = new ArrayList<String>();// 点介绍的数据源
    private ArrayList<String> imageList = new ArrayList<String>();// 点介绍的数据源

    /**
     * Null when the intent has no "HOMEPAGE_SCAN" extra; it is only forwarded to the pager
     * adapter.
     */
    private String jumpType = "";// 外部调用到情景模式 的跳转类型
    /**
     * Used once when the pager is built and then set to null, so a later rebuild of the pager does
     * not jump to that tab again.
     */
    private String shopFirstTabType;// 外部调用到情景模式 想要跳转到的组件 — 用来点击外部按钮直接跳转到组件
    /**
     * Last activity count from a successful response; reused when a later response reports result
     * -1.
     */
    private int count;

    private final int valid = 1;
    private final String apiVersion = "2";

    // 加载动画回调
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        // Called through NetUtils' loading callback when loading fails; switches the pager to its
        // view mode 3.
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
            }
        }

        // Frees the loading animation at once but hides the pager only after 200 ms, on a new
        // main-thread Handler.
        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }
    };

    /**
     * Registered on RxBus code 10 in initData; a true value moves the pager to the "ORDER" tab,
     * and false is ignored.
     */
    private Action1<Boolean> rxJumpOrderAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if (aBoolean) {//跳转订单页面
                ShopHomeManager.setFragmentType("ORDER", viewPageAdapter, viewPager);
            }
        }
    };

    /**
     * 页面布局
     */
    @Override
    public void initView() {
        // Inflates a fresh layout, so a second call from refreshActivity replaces every view field
        // below.
        setContentView(R.layout.activity_shop_home);

        viewPager = (ViewPager) findViewById(R.id.shophome_viewpager);
        blockTab = findViewById(R.id.shophome_tabstrip_block);
        blockWhite = findViewById(R.id.white_block);
        blockGradient = findViewById(R.id.gradient_block);
        blockCalendar = findViewById(R.id.shophome_tab_calendar_block);
        blockHeadView = findViewById(R.id.shophome_headview_block);
        blockComment = findViewById(R.id.shophome_top_comment_block);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.shophome_tabstrip);
        headRightView = (ShopHomeHeadView) findViewById(R.id.shophome_headview_right);
        statusBarView = (ShopHomeStatusBarView) findViewById(R.id.shophome_headview_statusbar);
        btnBack = (ImageView) findViewById(R.id.shophome_top_back);
        btnShare = (ImageView) findViewById(R.id.shophome_top_share);
        btnLike = (ImageView) findViewById(R.id.shophome_top_like);
        topBarBtnImg = (ImageView) findViewById(R.id.shophome_top_title_btn_img);
        maskImg = (ImageView) findViewById(R.id.black_mask_iv);
        commentIcon = (ImageView) findViewById(R.id.shophome_top_comment_icon);
        uploadBtn = (ImageView) findViewById(R.id.shop_upload_btn);
        uploadOutside = (ImageView) findViewById(R.id.shop_upload_icon_outside);
        bgShopImage = (ImageView) findViewById(R.id.shop_home_bg);
        tvTitle = (TextView) findViewById(R.id.shophome_top_title);
        tvTopBarBtn = (TextView) findViewById(R.id.shophome_top_title_btn_text);
        blockTopBar = (RelativeLayout) findViewById(R.id.shophome_top_block);
        blockTopBarBtn = (RelativeLayout) findViewById(R.id.shophome_top_title_btn_rl);

        blockShopCarView = findViewById(R.id.shophome_shopcar_view);
        // The cart view starts fully transparent and its container gone; other code reaches them
        // through the getters below.
        blockShopCarView.setAlpha(0f);
        blockShopCarLl = (LinearLayout) findViewById(R.id.shophome_shopcar_ll);
        blockShopCarLl.setVisibility(View.GONE);

        btnTopBarJump = findViewById(R.id.shophome_top_jump_btn);
        // 加载动画页面
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);

        // The error view is owned by the loading pager; its animation is stopped right away.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
    }

    public ImageView getMaskImage() {
        return maskImg;
    }

    /**
     * Casts on each call, so the shophome_shopcar_view element in the layout must be a
     * ShoppingCarView.
     */
    public ShoppingCarView getShopCarView() {
        return (ShoppingCarView) blockShopCarView;
    }

    public LinearLayout getBlockShopCarLl() {
        return blockShopCarLl;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets up shared state and callbacks, then loads data; refreshActivity calls it again on
        // the same instance with a null bundle.
        DNApplication.getInstance().addActivity(this);
        context = this;
        NetUtils.setLoadingCallBack(mLoadingCallBack);// 加载动画回调

        // The action is removed before it is registered because refreshActivity runs initData
        // again on this same instance.
        RxBus.getInstance().unregisterMain(rxJumpOrderAction);
        RxBus.getInstance().registerMain(10, rxJumpOrderAction);// 跳转定单回调

        popMap = new HashMap<String, String>();// 弹窗 — 缓存弹窗记录对象
        gson = new Gson();
        popBaseEntity = new PopBaseEntity();
        popReadyList = new ArrayList<PopupsInfoEntity>();
        popSaveList = new ArrayList<PopupsInfoEntity>();

        // Requests go out first; their responses come back later and call updateHeaderView again
        // once the header content has changed.
        refreshData();// 初始化和网络相关的数据
        initSwitch();
    }

    /**
     * Also called from onReturnSceneData, so it reads the current intent again before each round
     * of requests.
     */
    private void refreshData() {
        initIntentData();// 初始化意图 — 包括跳转 ， 扫码，多桌共用点， 首次跳转选择
        initRequest();
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setClickListener() {
        // Every control shares one listener, which tells them apart by identity.
        blockCalendar.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        btnLike.setOnClickListener(onClickListener);
        blockComment.setOnClickListener(onClickListener);
        btnTopBarJump.setOnClickListener(onClickListener);
        mErrorView.setOnClickListener(onClickListener);
        uploadBtn.setOnClickListener(onClickListener);
    }

    /**
     * Passed to the head view in initInfoView; only code 3 has an action, opening the shop's main
     * image.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int code, View view, View view1, int position) {
            switch (code) {
                case 3:// 点击大图
                    doClickBigImgAction();
                    break;
            }
        }
    };

    /**
     * 初始化网络请求
     */
    private void initRequest() {
        // Without a shop id no request is sent, so neither the pager nor the header data is ever
        // built.
        if (StringUtil.isEmpty(shopId)) {
            return;
        }
        // The activity response is recognised in processNetData by its raw path, not by the
        // stripped URL used for the other requests.
        HttpImpls.getShopActivity(this, this, 1, "2", shopId, 1, 12, this);//获取店铺活动

        HttpImpls.getAppPopupsInfo(this, "shop", shopId, this);
        // The flag is true only on the first load, while shopHomeEntity is still null.
        HttpImpls.getShopHomeInfo2_3(this, mContext, shopId, userToken, "2.22",
                shopHomeEntity == null, this);//获取店铺信息
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        // After the base class handles the returned scene, the intent is read again and all
        // requests are repeated.
        super.onReturnSceneData(scene);
        refreshData();
    }

    /**
     * 初始化数据 —— 初始化意图 — 包括跳转 ， 扫码，多桌共用点， 首次跳转选择
     */
    private void initIntentData() {
        //是否有店铺id
        if (getIntent().getData() == null) {
            // With no data URI the id comes from the "shopid" extra; with a URI such as one ending
            // in "?id=123", shopId becomes "123".
            shopId = getIntent().getStringExtra("shopid");
        } else {
            Uri shopUri = getIntent().getData();
            shopId = shopUri.getQueryParameter("id");
        }
        MyLogUtil.e("HongLi","getIntent:" + shopId);
        jumpType = getIntent().getStringExtra("HOMEPAGE_SCAN");
        // Takes the extra when it is non-empty; otherwise keeps the static value from an earlier
        // launch.
        deskNums = StringUtil.isEmpty(getIntent().getStringExtra("desknums")) ? deskNums : getIntent().getStringExtra("desknums");
        if (!StringUtil.isEmpty(getIntent().getStringExtra("desknums"))) {
            shopIdForDeskNums = shopId;
        }

        shopFirstTabType = getIntent().getStringExtra("shopTabType");

        // Copies the id into the global Constant.SHOPID, which other code reads outside this
        // activity.
        Constant.SHOPID = shopId;//解决扫码缺少字段
        // The token is the first element of the stored user info; onResume reads it again.
        userToken = SPUtils.getUserInfo(mContext)[0];
    }

    public String getShopId() {
        return shopId;
    }

    public ShopHomeHeadView getHeadRightView() {
        return headRightView;
    }

    /**
     * 初始化滚动的view效果，标记view的高度
     */
    private void initSwitch() {
        // The three managers are singletons, so they are cleared before this screen registers its
        // own views.
        FloatTabViewManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
        // Measures the header and sets the scroll limits before the views are registered with the
        // manager.
        updateHeaderView();
        // Only the head view gets a listener; its Y changes drive setTopBarStatus, while the tab,
        // white and gradient blocks are registered without one.
        FloatTabViewManager.getInstance()
                .registHeaderView(blockHeadView, headViewListener);
        FloatTabViewManager.getInstance().registHeaderView(blockTab, null);
        // white_block
        FloatTabViewManager.getInstance().registHeaderView(blockWhite, null);
        FloatTabViewManager.getInstance().registHeaderView(blockGradient, null);

    }

    /**
     * 动态更新头部的view防止点bar没有正确显示
     */
    private void updateHeaderView() {
        LogUtil.e("HongLi", "in shop home count:"+count);
        // A MeasureSpec of 0 is UNSPECIFIED, so this gives the header's natural height even before
        // layout has run.
        blockHeadView.measure(0, 0);
        LogUtil.e("HongLi", "height:" + blockHeadView.getMeasuredHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                blockTab.getLayoutParams());
        // Places the tab strip just below the header by giving it a top margin equal to the header
        // height.
        params.setMargins(0, blockHeadView.getMeasuredHeight(), 0, 0);
        blockTab.setLayoutParams(params);

        // Maximum scroll is the header height minus 48 dp; for example, with a 600 px header at
        // density 3 it is 600 − 144 = 456 px.
        maxHeadY = blockHeadView.getMeasuredHeight() - ViewUtil.dipToPix(context, 48);
        FloatTabViewManager.getInstance().setHeadMaxScrollHeight(maxHeadY);
        // 重新初始化head的高度
        FloatTabViewManager.getInstance().setHeadHeight(
                blockHeadView.getMeasuredHeight()
                        + ViewUtil.dipToPix(context, 35));

		LogUtil.e("HongLi",
                "blockHeadView height:" + blockHeadView.getMeasuredHeight());
        // Announces on RxBus code 43 that the header was re-measured.
        RxBus.getInstance().post(true, 43);
    }

    /**
     * 初始化viepager + 情景模式跳转组件
     */
    private void initViewPager() {
        // Needs the shop info, since the tabs and template come from it.
        if (shopHomeEntity == null) {
            return;
        }
        // The offscreen limit equals the tab count, so every tab fragment stays alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(shopHomeEntity.getTabMenu().size());
        viewPageAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerSlidingTabStrip, viewPager);
        ShopHomeManager.initViewPageAdapter(context, viewPageAdapter, pagerSlidingTabStrip,
                shopHomeEntity.getTabMenu(), shopId, introduceList, imageList,
                shopHomeEntity, shopHomeEntity.getInfo().getTemplate(), jumpType, deskNums, "SHOP");
        // Selects the tab asked for by the intent, if any, after the adapter has been filled.
        ShopHomeManager.setFragmentType(shopFirstTabType, viewPageAdapter, viewPager);
        shopFirstTabType = null;
    }
    /**
     * Returns the first goods fragment in the adapter, or null when the pager is not built yet or
     * has no goods tab.
     */
    public ShopHomeGoodsFragment getShopHomeGoodsFragment() {
        if (viewPageAdapter == null) {
            return null;
        }
        for (Fragment f : viewPageAdapter.getFragmentArray()) {
            if (f instanceof ShopHomeGoodsFragment) {
                return (ShopHomeGoodsFragment) f;
            }
        }

        return null;
    }


    /**
     * 提示日历板块
     */
    private void initCalendaar() {
        for (ShopHomeTabEntity shopHomeTabEntity : shopHomeEntity.getTabMenu()) {
            // The calendar block is hidden as soon as any PLAYBILL tab is marked not shown; if
            // none is, it ends visible.
            if (shopHomeTabEntity.getType().equals("PLAYBILL") && !shopHomeTabEntity.isShow()){
                blockCalendar.setVisibility(View.GONE);
                return;
            }
        }
        blockCalendar.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化信息模块
     */
    private void initInfoView() {
        if (shopHomeEntity == null || shopHomeEntity.getInfo() == null) {
            return;
        }
        // Order matters: the header views get the entity first, then the template is split and the
        // info content is replaced with the joined introduction text that sharing uses later.
        initFollowStatus();
        statusBarView.setData(shopHomeEntity, shopId);
        headRightView.setData(shopId, shopHomeEntity, itemClickListener, deskNums);
        ShopHomeManager.splitIntroduce(introduceList, imageList, shopHomeEntity.getInfo().getTemplate());//分解介绍字段
        shopHomeEntity.getInfo().setContent(ShopHomeManager.getAllIntroduceTxt(introduceList));
    }

    private void initFollowStatus() {
        // 是否关注 + 更新关注状态图片
        if ("-1".equals(shopHomeEntity.getInfo().getCannice())) {
            float y = blockHeadView.getY();
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(this, FloatTabViewManager.getInstance().getMaxScrollHeight() == (-y) ? R.drawable.details_pullup_like : R.drawable.details_like));
        } else {
            // Any value other than "-1" counts as followed and always shows the red collapsed
            // icon, whatever the scroll state.
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(this, R.drawable.details_pullup_like_red));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the token again on each resume, so follow requests use the token stored at that
        // time.
        userToken = SPUtils.getUserInfo(mContext)[0];
        ((ShoppingCarView) blockShopCarView).dismissView();
    }

    // 点击事件监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Taps that come too soon after the previous one are dropped before any action runs.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == blockCalendar) {
                doJumpToCalendar();
            }
            if (view == btnBack) {
                doFinishAction();
            }
            if (view == btnLike) {
                doLikeAction();
            }
            if (view == btnShare) {
                doShareAction();
            }
            if (view == blockComment) {
                doJumpToCommentAction();
            }
            // Reloads the whole screen rather than repeating just the requests.
            if (view == mErrorView) {
                doLoadingRefreshActivity();
            }
            // What happens next is decided by ShopHomeManager from the shop entity, which may
            // still be null here.
            if (view == uploadBtn) {
                doClickJumpBtnAction();
            }
        }
    };

    /**
     * 跳转日历 - 活动
     */
    private void doJumpToCalendar() {
        // The shop title is needed for the extra, so nothing happens before the info has loaded.
        if (shopHomeEntity == null || shopHomeEntity.getInfo() == null) {
            return;
        }
        Intent intent = new Intent(context, ShopRiLiActivity.class);
        intent.putExtra("shopid", shopId);
        intent.putExtra("shopname", shopHomeEntity.getInfo().getTitle());
        startActivity(intent);

    }

    /**
     * 不保存页面状态
     */
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Cleans up the fragments and pager, removes the RxBus registrations and then finishes;
     * onDestroy calls release a second time.
     */
    public void doFinishAction() {
        if (mLoadingPager != null) {
            mLoadingPager.recycleLoadingGif();
        }
        ShopHomeManager.clearFragment(viewPageAdapter);
        ShopHomeManager.clearPageInfo(getSupportFragmentManager(), viewPageAdapter, viewPager);
        release();
        finish();
    }

    /**
     * 分享
     */
    private void doShareAction() {
        // Share text uses the content built in initInfoView from the introduction, not the raw
        // server content.
        if (shopHomeEntity == null) {
            return;
        }
        String content = shopHomeEntity.getInfo().getContent();
        String shareUrl = BaseUtil.getShareUrl(mContext, shopHomeEntity.getInfo().getShareurl(), shopId, "shop", SPUtils.getUserInfo(mContext)[0]);

        // A 150-character content is cut to its first 99 characters plus "..." before the URL and
        // suffix; an 80-character content is used whole, with the URL appended directly.
        if (content.length() > 100) { // 内容过长时截断
            String newContent = content.substring(0, 99);
            ShareUtil.getInstance().showShare(mContext,
                    shopHomeEntity.getInfo().getTitle(), shareUrl, newContent
                            + "..." + shareUrl + " (分享自@听果音乐)", shareUrl,
                    shopHomeEntity.getInfo().getOimage());
        } else {

            ShareUtil.getInstance()
                    .showShare(
                            mContext,
                            shopHomeEntity.getInfo().getTitle(),
                            shareUrl,
                            content + shareUrl + " (分享自@听果音乐)",
                            shareUrl, shopHomeEntity
                                    .getInfo().getOimage());
        }

    }

    /**
     * 关注店铺
     */
    private void doLikeAction() {
        // Requires login; the follow state changes only when the server's reply arrives in the
        // callbacks below, not here.
        if (shopHomeEntity == null) {
            return;
        }
        if (BaseUtil.checkLogin(this)) {
            // 关注点。 如果关注就取消关注，如果没关注就关注
            if ("-1".equals(shopHomeEntity.getInfo().getCannice())) {// 未关注
                // "-1" sends a follow request with type "1" and the shop title; any other value
                // sends an unfollow request.
                HttpImpls.getNice(this, mContext, shopId, "1", userToken, shopHomeEntity.getInfo().getTitle(), "", "", "", this);
            } else {
                HttpImpls.cancleNice(this, mContext, shopId, "1", userToken, this);
            }
        }
    }

    /**
     * 点击点主图监听
     */
    private void doClickBigImgAction() {
        // Opens the same image field that doGetHomeInfoCallBack uses for the background.
        if (shopHomeEntity == null || shopHomeEntity.getInfo() == null) {
            return;
        }
        BaseViewUtil.openSingleBigImagePage(this, shopHomeEntity.getInfo().getOimage());
    }

    /**
     * Opens the comment list with type "1" for this shop; unlike the other jumps, it does not wait
     * for shop info.
     */
    private void doJumpToCommentAction() {
        Intent intent = new Intent();
        intent.setClass(context, CommentListActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    private void doClickJumpBtnAction() {
        ShopHomeManager.jumpByStatusBar(context, shopId, shopHomeEntity);
    }

    /**
     * Parses the shop info and fills the whole page; a JSON error is only printed, and the header
     * is then not re-measured.
     */
    private void doGetHomeInfoCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                shopHomeEntity = JSONParser
                        .getData(response, ShopHomeEntity.class);
                // The info object gets the id from the intent under both of its id fields.
                shopHomeEntity.getInfo().setShopid(shopId);
                shopHomeEntity.getInfo().set_id(shopId);
                String backImg = shopHomeEntity.getInfo().getOimage();
                backImg = BaseUtil.getBigImg(backImg);

                // The tag holds the last loaded URL, so a refresh with the same image does not
                // load it again.
                if (!(bgShopImage.getTag() != null && bgShopImage.getTag().toString().equals(backImg))) {
                    bgShopImage.setTag(backImg);
                    SyncCommonLocalLoadImage.getInstance().loadNetImage(backImg, bgShopImage, 800, 400, 2, 0);
                }

                // Stores the title globally in Constant.SHOPNAME, next to the shop id set in
                // initIntentData.
                Constant.SHOPNAME = shopHomeEntity.getInfo().getTitle();

                // Info first so the introduction lists are filled before the pager adapter
                // receives them.
                initInfoView();
                initViewPager();
                HomePageManager.addGoOver(shopHomeEntity);
                // The visit event is sent only when BaseUtil reports a release build.
                if (BaseUtil.isRelease()) {
                    TCAgent.onEvent(this, "店铺访问统计", shopHomeEntity.getInfo().getTitle());
                }
            }
            // Runs even when the result is not 1, so the header height is measured again after
            // every info response.
            updateHeaderView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the flag becomes "0", which any check against "-1" treats as followed; the change
     * is posted on RxBus code 13 and a notice is shown.
     */
    private void doFollowCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                shopHomeEntity.getInfo().setCannice("0");
                initFollowStatus();

                RxBus.getInstance().post(new FollowRecordEntity(shopId, true), 13);
                PopupManager.showNotice(this, getResources().getString(R.string.dialog_notice_shop_content), "LIKE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag back to "-1", redraws the icon and posts an unfollow record on code 13; no
     * notice is shown.
     */
    private void doUnFollowCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                shopHomeEntity.getInfo().setCannice("-1");
                initFollowStatus();
                RxBus.getInstance().post(new FollowRecordEntity(shopId, false), 13);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理网络请求返回数据
     *
     * @param path
     * @param str
     */
    @Override
    public void processNetData(String path, String str) {
        // Most responses are matched on the URL stripped by BaseUtil.getGetUrl; any unmatched path
        // is ignored.
        String url = BaseUtil.getGetUrl(path);
        if (ApiConstant.SHOP_HOME_INFO.equals(url)) {// 获取店铺信息

            doGetHomeInfoCallBack(str);

        } else if (ApiConstant.NICE_URL.equals(url)) {// 关注店铺成功

            doFollowCallBack(str);

        } else if (ApiConstant.CANCLE_NICE.equals(url)) {// 取消关注店铺成功

            doUnFollowCallBack(str);

        } else if (ApiConstant.APP_POPUPS_INFO.equals(url)) {// 首页 弹窗管理
            doPopManagerCallBack(str);

        }  else if (ApiConstant.HUODONGLIEBIAOBYCITY_URL.equals(path)) {//活动数量
            doActivtyInfoCallBack(str);
        }
    }

    private void doActivtyInfoCallBack(String response) {
        // Responses that arrive after the activity starts closing are ignored, so the views are
        // not touched.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                // For example, a count of 3 parses the "data" array into three activities; 0
                // leaves the list null and the head view gets null with 0.
                int count1 = new JSONObject(response).getInt("count");
                count = count1;
                LogUtil.e("HongLi","get count:"+count);
                List<MyActivityInfo> activityInfos = null;

                if (count1 > 0) {
                    JSONObject js = new JSONObject(response);
                    String str = js.getString("data");
                    Gson gson = new Gson();
                    activityInfos = gson.fromJson(str, new TypeToken<List<MyActivityInfo>>() {
                    }.getType());
                }
                headRightView.initActivityBlock(activityInfos, count1);
            } else if (result == -1) {
                headRightView.initActivityBlock(null, count);
            }
            updateHeaderView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * 弹窗 — 得到首页弹窗管理的数据 ，弹出
     *
     * @param result 网络请求返回数据
     */
    private void doPopManagerCallBack(String result) {
        try {
            // An empty or missing list shows nothing; otherwise PopupManager decides what to show
            // for this shop.
            if (JSONParser.getResult(result) == 1) {
                popupsInfoEntityList = JSONParser.getDataList(result, new TypeToken<List<PopupsInfoEntity>>() {
                }.getType());
                if (popupsInfoEntityList == null || popupsInfoEntityList.size() <= 0) {
                    return;
                }

                PopupManager.showPop(this, shopId, popupsInfoEntityList, "shop");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误页面重新加载数据
     */
    private void doLoadingRefreshActivity() {
        // Shows the loading view first and rebuilds the screen 500 ms later on a new Handler.
        mErrorView.setVisibility(View.GONE);
        mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshActivity();
            }
        }, 500);
    }

    /**
     * 重启该activity使网络加载数据成功
     */
    @Override
    public void refreshActivity() {
        // Same order as the first start: views must exist before initData uses them, and listeners
        // are attached to the new views last.
        initView();
        initData(null);
        setClickListener();
    }

    /**
     * Called by FloatTabViewManager whenever the head view's Y changes.
     */
    private FloatEntourageListener headViewListener = new FloatEntourageListener() {
        @Override
        public void onYChange(float y) {
            setTopBarStatus();
        }
    };
    private FloatPullDownManager.PullDownListener pullDownListener = new FloatPullDownManager.PullDownListener() {
        public void onPullDown(float scrollHeight) {
            FloatZoomManager.getInstance().onHeightChange(scrollHeight);
            FloatZoomManager.getInstance().onMaskAlphaChange(scrollHeight);
        }
    };

    /**
     * 头部滚动动态修改标题bar的状态
     */
    public void setTopBarStatus() {
        // Tab titles and the title text need both the info and a built pager, so nothing changes
        // before both exist.
        if (shopHomeEntity == null || shopHomeEntity.getInfo() == null || viewPageAdapter == null) {
            return;
        }
        float y = blockHeadView.getY();
        // Collapsed only when the header is scrolled exactly to the limit (Y == −maxScroll); any
        // other Y gives the expanded style.
        if (FloatTabViewManager.getInstance().getMaxScrollHeight() == (-y)) {// 滑动到最大，显示文字标题框
            blockTopBarBtn.setVisibility(View.GONE);
            tvTitle.setText(shopHomeEntity.getInfo().getTitle());
            btnLike.setImageResource("-1".equals(shopHomeEntity.getInfo().getCannice()) ? R.drawable.details_pullup_like : R.drawable.details_pullup_like_red);
            btnBack.setImageResource(R.drawable.details_pullup_return);
            btnShare.setImageResource(R.drawable.details_pullup_share);
            blockTopBar.setBackgroundColor(getResources().getColor(R.color.mine_user_name));
            blockTab.setBackgroundColor(getResources().getColor(R.color.mine_user_name));
            blockGradient.setBackgroundColor(getResources().getColor(R.color.mine_user_name));
            tvTitle.setVisibility(View.VISIBLE);

            // The upload button is styled by live status only while collapsed; the expanded branch
            // hides it.
            setDisplayStyles();

            // The current tab title is coloured lan and the others warmGrey; in the expanded
            // branch the others are white.
            for (int i = 0; i < viewPageAdapter.getCount(); i++) {
                if (i == viewPager.getCurrentItem()) {
                    ((TextView) viewPageAdapter.getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.lan));
                } else {
                    ((TextView) viewPageAdapter.getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.warmGrey));
                }
            }

        } else {
            statusBarView.show();
            btnBack.setImageResource(R.drawable.details_return);
            btnLike.setImageResource("-1".equals(shopHomeEntity.getInfo().getCannice()) ? R.drawable.details_like : R.drawable.details_like_red);
            btnShare.setImageResource(R.drawable.details_share);
            // 0 is fully transparent, so the header image shows through the bar and the tab strip.
            blockTopBar.setBackgroundColor(0);
            blockTab.setBackgroundColor(0);
            blockTopBarBtn.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.GONE);
            uploadOutside.setAlpha(0);
            blockGradient.setBackgroundColor(getResources().getColor(R.color.none));
            for (int i = 0; i < viewPageAdapter.getCount(); i++) {
                if (i == viewPager.getCurrentItem()) {
                    ((TextView) viewPageAdapter.getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.lan));
                } else {
                    ((TextView) viewPageAdapter.getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.white));
                }
            }

        }

    }

    private void setDisplayStyles() {//直播状态对应的上传按钮展示
        // Maps the live status code to the upload button: "-1" and "1" hide it, "2" and "4" show
        // the button alone, "3" adds the rotating outer ring.
        switch (shopHomeEntity.getLiveStatusCode()) {
            case "-1":
            case "1":
                uploadBtn.setVisibility(View.GONE);
                uploadOutside.setVisibility(View.GONE);
                break;
            case "4":
            case "2":
                uploadBtn.setVisibility(View.VISIBLE);
                uploadOutside.setVisibility(View.GONE);
                uploadBtn.setImageResource(R.drawable.shop_upload_icon);
                break;
            case "3":
                uploadBtn.setVisibility(View.VISIBLE);
                // The ring is made visible again here because the expanded branch of
                // setTopBarStatus set its alpha to 0.
                uploadOutside.setAlpha(255);
                uploadOutside.setVisibility(View.VISIBLE);
                AnimationUtil.doRotateAnim(uploadOutside);
                uploadBtn.setImageResource(R.drawable.shop_upload_icon);
                break;
            // Unknown codes leave both views as they were.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("HongLi", "in onDestroy");
        release();
        super.onDestroy();
    }

    private void release() {
        // Removes the order-jump action and every subscriber on codes 37 and 38.
        RxBus.getInstance().unregisterMain(rxJumpOrderAction);
        RxBus.getInstance().unregisterMain(37);
        RxBus.getInstance().unregisterMain(38);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
