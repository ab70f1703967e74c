/*
 * Shows the detail page of one activity: a header with image, title, web content, tags, related
 * shops, a show card and an artist grid, plus a ticket bar. processLogic starts two requests
 * together and joins them with Observable.zip. The zip function keeps the ticket-check data in
 * ticketCheckEntity and passes the activity detail on. The subscriber stores that detail in
 * detailsData, then fills the ticket bar and then the header. The lists and adapters set up in
 * initData are refilled in place, so replaceActivity can reload a different activity into the same
 * views.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.activity.ActivityCalendarArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.activity.RelatedShopsAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.domain.ArtistEntity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * The lazy-load and visibility hooks are left empty, so loading starts only from processLogic and
 * replaceActivity.
 */
public class LiveBannerActivityFragment extends BaseTableFragment implements View.OnClickListener {

    /**
     * Null until the first successful response; initHeadView() and initTicketInfoLayout
     * dereference it, so they may only run after it is set.
     */
    private ActivityDetailEntity detailsData;
    private CustomTextView ticketPrice;             //票价
    private CustomTextView ticketPriceTag;
    private CustomTextView ticketInfoActivityTime;              //演出时间
    private CustomTextView ticketInfoPayTime;                //开售时间
    private CustomTextView ticketInfoPayTv;              //购票状态
    private RRelativeLayout ticketInfoLayout;             //购票
    private View line;
    private RelativeLayout ticketInfoBaseLayout;
    /**
     * Written inside the zip function, before the zipped result reaches the subscriber, so
     * initTicketInfoLayout always reads the ticket data paired with the current detail.
     */
    private ActivityTicketCheckEntity ticketCheckEntity;
    private RelativeLayout mainLayout;
    private LinearLayout ticketInfoPayLayout;

    /**
     * Header container; its children are looked up through this view rather than through
     * mContentView.
     */
    private View headView;                                      //头view
    private String activityId;
    private RatioImageView articleDetailsHeadImg;              //头图片
    private CustomTextView articleTitle;             //文章标题
    private LinearLayout shopShowLayout;               //展示关联的商品
    private CustomTextView shopTitle;
    private RecyclerView shopShowRv;
    /**
     * Owned jointly with relatedShopsAdapter: it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same list object.
     */
    private List<RelatedShopsEntity> relatedShopsList;
    private RelatedShopsAdapter relatedShopsAdapter;
    private CustomWebView articleContentWb;         //活动介绍web
    private RLinearLayout showCalendarLayout;                         //展示演出介绍
    private RImageView calendarPhoto;
    private CustomTextView calendarName;
    private CustomTextView calendarTime;
    private RTextView joinCalendar;
    private LinearLayout showArtistLayout;             //艺人列表

    private RecyclerView showArtistRv;
    /**
     * Shared in the same way with artistAdapter, which renders it in a two-column grid.
     */
    private List<ArtistEntity> artistList;
    private ActivityCalendarArtistAdapter artistAdapter;
    private FlowLayout tagLayout;                      //话题列表
    private RoundImageView commentUserPhotoIv;                  //用户头像


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void isGoneToUser(boolean hidden) {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_banner_activity;
    }

    @Override
    protected void findViewById() {
        // Each cast must match the widget type declared in fragment_live_banner_activity, or a
        // ClassCastException is thrown here.
        ticketPrice = (CustomTextView) mContentView.findViewById(R.id.ticket_price);
        ticketPriceTag = (CustomTextView) mContentView.findViewById(R.id.ticket_price_tag);
        ticketInfoActivityTime = (CustomTextView) mContentView.findViewById(R.id.ticket_info_activity_time);
        ticketInfoPayTime = (CustomTextView) mContentView.findViewById(R.id.ticket_info_pay_time);
        ticketInfoPayTv = (CustomTextView) mContentView.findViewById(R.id.ticket_info_pay_tv);
        ticketInfoPayLayout = (LinearLayout) mContentView.findViewById(R.id.ticket_info_pay_layout);
        ticketInfoLayout = (RRelativeLayout) mContentView.findViewById(R.id.ticket_info_layout);
        ticketInfoBaseLayout = (RelativeLayout) mContentView.findViewById(R.id.ticket_info_base_layout);
        mainLayout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
        headView=mContentView.findViewById(R.id.head_view);
        line=mContentView.findViewById(R.id.line);
        // The one-argument overload only looks up header widgets; the no-argument initHeadView()
        // fills them once data has arrived.
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        articleDetailsHeadImg = (RatioImageView) headView.findViewById(R.id.article_details_head_img);
        articleTitle = (CustomTextView) headView.findViewById(R.id.article_title);
        shopShowLayout = (LinearLayout) headView.findViewById(R.id.shop_show_layout);
        shopTitle = (CustomTextView) headView.findViewById(R.id.shop_title);
        shopShowRv = (RecyclerView) headView.findViewById(R.id.shop_show_rv);
        articleContentWb = (CustomWebView) headView.findViewById(R.id.article_content_wb);
        showCalendarLayout = (RLinearLayout) headView.findViewById(R.id.show_calendar_layout);
        calendarPhoto = (RImageView) headView.findViewById(R.id.calendar_photo);
        calendarName = (CustomTextView) headView.findViewById(R.id.calendar_name);
        calendarTime = (CustomTextView) headView.findViewById(R.id.calendar_time);
        joinCalendar = (RTextView) headView.findViewById(R.id.join_calendar);
        showArtistLayout = (LinearLayout) headView.findViewById(R.id.show_artist_layout);
        showArtistRv = (RecyclerView) headView.findViewById(R.id.show_artist_rv);
        tagLayout = (FlowLayout) headView.findViewById(R.id.tag_layout);
        commentUserPhotoIv = (RoundImageView) headView.findViewById(R.id.comment_user_photo_iv);

        // The add-to-calendar button stays hidden on this page whatever the data says.
        joinCalendar.setVisibility(View.GONE);
        headView.findViewById(R.id.activity_comment_edit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects an arguments bundle carrying "activityId"; this id is sent with both requests
        // and with the ticket-page jump in onClick.
        activityId = getArguments().getString("activityId");
        relatedShopsList = new ArrayList<>();
        artistList = new ArrayList<>();
        // Both adapters get their lists here, and later refreshes must mutate these same list
        // objects and then notify.
        relatedShopsAdapter = new RelatedShopsAdapter(relatedShopsList, false);
        shopShowRv.setLayoutManager(new LinearLayoutManager(mContext));
        relatedShopsAdapter.bindToRecyclerView(shopShowRv);
        artistAdapter = new ActivityCalendarArtistAdapter(artistList);
        showArtistRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        // initData relies on shopShowRv and showArtistRv, which findViewById must already have
        // assigned.
        artistAdapter.bindToRecyclerView(showArtistRv);

    }

    @Override
    protected void setListener() {
        // Placeholder load; the real activity content URL is loaded in initHeadView() once the
        // detail arrives.
        articleContentWb.loadUrl("");
    }

    @Override
    public void processLogic() {
        // Also called by replaceActivity, so it must read activityId at call time rather than keep
        // a copy.
        getActivityDetails();
    }

    private void getActivityDetails() {
        // With no rxManager no request is made and the page stays empty; otherwise the
        // subscription is registered with it.
        if (rxManager != null) {
            // zip emits only after both requests have produced a value; if either one fails, the
            // error callback runs and neither part of the page is updated.
            rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getActivityDetail(SPUtils.getUserToken(mContext), activityId),
                    HttpRetrofit.getPrefixServer().getActivityTicketCheck(activityId), new Func2<BaseEntity<ActivityDetailEntity>, BaseEntity<ActivityTicketCheckEntity>, ActivityDetailEntity>() {

                        @Override
                        public ActivityDetailEntity call(BaseEntity<ActivityDetailEntity> activityDetailBaseEntity, BaseEntity<ActivityTicketCheckEntity> activityTicketCheckBaseEntity) {
                            // Side effect kept in a field because the zip result can carry only
                            // one object, the activity detail.
                            ticketCheckEntity = activityTicketCheckBaseEntity.getData();
                            return activityDetailBaseEntity.getData();
                        }
                    })
                    .compose(RxSchedulers.<ActivityDetailEntity>io_main())
                    .subscribe(new Action1<ActivityDetailEntity>() {
                                   @Override
                                   public void call(ActivityDetailEntity activityDetailEntity) {
                                       // detailsData is set first because both fill methods read
                                       // it; the ticket bar is filled before the header.
                                       detailsData = activityDetailEntity;
                                       initTicketInfoLayout();
                                       initHeadView();
                                   }
                               }, new Action1<Throwable>() {
                                   // A failed request is ignored, leaving whatever the views
                                   // showed before.
                                   @Override
                                   public void call(Throwable throwable) {
                                   }
                               }

                    ));
        }
    }

    //填充头部详情
    private void initHeadView() {
        //头图片
        if(detailsData.getImage().size()>1){
            // With two or more images the header uses the second one, otherwise the first. For
            // example, [a, b] shows b and [a] shows a. An empty string at the chosen index hides
            // the header image instead of loading it.
            if (!TextUtils.isEmpty(detailsData.getImage().get(1))) {
                articleDetailsHeadImg.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, detailsData.getImage().get(1), articleDetailsHeadImg, R.drawable.find_banner_default);
            } else {
                articleDetailsHeadImg.setVisibility(View.GONE);
            }
        }else{
            if (!TextUtils.isEmpty(detailsData.getImage().get(0))) {
                articleDetailsHeadImg.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, detailsData.getImage().get(0), articleDetailsHeadImg, R.drawable.find_banner_default);
            } else {
                articleDetailsHeadImg.setVisibility(View.GONE);
            }
        }
        //用户头像
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(mContext), commentUserPhotoIv);
        //头标题
        articleTitle.setText(detailsData.getName());
        //web
        articleContentWb.loadUrl(detailsData.getActivityContentUrl());
        //tag

        tagLayout.removeAllViews();
        // Old tags are removed first so a reload through replaceActivity does not stack tags. Each
        // tag is shown with a "#" prefix, so "rock" becomes "#rock".
        if (detailsData.getTag().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (String str : detailsData.getTag()) {
                // Inflated without a parent, then attached by addView, so FlowLayout decides its
                // placement.
                RTextView tagText = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                tagText.setText("#" + str);
                tagLayout.addView(tagText);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        //展示商品
        if (detailsData.getRelated_shops() != null && detailsData.getRelated_shops().size() > 0) {
            shopShowLayout.setVisibility(View.VISIBLE);
            // Cleared before adding so a second load replaces the old shops rather than appending
            // to them.
            relatedShopsList.clear();
            relatedShopsList.addAll(detailsData.getRelated_shops());
            relatedShopsAdapter.notifyDataSetChanged();
        } else {
            shopShowLayout.setVisibility(View.GONE);
        }
        //绑定演出
        ViewUtil.loadImg(mContext, detailsData.getImage().get(0), calendarPhoto, R.drawable.find_banner_default);
        // The show card is always filled, using the first image and the range "start ~ end" built
        // from the raw start and end strings.
        calendarName.setText(detailsData.getName());
        calendarTime.setText(detailsData.getStarttime() + " ~ " + detailsData.getEndtime());

        //绑定艺人
        if (detailsData.getArtist() != null && detailsData.getArtist().size() > 0) {
            // Same clear-and-refill pattern as the shops, and the section is hidden when the
            // artist list is null or empty.
            showArtistLayout.setVisibility(View.VISIBLE);
            artistList.clear();
            artistList.addAll(detailsData.getArtist());
            artistAdapter.notifyDataSetChanged();
        } else {
            showArtistLayout.setVisibility(View.GONE);
        }

    }

    private void initTicketInfoLayout() {
        // The bar is shown only when the activity sells tickets. Then one of four states applies,
        // checked in this order: ended, not yet on sale, sold out, and buyable. An ended activity
        // wins even if its sale flags would say otherwise.
        if (ticketCheckEntity.isTicket_sale()) {
            ticketInfoBaseLayout.setVisibility(View.VISIBLE);
            // The int cast drops any fraction, so a price of 99.9 shows as "¥99".
            ticketPrice.setText("¥" + (int) detailsData.getTicketPrice());
            // start_sale_time is in seconds. The 1000L makes the product a long, so a value above
            // about 2,147,483 seconds cannot overflow int when turned into milliseconds.
            ticketInfoPayTime.setText(TimeUtils.longToString(ticketCheckEntity.getStart_sale_time() * 1000L, "MM月dd日 HH:mm"));
            // Parses starttime as "yyyy-MM-dd HH:mm" and shows only month, day and time. The bar
            // shows either this activity time or the sale-start time, depending on the state
            // below.
            ticketInfoActivityTime.setText(TimeUtils.dateToString(TimeUtils.stringToDate(detailsData.getStarttime(), "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm"));
            if (ticketCheckEntity.isActivity_end()) {//如果活动过去了
                ticketInfoActivityTime.setVisibility(View.VISIBLE);
                ticketInfoPayTime.setVisibility(View.GONE);
                ticketInfoPayTv.setText("活动结束");
                // Disabled and without setting a listener here, so taps on an ended activity do
                // nothing even if an earlier load attached this fragment as listener.
                ticketInfoLayout.setEnabled(false);
                ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                line.setBackgroundColor(Color.parseColor("#ffffff"));
                ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
            } else if (!ticketCheckEntity.isIs_start_sale()) {//如果没开售,
                ticketInfoActivityTime.setVisibility(View.GONE);
                ticketInfoPayTime.setVisibility(View.VISIBLE);
                ticketInfoPayTv.setText("即将开售");
                ticketInfoLayout.setEnabled(true);
                ticketInfoLayout.setOnClickListener(this);
                ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFCC02"));
                ticketPrice.setTextColor(Color.parseColor("#FF333333"));
                ticketInfoActivityTime.setTextColor(Color.parseColor("#FF333333"));
                line.setBackgroundColor(Color.parseColor("#FF333333"));
                ticketPriceTag.setTextColor(Color.parseColor("#FF333333"));
                ticketInfoPayTv.setTextColor(Color.parseColor("#FF333333"));
            } else {//活动在开售中
                // Zero or a negative count is treated as sold out. The bar keeps the ended state's
                // background and text colours but stays enabled and clickable.
                if (ticketCheckEntity.getTicket_remained() <= 0) {
                    ticketInfoActivityTime.setVisibility(View.VISIBLE);
                    ticketInfoPayTime.setVisibility(View.GONE);
                    ticketInfoPayTv.setText("票已售罄");
                    ticketInfoLayout.setEnabled(true);
                    ticketInfoLayout.setOnClickListener(this);
                    ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                    ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                    ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                    line.setBackgroundColor(Color.parseColor("#ffffff"));
                    ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                    ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // The only state that shows "立即购票". It uses its own background colour and
                    // white text.
                    ticketInfoActivityTime.setVisibility(View.VISIBLE);
                    ticketInfoPayTime.setVisibility(View.GONE);
                    ticketInfoLayout.setEnabled(true);
                    ticketInfoPayTv.setText("立即购票");
                    ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                    ticketInfoLayout.setOnClickListener(this);
                    ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                    ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                    line.setBackgroundColor(Color.parseColor("#ffffff"));
                    ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                    ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        } else {
            // Hides the whole ticket bar; the views inside keep whatever state an earlier load
            // gave them.
            ticketInfoBaseLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only taps on the ticket bar act. Users who are not logged in are sent to login; others
        // go to the activity page for the current activityId.
        if (v.getId() == R.id.ticket_info_layout) {
            if (!SPUtils.isLogin(mContext)) {
                JumpPageManager.jumpToLogin(mContext);
            } else {
                JumpPageManager.jumpActivityPage(mContext, activityId);
            }
        }

    }

    /**
     * Reuses the same views, lists and adapters, so each fill step clears or overwrites what the
     * previous activity left behind.
     */
    public void replaceActivity(String activityId){
        this.activityId=activityId;
        processLogic();
    }
}
