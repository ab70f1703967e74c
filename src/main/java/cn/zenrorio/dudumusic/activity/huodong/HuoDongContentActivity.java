/*
 * Shows one activity's detail page. The id comes from the launching intent, as an extra or as the
 * "id" query parameter of its data URI. refreshData then sends four requests: comments, activity
 * info, ticket info and ticket verify. processNetData routes each reply by its GET url to a parser
 * that fills one part of the page. The info reply sets activityData, which the calendar, shop,
 * like, share and buy actions read, so they return early or pass null until it arrives. The verify
 * reply picks which bottom button shows and can open the ticket dialog on its own.
 */
package cn.zenrorio.dudumusic.activity.huodong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.huodong.entity.TicketCheckEntity;
import cn.zenrorio.dudumusic.adapter.CommentListAdapter;
import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.common.iface.CommentCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.common.view.WebViewAdjust;
import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.homepage.iface.AddCalendarCallBack;
import cn.zenrorio.dudumusic.homepage.view.select.ActivityItemView;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.FastBlur;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyScrollView;

import com.google.gson.reflect.TypeToken;
import com.mob.moblink.Scene;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * Activity Content Page
 */
public class HuoDongContentActivity extends BaseActivity {
    /**
     * Set to this activity in initData and used for image loading, item views, string lookups and
     * toasts.
     */
    private Context context;
    /**
     * Parsed from the activity info reply. It is null until that reply arrives and is replaced on
     * every refresh.
     */
    private JinQiHuoDong activityData;
    /**
     * Parsed comment reply. initComment hides the comment module when this is null or has no top
     * comments.
     */
    private NewCommentInfo commentInfo;
    /**
     * Read by getIntentData. processNetData also appends it to the info URL to match that reply,
     * so a reply must carry the same id that is stored here.
     */
    private String activityId;
    private Intent intent;
    /**
     * Set only from the intent extra when the intent has no data URI. When true, a successful
     * ticket verify with tickets left clicks the buy button for the user.
     */
    private boolean openTicketDialog = false;
    /**
     * Ticket list from the ticket info reply. It is null until that reply is parsed and is handed
     * to the ticket dialog when the dialog is built.
     */
    private List<TicketInfoDomain> mTicketInfoDomainList;

    private LoadingPager mLoadingPager;
    private MyScrollView scrollView;
    private CommentListAdapter commentAdapter;

    private View moduleTopImage;
    private View moduleShop;
    private View moduleArtist;
    private View moduleDetail;
    private View moduleComment;
    private View floatTopView;
    private View floatBottomView;
    private View shopLabelBlock;
    private View commentNoDataBlock;

    private ImageView ivTopImage;
    private ImageView btnBack;
    private ImageView btnLike;
    private ImageView btnComment;
    private ImageView btnShare;
    private TextView btnBuy;
    private TextView btnNoNeedBy;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvShopTitle;
    private TextView tvPrice;
    private TextView tvCommentCount;
    private TextView tvShopLabel;
    private TextView btnAddToCalendar;
    private TextView btnShopMore;
    private TextView btnCommentMore;
    private TextView btnToComment;

    private ViewGroup containerShop;
    private ViewGroup containerArtist;
    private WebViewAdjust detailWebView;
    private ListView commentListView;

    private Dialog ticketSelectDialog;
    /**
     * Helper obtained under the key "activity". It shows and hides floatTopView as scrollView
     * moves.
     */
    private ViewScrollShowHideUtil viewScrollShowHideUtil;

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        // setContentView has to run before every findViewById below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_activity);
        mLoadingPager = (LoadingPager) findViewById(R.id.loading_view);
        moduleTopImage = findViewById(R.id.activity_top_image_module);
        moduleShop = findViewById(R.id.activity_shop_module);
        moduleArtist = findViewById(R.id.activity_artist_module);
        moduleDetail = findViewById(R.id.activity_detail_module);
        moduleComment = findViewById(R.id.activity_comment_module);
        floatTopView = findViewById(R.id.activity_top_float);
        floatBottomView = findViewById(R.id.activity_bottom_float);
        shopLabelBlock = findViewById(R.id.activity_top_image_label_block);
        commentNoDataBlock = findViewById(R.id.activity_comment_no_data);

        ivTopImage = (ImageView) findViewById(R.id.activity_top_image);

        tvTitle = (TextView) findViewById(R.id.activity_title);
        tvTime = (TextView) findViewById(R.id.activity_time);
        tvShopTitle = (TextView) findViewById(R.id.activity_shop_title);
        tvPrice = (TextView) findViewById(R.id.activity_price);
        tvCommentCount = (TextView) findViewById(R.id.activity_comment_count);
        tvShopLabel = (TextView) findViewById(R.id.activity_top_image_label);
        btnAddToCalendar = (TextView) findViewById(R.id.activity_add_to_calendar);
        btnShopMore = (TextView) findViewById(R.id.activity_shop_more);
        btnCommentMore = (TextView) findViewById(R.id.activity_comment_more);
        btnNoNeedBy = (TextView) findViewById(R.id.activity_comment_submit_no_need_buy);
        btnBuy = (TextView) findViewById(R.id.activity_comment_submit_buy);

        btnBack = (ImageView) findViewById(R.id.activity_back);
        btnLike = (ImageView) findViewById(R.id.activity_like_icon);
        btnComment = (ImageView) findViewById(R.id.activity_comment_count_icon);
        btnShare = (ImageView) findViewById(R.id.activity_share_icon);
        btnToComment = (TextView) findViewById(R.id.activity_comment_to_comment);

        containerShop = (ViewGroup) findViewById(R.id.activity_shop_container);
        containerArtist = (ViewGroup) findViewById(R.id.activity_artist_container);

        detailWebView = (WebViewAdjust) findViewById(R.id.activity_detail_webview);
        commentListView = (ListView) findViewById(R.id.activity_comment_list);
        scrollView = (MyScrollView) findViewById(R.id.activity_scrollview);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // context is assigned first because the helper setup below uses it to convert dp to
        // pixels.
        context = this;
        // The loading callback is handed to NetUtils before any request starts, so the loading
        // pager can be closed or switched to its error view.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("activity");
        viewScrollShowHideUtil.setScrollView(scrollView);
        // floatTopView is registered with 82 dp converted to pixels, for example 246 px at a
        // density of 3.
        viewScrollShowHideUtil.registerListenerView(new ScrollShowHideEntity(floatTopView,
                ViewUtil.dipToPix(context, 82)));
        refreshData();
    }

    /**
     * Rereads the id from the intent. With an empty id it sends nothing; otherwise it sends the
     * comment, info, ticket and verify requests, and nothing here fixes the order in which their
     * replies arrive.
     */
    private void refreshData() {
        getIntentData();
        if (StringUtil.isEmpty(activityId)) {
            return;
        }
        HttpImpls.getNewCommentList(this, mContext, 3, -1, activityId, "2", BaseUtil.getUserToken(this), this);
        HttpImpls.getHuoDongInfo(this, mContext, activityId, BaseUtil.getUserToken(this), this);
        HttpImpls.getTicketInfo(this, mContext, activityId, this);
        HttpImpls.ticketVerify(this, mContext, activityId, this);
    }

    /**
     * Once the base class has handled the returned scene, the whole page is fetched again from the
     * intent.
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);
        refreshData();
    }

    /**
     * Both the back icon and the hardware back key end up here.
     */
    @Override
    public void doFinishAction() {
        finish();
    }

    /**
     * Ignored until the activity and its calendar data have loaded. It then asks BaseUtil to add
     * an event named after the activity, using the calendar URIs kept on ActivityItemView, with
     * addCalendarCallBack as the listener.
     */
    private void doAddToCalendarAction() {
        if (this.activityData == null || this.activityData.getCalendar() == null) {
            return;
        }
        BaseUtil.addCalendar(this.activityData.getCalendar(), this, ActivityItemView.calanderURL,
                ActivityItemView.calanderEventURL, ActivityItemView.calanderRemiderURL,
                this.activityData.getName(), addCalendarCallBack);
    }

    /**
     * After a successful calendar insert, the activity's _id is reported to the server, with this
     * activity as the listener for the reply.
     */
    private AddCalendarCallBack addCalendarCallBack = new AddCalendarCallBack() {
        @Override
        public void addSuccess() {
            HttpImpls.remarkActivityCalendar((Activity) context, BaseUtil.getUserToken(context),
                    activityData.get_id(), HuoDongContentActivity.this);
        }
    };

    private void doClickNoNeedBuyAction() {

    }

    /**
     * Needs both the activity and its shop list. The ticket list may still be null when the dialog
     * is first built.
     */
    private void doClickBuyAction() {
        if (this.activityData == null || activityData.getFollowShopList() == null) {
            return;
        }
        // The dialog is built from the ticket list held at the first click, and built again after
        // a new ticket list arrives. Other clicks only show that same dialog again.
        if (ticketSelectDialog == null) {
            ticketSelectDialog = ActivityManager.showTicketSelectDialog(this,
                    mTicketInfoDomainList, activityData);
        } else {
            ticketSelectDialog.show();
        }
    }

    private void doJumpMoreShopAction() {
        ActivityManager.jumpToMoreApplyShop(this.context, this.activityData);
    }

    private void doJumpMoreCommentAction() {
        ActivityManager.jumpToCommentList(this, this.activityId);
    }

    private void doShareAction() {
        ActivityManager.share(this.activityData, this.context);
    }

    private void doLikeAction() {
        ActivityManager.like(this, activityData, this);
    }

    /**
     * The top banner is image index 1, so at least two images are needed. With fewer, the click is
     * ignored, which matches initTopImage hiding the module in that case.
     */
    private void doShowBigImgAction() {
        if (activityData == null || activityData.getImage() == null ||
                activityData.getImage().size() <= 1) {
            return;
        }
        ActivityManager.jumpToImagePagee(this, activityData.getImage().get(1));
    }

    /**
     * 初始化点击事件
     */
    @Override
    public void setClickListener() {
        // All the buttons share one listener, which tells them apart by comparing view identity.
        btnAddToCalendar.setOnClickListener(onClickListener);
        btnShopMore.setOnClickListener(onClickListener);
        btnCommentMore.setOnClickListener(onClickListener);
        btnNoNeedBy.setOnClickListener(onClickListener);
        btnBuy.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnLike.setOnClickListener(onClickListener);
        btnComment.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
        ivTopImage.setOnClickListener(onClickListener);
        btnToComment.setOnClickListener(onClickListener);
        scrollView.setScrollViewListener(onScrollChangeListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click that ButtonClickUtils flags as a fast double click is dropped before
            // dispatch. The delayed performClick from the verify callback also goes through this
            // check.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == btnBack) {
                doFinishAction();
            } else if (view == btnAddToCalendar) {
                doAddToCalendarAction();
            } else if (view == btnBuy) {
                doClickBuyAction();
            } else if (view == btnNoNeedBy) {
                doClickNoNeedBuyAction();
            } else if (view == btnShopMore) {
                doJumpMoreShopAction();
            } else if (view == btnCommentMore) {
                // The more link, the comment icon and the write-comment button all open the same
                // comment list for activityId.
                doJumpMoreCommentAction();
            } else if (view == btnShare) {
                doShareAction();
            } else if (view == btnComment) {
                doJumpMoreCommentAction();
            } else if (view == btnLike) {
                doLikeAction();
            } else if (view == ivTopImage) {
                doShowBigImgAction();
            } else if (view == btnToComment) {
                doJumpMoreCommentAction();
            }
        }
    };

    /**
     * With a data URI, the id is taken from its "id" query parameter and openTicketDialog keeps
     * its earlier value. Without one, the "activityid" and "openGoTicketDialog" extras are read,
     * the latter defaulting to false.
     */
    private void getIntentData() {
        intent = getIntent();
        if (intent.getData() == null) {
            activityId = intent.getStringExtra("activityid");
            openTicketDialog = intent.getBooleanExtra("openGoTicketDialog", false);
        } else {
            activityId = getIntent().getData().getQueryParameter("id");
        }
    }

    /**
     * Called only from doGetActivityDataCallBack after parsing. The time line is built by
     * DateUtils.getDotTime from the start and end times.
     */
    private void initTopFloat() {
        tvTitle.setText(this.activityData.getName());
        tvTime.setText(DateUtils.getDotTime(this.activityData.getStarttime(),
                this.activityData.getEndtime()));
    }

    /**
     * Loads image index 1 at screen width by 200 dp, for example 400 px high at a density of 2.
     * The label block shows only when infoTag is non-empty.
     */
    private void initTopImage() {
        if (activityData == null || activityData.getImage() == null ||
                activityData.getImage().size() <= 1) {
            moduleTopImage.setVisibility(View.GONE);
        } else {
            moduleTopImage.setVisibility(View.VISIBLE);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(activityData.getImage().get(1),
                    ivTopImage, ViewUtil.getScreenWidth(context), ViewUtil.dipToPix(context, 200), 2,
                    0);
            if (StringUtil.isEmpty(activityData.getInfoTag())) {
                shopLabelBlock.setVisibility(View.GONE);
            } else {
                shopLabelBlock.setVisibility(View.VISIBLE);
                tvShopLabel.setText(activityData.getInfoTag());
            }
        }
    }

    private void initShop() {
        if (activityData.getFollowShopList() == null || activityData.getFollowShopList().size() == 0) {
            moduleShop.setVisibility(View.GONE);
        } else {
            moduleShop.setVisibility(View.VISIBLE);
            final int length = activityData.getFollowShopList().size();
            // The container is cleared first so that a refresh does not stack a second set of shop
            // items.
            containerShop.removeAllViews();
            for (int i = 0; i < length && i < 2; i++) { //only show first 2
                ActivityShopItemView shopItemView = new ActivityShopItemView(this.context);
                shopItemView.setData(activityData.getFollowShopList().get(i));
                containerShop.addView(shopItemView);
            }
            // The title shows the full shop count, not the number shown. With 5 shops, two items
            // are added, the title says 5 and the more link appears because 5 > 2.
            tvShopTitle.setText(getString(R.string.activity_title_shop, "" + activityData.getFollowShopList().size()));
            if (this.activityData.getFollowShopList().size() > 2) {
                btnShopMore.setVisibility(View.VISIBLE);
            } else {
                btnShopMore.setVisibility(View.GONE);
            }
        }
    }

    private void initArtist() {
        if (activityData.getArtist() == null || activityData.getArtist().size() == 0) {
            moduleArtist.setVisibility(View.GONE);
        } else {
            moduleArtist.setVisibility(View.VISIBLE);
            // Unlike shops, every artist is added. The container is cleared first for the same
            // refresh reason.
            containerArtist.removeAllViews();
            for (ArtistDomain artistDomain : activityData.getArtist()) {
                ActivityArtistItemView artistItemView = new ActivityArtistItemView(context);
                artistItemView.setData(artistDomain);
                containerArtist.addView(artistItemView);
            }
        }
    }

    /**
     * The detail section is a web view that loads the activity's detail URL. With an empty URL the
     * section is hidden.
     */
    private void initDetail() {
        if (StringUtil.isEmpty(activityData.getDetailUrl())) {
            moduleDetail.setVisibility(View.GONE);
        } else {
            moduleDetail.setVisibility(View.VISIBLE);
            detailWebView.loadUrl(activityData.getDetailUrl());
        }
    }

    /**
     * With no top comments, the module, its more link and the no-data block are all hidden.
     * Otherwise each top comment is flagged as top and shown through a new adapter.
     */
    private void initComment() {
        if (commentInfo == null || commentInfo.getTopComments() == null ||
                commentInfo.getTopComments().size() == 0) {
            btnCommentMore.setVisibility(View.GONE);
            commentNoDataBlock.setVisibility(View.GONE);
            moduleComment.setVisibility(View.GONE);
        } else {
            btnCommentMore.setVisibility(View.VISIBLE);
            // Inside this loop, commentInfo names each list element, while the for header and the
            // lines after the loop use the field.
            for (CommentInfo commentInfo : commentInfo.getTopComments()) {
                commentInfo.setTop(true);
            }
            commentAdapter = new CommentListAdapter(context, commentInfo.getTopComments(), this,
                    1, 0, true, true, false, commentCallBack, false);
            commentListView.setAdapter(commentAdapter);
        }
    }

    private CommentCallBack commentCallBack = new CommentCallBack() {
        @Override
        public void onClickFillin() {
            doJumpMoreCommentAction();
        }
    };

    /**
     * The like icon is refreshed first. The price line shows only when ticketPrice is non-empty
     * and is formatted through the activity_price string.
     */
    private void initBottomFloat() {
        initFollowStatus();
        if (StringUtil.isEmpty(activityData.getTicketPrice())) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(context.getString(R.string.activity_price, activityData.getTicketPrice()));
        }
    }

    /**
     * A cannice of "-1" shows the not-liked icon, and any other value, null included, shows the
     * liked icon. The follow callbacks set it to "0" or "-1" before calling this.
     */
    private void initFollowStatus() {
        if ("-1".equals(activityData.getCannice())) {
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.activity_like_icon));
        } else {
            btnLike.setImageDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.shopliked));
        }
    }

    /**
     * Fills every section except comments, in page order. A JSONException only prints its stack
     * trace, leaving the views as they were.
     */
    private void doGetActivityDataCallBack(String result) {
        try {
            activityData = JSONParser.getData(result, JinQiHuoDong.class);
            initTopFloat();
            initTopImage();
            initShop();
            initArtist();
            initDetail();
            initBottomFloat();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doGetCommentListCallBack(String result) {
        try {
            commentInfo = JSONParser.getData(result, NewCommentInfo.class);
            initComment();
            // The count is blank for a null reply or a total of zero or less. A total of 12 shows
            // "12", and 0 shows nothing.
            tvCommentCount.setText(commentInfo == null || commentInfo.getTotalSize() <= 0 ? "" :
                    commentInfo.getTotalSize() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doTicketVerifyCallBack(String result) {
        try {

            // Only a result of 1 updates the buttons. The checks run in order (ended, not for
            // sale, none left, on sale) and the first match wins, so an ended activity says so
            // even when tickets remain.
            if (JSONParser.getResult(result) == 1) {
                TicketCheckEntity ticketCheckEntity = JSONParser.getData(result, TicketCheckEntity.class);
                if (ticketCheckEntity.isActivityEnd()) {
                    btnBuy.setVisibility(View.GONE);
                    btnNoNeedBy.setVisibility(View.VISIBLE);
                    btnNoNeedBy.setText(getResources().getString(R.string.activity_end));
                } else if (!ticketCheckEntity.isTicketNeedSale()) {
                    btnBuy.setVisibility(View.GONE);
                    btnNoNeedBy.setVisibility(View.VISIBLE);
                    btnNoNeedBy.getLayoutParams().width = 0;
                    btnNoNeedBy.requestLayout();
                    btnNoNeedBy.invalidate();
                    btnNoNeedBy.setText(getResources().getString(R.string.activity_no_need_sale));
                } else if (ticketCheckEntity.getTicketRemained() <= 0) {
                    btnBuy.setVisibility(View.GONE);
                    btnNoNeedBy.setVisibility(View.VISIBLE);
                    btnNoNeedBy.setText(getResources().getString(R.string.activity_no_ticket_sale));
                } else {
                    btnBuy.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    btnNoNeedBy.setVisibility(View.INVISIBLE);
                    // After 500 ms on the main thread, buy is clicked only if the launch asked for
                    // it. doClickBuyAction still ignores that click if the activity info has not
                    // arrived yet.
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (openTicketDialog) {
                                btnBuy.performClick();
                            }
                        }
                    }, 500);
                }
            } else {
                // Any other result code shows a generic error toast, and the buttons stay as they
                // were.
                ViewUtil.showToast(context, getResources().getString(R.string.request_normal_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ticket list is parsed whatever the result code. A JSONException skips the reset below,
     * so the earlier list and cached dialog stay in place.
     */
    private void doGetTicketCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                Type type = new TypeToken<List<TicketInfoDomain>>() {
                }.getType();
                mTicketInfoDomainList = JSONParser.getDataList(result, type);
            } else {
                Type type = new TypeToken<List<TicketInfoDomain>>() {
                }.getType();
                mTicketInfoDomainList = JSONParser.getDataList(result, type);
            }
            ticketSelectDialog = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the activity is marked liked with "0" and the icon is refreshed. A
     * FollowRecordEntity with true is posted on RxBus with code 13, and a notice is shown.
     */
    private void doFollowCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                activityData.setCannice("0");
                initFollowStatus();
                RxBus.getInstance().post(new FollowRecordEntity(activityData.get_id(), true),
                        13);
                PopupManager.showNotice(this, context.getResources().getString(R.string.dialog_notice_shop_content), "LIKE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the like: "-1", the icon, and a FollowRecordEntity with false on code 13. No notice
     * is shown here.
     */
    private void doCancelFollowCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                activityData.setCannice("-1");
                initFollowStatus();
                RxBus.getInstance().post(new FollowRecordEntity(activityData.get_id(), false),
                        13);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The info reply is matched with the activity id appended, the others by their bare URL. A
     * reply URL that matches no branch is ignored.
     */
    @Override
    public void processNetData(String url, String result) {
        String getApiUrl = BaseUtil.getGetUrl(url);
        if ((ApiConstant.HUODONGINFO_URL + activityId).equals(getApiUrl)) {
            doGetActivityDataCallBack(result);
        } else if (ApiConstant.NEWCOMMENTLIST_URL.equals(getApiUrl)) {
            doGetCommentListCallBack(result);
        } else if (ApiConstant.TICKETVERIFY_URL.equals(getApiUrl)) {
            doTicketVerifyCallBack(result);
        } else if (ApiConstant.GETTICKET_URL.equals(getApiUrl)) {
            doGetTicketCallBack(result);
        } else if (ApiConstant.NICE_URL.equals(getApiUrl)) {
            doFollowCallBack(result);
        } else if (ApiConstant.CANCLE_NICE.equals(getApiUrl)) {
            doCancelFollowCallBack(result);
        }
    }

    /**
     * Every return to the page shows the float bar again with its animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewScrollShowHideUtil.showWithAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the page directly. Repeated events go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the view is back at the top and the helper reports a downward pull, the float bar is
     * shown again.
     */
    private FastBlur.MyScrollViewListener onScrollChangeListener = new FastBlur.MyScrollViewListener() {
        @Override
        public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
            if (scrollView.getScrollY() == 0 && viewScrollShowHideUtil.isDownPull()) {
                viewScrollShowHideUtil.showWithAnim();
            }
        }
    };

    /**
     * On error the pager switches views through showSafePagerView(3). On close, the loading gif is
     * released first and the pager is hidden 200 ms later.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                // new Handler() uses the looper of the thread that calls onCloseLoading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }
    };
}
