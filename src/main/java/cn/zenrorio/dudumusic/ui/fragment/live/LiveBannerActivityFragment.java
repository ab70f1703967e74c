/*
 * Shows one activity's details and a ticket bar whose look and tap behaviour depend on its sale
 * state. findViewById() binds the views and initData() reads the activity id and attaches the shop
 * and artist adapters. processLogic() starts getActivityDetails(), which makes two requests and
 * zips their answers. The ticket check is stored in ticketCheckEntity and the details in
 * detailsData. Once both are set, initTicketInfoLayout() and the no-argument initHeadView() fill
 * the screen from them. replaceActivity() swaps the id and runs the same fetch again, so those
 * fill methods must be able to run more than once.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.activity.ActivityCalendarArtistAdapter;
import cn.zenrorio.dudumusic.adapter.activity.RelatedShopsAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class LiveBannerActivityFragment extends BaseTableFragment implements View.OnClickListener {

    /**
     * Comes from the "activityId" argument in initData() or from replaceActivity(). Both requests
     * and the activity-page jump in onClick() use it.
     */
    private String activityId;

    private RelativeLayout ticketInfoBaseLayout;
    private RRelativeLayout ticketInfoLayout;
    /**
     * Parts of the ticket bar, found in mContentView. initTicketInfoLayout() sets their text,
     * colour and visibility.
     */
    private CustomTextView ticketInfoPayTv, ticketInfoPayTime, ticketInfoActivityTime, ticketPrice, ticketPriceTag;

    /**
     * Parent of the head section. initHeadView(View) looks up every head child view inside it, not
     * in the whole content view.
     */
    private View headView;
    private View line;
    private RelativeLayout mainLayout;

    private RatioImageView articleDetailsHeadImg;    //文章详情头部图

    private CustomTextView articleTitle;
    private LinearLayout shopShowLayout;
    private CustomTextView shopTitle;
    private RecyclerView shopShowRv;
    /**
     * Cleared and refilled in place on each load, then relatedShopsAdapter is notified. This is
     * the same list object that initData() passes to the adapter.
     */
    private List<RelatedShopsEntity> relatedShopsList;
    private RelatedShopsAdapter relatedShopsAdapter;
    private CustomWebView articleContentWb; //文章内容

    private RLinearLayout showCalendarLayout;
    private RImageView calendarPhoto;
    private CustomTextView calendarName;
    private CustomTextView calendarTime;
    private RTextView joinCalendar;

    private LinearLayout showArtistLayout;
    private RecyclerView showArtistRv;
    /**
     * Handled like relatedShopsList: refilled in place for artistAdapter, which shows it in a
     * two-column grid.
     */
    private List<ArtistEntity> artistList;
    private ActivityCalendarArtistAdapter artistAdapter;

    private FlowLayout tagLayout;

    private RoundImageView commentUserPhotoIv;



    /**
     * Written inside the zip combiner just before the details are emitted. It is therefore already
     * set when the subscriber calls initTicketInfoLayout().
     */
    private ActivityTicketCheckEntity ticketCheckEntity;

    /**
     * Set by the subscriber before either fill method runs. Both read it without checking for
     * null, so they must not run before the first response arrives.
     */
    private ActivityDetailEntity detailsData;

    private LinearLayout ticketInfoPayLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_banner_activity;
    }


    /**
     * Does nothing if rxManager is null. The subscription is added to rxManager instead of being
     * kept here.
     */
    private void getActivityDetails() {
        if (rxManager != null) {
            // Observable.zip waits until both requests have emitted and then calls the combiner
            // once with the pair. If either request fails, the pair is never built and the error
            // goes to the second consumer.
            rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer()
                            .getActivityDetail(UserInfoUtils.getUserToken(), activityId),
                    HttpRetrofit.getPrefixServer().getActivityTicketCheck(activityId),
                    new BiFunction<BaseEntity<ActivityDetailEntity>,
                            BaseEntity<ActivityTicketCheckEntity>, ActivityDetailEntity>() {
                        @Override
                        public ActivityDetailEntity apply(BaseEntity<ActivityDetailEntity> detailsEntity,
                                                          BaseEntity<ActivityTicketCheckEntity> entity) throws Throwable {
                            // Side effect of the combiner: the ticket check has no place in the
                            // emitted value, so it is kept in a field while only the details
                            // travel down the stream.
                            ticketCheckEntity = entity.getData();
                            return detailsEntity.getData();
                        }
                    }).compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<ActivityDetailEntity>() {
                @Override
                public void accept(ActivityDetailEntity entity) {
                    detailsData = entity;
                    // The ticket bar is filled first and the head section second. Both depend on
                    // detailsData, which is why it is assigned on the line above.
                    initTicketInfoLayout();
                    initHeadView();

                }
            }, new Consumer<Throwable>() {
                // Errors are swallowed, so the views keep whatever they showed before the failed
                // load, including content from an earlier activity after replaceActivity().
                @Override
                public void accept(Throwable t) {

                }
            }));
        }
    }


    /**
     * Only binds views and wires the comment-edit click; it does not fill any data. It is called
     * from findViewById(), so these fields are non-null before initData() and the fill methods use
     * them.
     */
    private void initHeadView(View headView) {
        articleDetailsHeadImg = (RatioImageView) headView.findViewById(R.id.article_details_head_img);//文章详情头部图
        articleTitle = (CustomTextView) headView.findViewById(R.id.article_title);//文章标题
        shopShowLayout = (LinearLayout) headView.findViewById(R.id.shop_show_layout);//店铺布局
        shopTitle = (CustomTextView) headView.findViewById(R.id.shop_title);//店铺标题
        shopShowRv = (RecyclerView) headView.findViewById(R.id.shop_show_rv);//店铺列表
        articleContentWb = (CustomWebView) headView.findViewById(R.id.article_content_wb);//文章内容


        showCalendarLayout = (RLinearLayout) headView.findViewById(R.id.show_calendar_layout);//活动日历布局
        calendarPhoto = (RImageView) headView.findViewById(R.id.calendar_photo);//活动日历头图
        calendarName = (CustomTextView) headView.findViewById(R.id.calendar_name);//活动日历名称
        calendarTime = (CustomTextView) headView.findViewById(R.id.calendar_time);//活动日历时间
        joinCalendar = (RTextView) headView.findViewById(R.id.join_calendar);//加入活动日历
        showArtistLayout = (LinearLayout) headView.findViewById(R.id.show_artist_layout);
        showArtistRv = (RecyclerView) headView.findViewById(R.id.show_artist_rv);

        tagLayout = (FlowLayout) headView.findViewById(R.id.tag_layout);//标签布局

        commentUserPhotoIv = (RoundImageView) headView.findViewById(R.id.comment_user_photo_iv);//头像

        // The join-calendar button is always hidden in this screen, whatever the activity data
        // says.
        joinCalendar.setVisibility(View.GONE);

        // Routes the click to this fragment's onClick(), which chooses what to do by view id.
        headView.findViewById(R.id.activity_comment_edit).setOnClickListener(this);

    }

    /**
     * Checks the flags in a fixed order: not on sale hides the bar, then ended, then sale not yet
     * started, then no tickets left, and otherwise the buy state. Example: ticket_sale true,
     * activity_end false, is_start_sale true, ticket_remained 0 gives the sold-out state. Each
     * branch sets every visibility and colour itself, so a reload cannot leave the previous
     * state's styling behind.
     */
    private void initTicketInfoLayout() {
        if (ticketCheckEntity.isTicket_sale()) {
            ticketInfoBaseLayout.setVisibility(View.VISIBLE);
            // The price is cast to int before display, which truncates it: 59.9 shows as "¥59".
            ticketPrice.setText("¥" + (int) detailsData.getTicketPrice());
            // The start-sale value is multiplied by 1000L, which turns seconds into milliseconds
            // as a long. For example, 1700000000 becomes 1700000000000 before formatting.
            ticketInfoPayTime.setText(TimeUtils.longToString(ticketCheckEntity.getStart_sale_time() * 1000L, "MM月dd日 HH:mm"));
            // The start time is parsed with the "yyyy-MM-dd HH:mm" pattern and shown again in
            // month-day-time form. A string in any other shape depends on how TimeUtils handles a
            // failed parse.
            ticketInfoActivityTime.setText(TimeUtils.dateToString(
                    TimeUtils.stringToDate(detailsData.getStarttime(), "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm"));
            if (ticketCheckEntity.isActivity_end()) {
                //活动结束
                ticketInfoActivityTime.setVisibility(View.VISIBLE);
                ticketInfoPayTime.setVisibility(View.GONE);
                ticketInfoPayTv.setText("活动结束");
                // The bar is disabled and gets no listener in this branch, so taps are ignored. A
                // disabled view does not fire clicks, even if an earlier load attached the
                // listener.
                ticketInfoLayout.setEnabled(false);
                ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                line.setBackgroundColor(Color.parseColor("#ffffff"));
                ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));

            } else {
                // In the not-yet-on-sale state the sale start time is shown instead of the
                // activity time. The bar stays tappable and leads to login or the activity page.
                if (!ticketCheckEntity.isIs_start_sale()) {
                    //即将开售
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

                } else {
                    // A count of zero or less counts as sold out. The bar still stays tappable and
                    // uses the same styling as the ended state.
                    if (ticketCheckEntity.getTicket_remained() <= 0) {
                        //票已售罄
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
                        ticketInfoActivityTime.setVisibility(View.VISIBLE);
                        ticketInfoPayTime.setVisibility(View.GONE);
                        // Buy state: the activity time is shown and onClick() leads to login or
                        // the activity page.
                        ticketInfoLayout.setEnabled(true);
                        //立即购票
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
            }
        } else {
            // Only the outer layout is hidden. The inner views keep their last text and colours
            // until a later on-sale result shows the bar again.
            ticketInfoBaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view here is looked up in mContentView. initData() relies on shopShowRv and
     * showArtistRv having been found, which happens through initHeadView(headView) on the last
     * line.
     */
    @Override
    protected void findViewById() {
        ticketPrice=mContentView.findViewById(R.id.ticket_price);
        ticketPriceTag=mContentView.findViewById(R.id.ticket_price_tag);
        ticketInfoActivityTime=mContentView.findViewById(R.id.ticket_info_activity_time);
        ticketInfoPayTime=mContentView.findViewById(R.id.ticket_info_pay_time);
        ticketInfoPayTv=mContentView.findViewById(R.id.ticket_info_pay_tv);
        ticketInfoPayLayout=mContentView.findViewById(R.id.ticket_info_pay_layout);

        ticketInfoLayout=mContentView.findViewById(R.id.ticket_info_layout);
        ticketInfoBaseLayout=mContentView.findViewById(R.id.ticket_info_base_layout);
        mainLayout=mContentView.findViewById(R.id.main_layout);
        headView=mContentView.findViewById(R.id.head_view);
        line=mContentView.findViewById(R.id.line);
        initHeadView(headView);
    }

    @Override
    protected void setListener() {
        articleContentWb.loadUrl("");

    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here. If the bundle has no "activityId" entry, getString
        // returns null and the requests are sent with that null id.
        activityId = getArguments().getString("activityId");
        relatedShopsList = new ArrayList<>();
        artistList = new ArrayList<>();
        relatedShopsAdapter = new RelatedShopsAdapter(relatedShopsList, false);
        shopShowRv.setLayoutManager(new LinearLayoutManager(mContext));
        relatedShopsAdapter.bindToRecyclerView(shopShowRv);
        artistAdapter = new ActivityCalendarArtistAdapter(artistList);
        // Two columns, so artists are laid out in rows of two.
        showArtistRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        artistAdapter.bindToRecyclerView(showArtistRv);

    }

    /**
     * Only the ticket bar id is handled. A logged-out user is sent to login, and a logged-in user
     * goes to the activity page for the current activityId.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ticket_info_layout:
                if (!UserInfoUtils.isLogin()) {
                    //未登录
                    JumpPageManager.jumpToLogin(mContext);
                } else {
                    //已登录跳转到活动页
                    JumpPageManager.jumpActivityPage(mContext, activityId);
                }
                break;
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    /**
     * Starts the two-request load. replaceActivity() calls this again to load another activity.
     */
    @Override
    public void processLogic() {
        getActivityDetails();
    }

    /**
     * The old content stays on screen until the new response arrives, because only the id changes
     * here. The fill methods then overwrite the views, clear and refill the lists, and remove old
     * tags.
     */
    public void replaceActivity(String activityId) {
        this.activityId = activityId;
        processLogic();
    }

    /**
     * The header image is the second entry when there is more than one, otherwise the first. For
     * example, ["a","b"] shows "b" and ["a"] shows "a". An empty chosen entry hides the image
     * view.
     */
    private void initHeadView() {
        if (detailsData.getImage().size() > 1) {
            if (!TextUtils.isEmpty(detailsData.getImage().get(1))) {
                articleDetailsHeadImg.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, detailsData.getImage().get(1), articleDetailsHeadImg, R.drawable.find_banner_default);
            } else {
                articleDetailsHeadImg.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(detailsData.getImage().get(0))) {
                articleDetailsHeadImg.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, detailsData.getImage().get(0), articleDetailsHeadImg, R.drawable.find_banner_default);
            } else {
                articleDetailsHeadImg.setVisibility(View.GONE);
            }
        }

        // Shows the logged-in user's own avatar beside the comment box, not anything from the
        // activity.
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(), commentUserPhotoIv);
        articleTitle.setText(detailsData.getName());
        articleContentWb.loadUrl(detailsData.getActivityContentUrl());
        // Old tags are removed first so a reload does not add duplicates. Each tag is shown with a
        // leading "#", so "jazz" becomes "#jazz".
        tagLayout.removeAllViews();
        if (detailsData.getTag().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tag : detailsData.getTag()) {
                RTextView textView = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                textView.setText("#" + tag);
                tagLayout.addView(textView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // Shops and artists are both checked for null and for being empty. A missing or empty list
        // hides that whole section instead of showing an empty list.
        if (detailsData.getRelated_shops() != null && detailsData.getRelated_shops().size() > 0) {
            shopShowLayout.setVisibility(View.VISIBLE);
            relatedShopsList.clear();
            relatedShopsList.addAll(detailsData.getRelated_shops());
            relatedShopsAdapter.notifyDataSetChanged();
        } else {
            shopShowLayout.setVisibility(View.GONE);
        }


        // The calendar card always uses the first image, even when the header uses the second.
        ViewUtil.loadImg(mContext, detailsData.getImage().get(0), calendarPhoto, R.drawable.find_banner_default);
        calendarName.setText(detailsData.getName());
        // The raw start and end strings are joined with " ~ " and not reformatted, unlike the
        // ticket bar's time.
        calendarTime.setText(detailsData.getStarttime() + " ~ " + detailsData.getEndtime());
        if (detailsData.getArtist() != null && detailsData.getArtist().size() > 0) {
            showArtistLayout.setVisibility(View.VISIBLE);
            artistList.clear();
            artistList.addAll(detailsData.getArtist());
            artistAdapter.notifyDataSetChanged();
        } else {
            showArtistLayout.setVisibility(View.GONE);
        }
    }
}
