/*
 * Shows one activity's detail page. It loads the activity, its first page of comments and its
 * ticket status in one combined request, fills a header view placed above the comment list and
 * sets up a bottom ticket bar. It also wires share, like, comment, calendar, shop, artist and
 * ticket actions. The fields detailsData and ticketCheckEntity are written only when that combined
 * load succeeds, and most click handlers read them, so they rely on a finished load. The comment
 * panel and the ticket panel are fragments added once to the same container, then shown or hidden
 * with the same slide animations.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.activity.ActivityCalendarArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.activity.RelatedShopsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.aaNew.entity.CommentEntity;
import cn.zenrorio.dudumusic.aaNew.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.aaNew.interfaces.SubmitStringInterface;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.EditDialog;
import cn.zenrorio.dudumusic.ui.dialog.JoinCalendarDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.PayTicketFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.aaNew.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.aaNew.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.aaNew.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CalendarReminderUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.domain.ArtistEntity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.r;
import rx.g_2;

/**
 * Handles every view whose click listener is this activity, switching on the view id in onClick.
 * The page's state lives in the fields below and is refreshed by getActivityDetails on start, on
 * pull-to-refresh and after a login event.
 */
public class ActivityDetailActivity extends BaseNewActivity implements View.OnClickListener {

    //活动id
    private String activityId;
    /**
     * Comment id sent only with the first combined request. The success handler blanks it, so
     * refreshes and later loads ask for the plain first page.
     */
    private String commentId;
    /**
     * Read from the launching extras and false when absent. While true, every successful load,
     * refreshes included, also opens the comment panel.
     */
    private boolean isOpenComment;
    /**
     * Written inside the combining function of getActivityDetails. It is null until the first load
     * succeeds and is replaced on each refresh.
     */
    private ActivityDetailEntity detailsData;
    /**
     * Created lazily by newEditDialog on the first tap of the comment box, then reused.
     */
    private EditDialog editDialog;
    /**
     * Built on the first calendar click and then reused, so it keeps the calendar list it was
     * first given.
     */
    private JoinCalendarDialog joinCalendarDialog;
    /**
     * Created on the first showCommentFragment call and afterwards only shown or hidden, never
     * removed.
     */
    private BaseCommentFragment commentFragment;

    /**
     * Shared by showCommentFragment and showPayTicketFragment. Each call begins and commits a new
     * transaction, so the field only holds the latest one.
     */
    private FragmentTransaction transaction;
    private ShareImgDialog shareImgDialog;
    /**
     * Rebuilt on every share tap with fresh callbacks.
     */
    private ShareImgUtil shareImgUtil;
    private CommentAdapter adapter;
    /**
     * Backs the comment adapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private List<CommentEntity> commentList;
    /**
     * Backs relatedShopsAdapter and is refilled from detailsData.getRelated_shops() on each load
     * that has shops.
     */
    private List<RelatedShopsEntity> relatedShopsList;
    /**
     * Backs artistAdapter and is refilled from detailsData.getArtist() on each load that has
     * artists.
     */
    private List<ArtistEntity> artistList;

    /**
     * Index into detailsData.getCalendar() picked in the calendar dialog. It is kept in a field so
     * the permission result can add the same time slot after access is granted.
     */
    private int selectCalendrTimePosition = 0;

    /******************************************
     * 请求数据用的
     * 返回条数
     * 分页，第一页
     * 排序方式，new 按最新排序
     ******************************************/
    private int pageSize = 10, pagecount = 1;
    /**
     * pageSize, pagecount and sort are only read in this class, so every request asks for the
     * first ten comments sorted by 'new'.
     */
    private String sort = "new";
    /**
     * Rebuilt on every phone tap in the shop list, holding that shop's numbers as items.
     */
    private ActionSheetDialog phoneDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_activity_details;
    }

    @Override
    protected String getTCAgentName() {
        return "活动主页";
    }

    private ImageView toolbarBackImage,
            toolbarShare;

    private SmartRefreshLayout articleDetailsSl;
    private RecyclerView articleDetailsRv;
    private CustomTextView ticketInfoPayTime;
    private CustomTextView ticketInfoPayTv;
    private CustomTextView ticketInfoActivityTime;
    private RelativeLayout ticketInfoBaseLayout;
    private CustomTextView ticketPrice;
    private RRelativeLayout ticketInfoLayout;
    private CustomTextView ticketPriceTag;
    /**
     * Divider inside the ticket bar. Its color is switched together with the bar's text colors for
     * each ticket state.
     */
    private View line;

    @Override
    protected void findViewById() {
        // Binds the activity's own views first. The header layout is inflated separately below
        // because it is not part of the activity layout; it is attached to the comment adapter
        // after the first successful load.
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);
        toolbarShare = (ImageView) findViewById(R.id.toolbar_share);
        articleDetailsSl = (SmartRefreshLayout) findViewById(R.id.article_details_sl);
        articleDetailsRv = (RecyclerView) findViewById(R.id.article_details_rv);
        articleCollect = (RTextView) findViewById(R.id.article_collect);
        articleComment = (RTextView) findViewById(R.id.article_comment);

        ticketInfoLayout = (RRelativeLayout) findViewById(R.id.ticket_info_layout);
        ticketInfoBaseLayout = (RelativeLayout) findViewById(R.id.ticket_info_base_layout);
        ticketPrice = (CustomTextView) findViewById(R.id.ticket_price);
        ticketInfoActivityTime = (CustomTextView) findViewById(R.id.ticket_info_activity_time);
        ticketInfoPayTime = (CustomTextView) findViewById(R.id.ticket_info_pay_time);
        ticketInfoPayTv = (CustomTextView) findViewById(R.id.ticket_info_pay_tv);

        line = (View) findViewById(R.id.line);
        ticketPriceTag = (CustomTextView) findViewById(R.id.ticket_price_tag);

        // Inflated with a null parent, so it has no layout params until the adapter adds it as a
        // header.
        headView = View.inflate(mContext, R.layout.view_activity_head, null);
        initHeadView(headView);
    }

    //绑定头布局控件
    private void initHeadView(View view) {
        // Binds the header's views from the inflated header rather than from the activity, since
        // the header is not yet in the activity's hierarchy.
        articleDetailsHeadImg = (RatioImageView) view.findViewById(R.id.article_details_head_img);
        articleTitle = (CustomTextView) view.findViewById(R.id.article_title);
        shopShowLayout = (LinearLayout) view.findViewById(R.id.shop_show_layout);
        shopTitle = (CustomTextView) view.findViewById(R.id.shop_title);
        shopShowRv = (RecyclerView) view.findViewById(R.id.shop_show_rv);
        articleContentWb = (CustomWebView) view.findViewById(R.id.article_content_wb);
        showCalendarLayout = (RLinearLayout) view.findViewById(R.id.show_calendar_layout);
        calendarPhoto = (RImageView) view.findViewById(R.id.calendar_photo);
        calendarName = (CustomTextView) view.findViewById(R.id.calendar_name);
        calendarTime = (CustomTextView) view.findViewById(R.id.calendar_time);
        joinCalendar = (RTextView) view.findViewById(R.id.join_calendar);
        showArtistLayout = (LinearLayout) view.findViewById(R.id.show_artist_layout);
        showArtistRv = (RecyclerView) view.findViewById(R.id.show_artist_rv);
        tagLayout = (FlowLayout) view.findViewById(R.id.tag_layout);
        commentUserPhotoIv = (RoundImageView) view.findViewById(R.id.comment_user_photo_iv);

        // Only the calendar join button and the comment entry box get listeners here. Both are
        // routed to onClick.
        joinCalendar.setOnClickListener(this);
        view.findViewById(R.id.activity_comment_edit).setOnClickListener(this);
    }


    /*------------------头布局------------------------*/
    //header
    private RatioImageView articleDetailsHeadImg; //头部大图
    private CustomTextView articleTitle; //文章标题
    //店铺相关
    private LinearLayout shopShowLayout; //店铺相关
    private CustomTextView shopTitle; //店铺相关标题
    private RecyclerView shopShowRv; //店铺相关

    /**
     * Loaded with the activity's content URL on every successful load.
     */
    private CustomWebView articleContentWb; //文章内容
    //日历
    private RLinearLayout showCalendarLayout; //日历layout
    private RImageView calendarPhoto; //日历主图
    private CustomTextView calendarName; //日历名称
    private CustomTextView calendarTime; //日历时间
    /**
     * Opens the calendar dialog through onClick.
     */
    private RTextView joinCalendar; //加入日程
    //出席歌手
    private LinearLayout showArtistLayout;  // 出席歌手
    private RecyclerView showArtistRv;  // 出席歌手

    private FlowLayout tagLayout;// 标签
    /**
     * Shows the activity like count. Its selected state mirrors detailsData.getCannice() being
     * above 0.
     */
    private RTextView articleCollect; //文章点赞
    /**
     * Shows the activity comment count and opens the comment panel when tapped.
     */
    private RTextView articleComment; //文章评论
    private RoundImageView commentUserPhotoIv;//用户头像
    /**
     * Header placed above the comments. It is added to the adapter only when the header count is
     * 0, so refreshes reuse it.
     */
    private View headView; //底部数据头布局



    /*--------------------------区分线--------------------*/

    @Override
    public void onClick(View v) {
        // The ticket bar case is reached only after initTicketInfoLayout registers this activity
        // as that bar's listener.
        switch (v.getId()) {
            case R.id.toolbar_share:
                //分享
                shareImgUtil = new ShareImgUtil(new c<String>() {
                    @Override
                    public void call(String s) {
                        startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "activity", activityId, "img"));
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
                // Builds the image from detailsData, which is set only after a successful load.
                shareImgUtil.getShareActivityImg(this, detailsData);
                break;
            case R.id.join_calendar:
                //加入到日程安排
                if (joinCalendarDialog == null) {
                    joinCalendarDialog = new JoinCalendarDialog(mContext, detailsData.getCalendar(), new JoinCalendarDialog.SelectTime() {
                        @Override
                        public void selectTime(int position) {
                            selectCalendrTimePosition = position;
                            //添加日程
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CALENDAR)) {
                                // The return leaves the add step to onRequestPermissionsResult,
                                // which handles code 10015 with the saved index.
                                ActivityCompat.requestPermissions(ActivityDetailActivity.this, PermissionGroupConstants.PERMS_CALENDAR, 10015);
                                return;
                            } else {
                                // The chosen calendar string is parsed with the pattern yyyy-MM-dd
                                // HH:mm, so entries must be in that form. Both outcomes go through
                                // showSuccessToast with different text.
                                if (CalendarReminderUtils.addCalendarEvent(mContext, detailsData.getName(), "活动要开始了", TimeUtils.stringToLong(detailsData.getCalendar().get(selectCalendrTimePosition), "yyyy-MM-dd HH:mm"), 0))
                                    showSuccessToast("添加成功");
                                else
                                    showSuccessToast("添加失败");
                            }

                        }
                    });
                }
                joinCalendarDialog.show();
                break;
            case R.id.article_collect:
                //喜欢
                collect();
                break;
            case R.id.article_comment:
                //评论
                showCommentFragment();
                break;
            case R.id.activity_comment_edit:
                //评论动态
                if (editDialog == null) {
                    newEditDialog();
                }
                editDialog.show();
                break;
            case R.id.ticket_info_layout:
                //购买票
                if (!SPUtils.isLogin(mContext)) {
                    JumpPageManager.jumpToLogin(mContext);
                } else if (SPUtils.getTeenMode(mContext) == 1) {
                    BaseUtils.toastTeenModeTips(mContext);
                } else {
                    showPayTicketFragment();
                }
                break;
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        // In-app launches pass extras. Without extras the intent is read as a link: the id comes
        // from the 'id' query parameter, falling back to 'activity_id'. For example,
        // '?id=7&activity_id=42' yields 7 and '?activity_id=42' yields 42.
        if (getIntent().getExtras() != null) {
            activityId = getIntent().getExtras().getString("activityId");
            isOpenComment = getIntent().getExtras().getBoolean("isOpenComment", false);
            commentId = getIntent().getExtras().getString("commentId");
        } else {
            if(!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))){
                activityId = getIntent().getData().getQueryParameter("id");
            }else {
                activityId = getIntent().getData().getQueryParameter("activity_id");
            }
        }

        // The three lists are created once and handed to their adapters. Later loads refill them
        // in place, so the adapters never need new lists.
        commentList = new ArrayList<>();
        relatedShopsList = new ArrayList<>();
        artistList = new ArrayList<>();
        adapter = new CommentAdapter(commentList);
        // Keeps the header visible alongside the empty view, so an activity without comments still
        // shows its details.
        adapter.setHeaderAndEmpty(true);
        articleDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(articleDetailsRv);

        relatedShopsAdapter = new RelatedShopsAdapter(relatedShopsList, true);
        shopShowRv.setLayoutManager(new LinearLayoutManager(mContext));
        relatedShopsAdapter.bindToRecyclerView(shopShowRv);

        artistAdapter = new ActivityCalendarArtistAdapter(artistList);
        // Artists appear two per row.
        showArtistRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        artistAdapter.bindToRecyclerView(showArtistRv);
    }

    @Override
    protected void setListener() {
        articleCollect.setOnClickListener(this);
        articleComment.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        shopShowRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));

        // Each shop row has three tap targets: the row body opens the shop page, the map area
        // opens a map with the shop's coordinates, name and address, and the phone area lists its
        // numbers.
        relatedShopsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.main:
                        //商家主页
                        JumpPageManager.jumpToShopHomePage(mContext, relatedShopsList.get(position).getShopid());
                        break;
                    case R.id.shop_map_layout:
                        //地图
                        JumpPageManager.openMap(mContext, relatedShopsList.get(position).getLocationx(),
                                relatedShopsList.get(position).getLocationy(), relatedShopsList.get(position).getShopname(),
                                relatedShopsList.get(position).getAddress());

                        break;
                    case R.id.shop_phone_layout:
                        //电话
                        phoneDialog = new ActionSheetDialog(mContext, relatedShopsList.get(position).getPhone().toArray(new String[0]), null).
                                isTitleShow(false).
                                dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height)).
                                itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp)).
                                itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));

                        phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                            //监听事件
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int which, long id) {
                                //拨打所选的电话
                                callPhone(relatedShopsList.get(position).getPhone().get(which));

                            }
                        });
                        phoneDialog.show();
                        break;
                }
            }
        });

        // Looks the artist up in detailsData rather than artistList. Both hold the same entries
        // because artistList is filled from detailsData.getArtist() on each load.
        artistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("artistId", detailsData.getArtist().get(position).get_id());
                startActivity(ArtistHomePageActivity.class, bundle);
            }
        });

        // Pull-to-refresh repeats the full combined load, so details, comments and ticket state
        // all update together.
        articleDetailsSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActivityDetails();
            }
        });
        //点击评论事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The comment and its position are final so the network callbacks below can update
                // that same entity and row later.
                final CommentEntity data = commentList.get(position);
                switch (view.getId()) {
                    case R.id.sub_comment_layout:
                        //进入讨论
                        showCommentFragment();
                        break;
                    case R.id.comment_more:
                        if (SPUtils.isLogin(mContext)) {
                            // A comment is treated as the user's own when its token equals the
                            // stored user token. Own comments get a delete sheet, and the sheet's
                            // callback removes the row at the captured position. Other comments
                            // get a report sheet carrying the comment id, its text, the current
                            // user's token and the activity-comment type.
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken(mContext))) {
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, data.get_id(), ReportCommentType.活动评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean status) {
                                        adapter.remove(position);
                                    }
                                }).show();
                            } else {
                                ReportPostBody body = new ReportPostBody();
                                body.setId(data.get_id());
                                body.setContent(data.getComment());
                                body.setUsertoken(UserInfoUtils.getUserToken(mContext));
                                body.setType(ReportCommentType.活动评论.toString());

                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, body).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_user_photo_image_iv:
                        //去用户个人主页或歌手主页
                        if (data.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer().getUserBindArtistInfo(data.getUsertoken()).
                                    compose(RxSchedulers.io_main()).
                                    subscribe(new c<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void call(BaseEntity<UserBindArtistInfoEntity> entity) {
                                            if (entity.getResult() == 1)//进入歌手页面
                                                JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                        }
                                    }, new c<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));

                        } else//进入个人页面
                            JumpPageManager.jumpUserHome(mContext, data.getUsertoken());
                        break;
                    case R.id.comment_like_count_tv:
                        // Here a cannice of 0 or more counts as already liked, so only a negative
                        // value lets the like request go out.
                        if (data.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3, data.getUsertoken(), new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity data1) {
                                    if (data1.getResult() == 1) {
                                        // Updates the local entity instead of reloading: the like
                                        // flag is set to 1 and the count goes up by one.
                                        data.setCannice(1);
                                        data.setNicecount(data.getNicecount() + 1);
                                        // The header occupies adapter row 0, so comment index
                                        // position is drawn at row position + 1. For example, the
                                        // third comment (index 2) is redrawn at row 3.
                                        adapter.notifyItemChanged(position + 1);
                                    } else
                                        BaseUtils.toastErrorShow(mContext, data1.getError());
                                }
                            });
                        }
                        break;
                }
            }
        });

        // A 'loginOk' event reloads the whole page, so per-user fields such as like state are
        // fetched again with the new token.
        rxManager.on("loginOk", new c<Object>() {

            @Override
            public void call(Object obj) {
                getActivityDetails();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal adds nothing. Once calendar access is granted, it adds the event for the slot
        // stored in selectCalendrTimePosition.
        if (requestCode == 10015) {
            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CALENDAR)) {
                return;
            } else {
                if (CalendarReminderUtils.addCalendarEvent(mContext, detailsData.getName(), "活动要开始了", TimeUtils.stringToLong(detailsData.getCalendar().get(selectCalendrTimePosition), "yyyy-MM-dd HH:mm"), 0))
                    showSuccessToast("添加成功");
                else
                    showSuccessToast("添加失败");
            }
        }
    }

    /**
     * Created in initData and wired in setListener, so setListener depends on initData having run.
     */
    private ActivityCalendarArtistAdapter artistAdapter;
    private RelatedShopsAdapter relatedShopsAdapter;

    @Override
    protected void processLogic() {
        // The loading state shown here is ended by either the success or the error handler of
        // getActivityDetails.
        showLoading();
        getActivityDetails();
    }

    /*-----------------------------  数据相关  --------------------------*/
    //获取活动详情主数据
    private void getActivityDetails() {
        // Sends the detail, comment list and ticket check requests to g_2.zip with one combining
        // function. That function stores the detail and ticket data in fields and returns the
        // comment page, which is the value the success handler receives. Both handlers run after
        // RxSchedulers.io_main() is applied, and the subscription is tracked by rxManager.
        rxManager.add(g_2.zip(
                HttpRetrofit.getPrefixServer().getActivityDetail(SPUtils.getUserToken(mContext), activityId),
                HttpRetrofit.getPrefixServer().getActivityCommentList(SPUtils.getUserToken(mContext), activityId, pageSize, pagecount, sort, CommentType.活动.toString(), commentId),
                HttpRetrofit.getPrefixServer().getActivityTicketCheck(activityId), new r<BaseEntity<ActivityDetailEntity>,
                        BaseEntity<BaseDynamicCommentEntity>, BaseEntity<ActivityTicketCheckEntity>, BaseDynamicCommentEntity>() {
                    @Override
                    public BaseDynamicCommentEntity call(BaseEntity<ActivityDetailEntity> activityDetailEntityBaseEntity, BaseEntity<BaseDynamicCommentEntity> baseDynamicCommentEntityBaseEntity, BaseEntity<ActivityTicketCheckEntity> activityTicketCheckEntityBaseEntity) {
                        // Writing these fields inside the combining function means both are set
                        // before the success handler calls initTicketInfoLayout and initHeadView.
                        detailsData = activityDetailEntityBaseEntity.getData();
                        ticketCheckEntity = activityTicketCheckEntityBaseEntity.getData();
                        return baseDynamicCommentEntityBaseEntity.getData();
                    }
                }).
                compose(RxSchedulers.io_main()).
                subscribe(new c<BaseDynamicCommentEntity>() {
                    @Override
                    public void call(BaseDynamicCommentEntity data) {

                        showLoadingComplete();
                        // Blanking commentId here means only the first load sends it.
                        commentId = "";
                        if (isOpenComment) {
                            showCommentFragment();
                        }
                        articleDetailsSl.finishRefresh();

                        setToolBarTitle(detailsData.getName());

                        // The ticket layout is set up before the comment footers. On the first
                        // load this adds its placeholder footer first, and the 'look all' footer
                        // is then inserted at index 0 above it.
                        initTicketInfoLayout();
                        initHeadView();

                        // The header is attached only once. Later refreshes reuse the same view
                        // that initHeadView has just refilled.
                        if (adapter.getHeaderLayoutCount() == 0)
                            adapter.addHeaderView(headView);

                        commentList.clear();

                        // The list is replaced with the first page; the adapter is told about it
                        // in the branch below.
                        commentList.addAll(data.getComments());

                        if (commentList.size() > 0) {

                            // The threshold matches the page size of ten. With a total of 25 the
                            // footer reads '查看全部评论 (25)'; a total of 10 or less adds no footer.
                            if (data.getTotalSize() > 10) {
                                // The footer is created and attached once. Later loads only update
                                // its count text.
                                if (lookAllFooterView == null) {
                                    lookAllFooterView = View.inflate(mContext, R.layout.view_look_all_comment_bottom, null);
                                    allCommentNumberTv = (RTextView) lookAllFooterView.findViewById(R.id.comment_number_tv);
                                    allCommentNumberTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showCommentFragment();
                                        }
                                    });
                                    adapter.addFooterView(lookAllFooterView, 0);
                                }
                                allCommentNumberTv.setText("查看全部评论 (" + data.getTotalSize() + ")");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // With no comments the 'look all' footer is detached and the empty
                            // view is shown under the header.
                            if (lookAllFooterView != null) {
                                adapter.removeFooterView(lookAllFooterView);
                            }
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the page switches to its error state and the refresh
                        // indicator stops. Fields keep their previous values.
                        showLoadingError();
                        articleDetailsSl.finishRefresh();
                    }
                }));

    }

    /**
     * Written with detailsData in the combining function and read only by initTicketInfoLayout.
     */
    private ActivityTicketCheckEntity ticketCheckEntity;
    //底部占位View
    private View placeholderFooterView;
    /**
     * Picks one of four states for the bottom ticket bar: ended, not yet on sale, on sale with
     * tickets left, and sold out. Without ticket sale the bar is hidden and the placeholder footer
     * removed. Each state sets the visible time line, the label, the background color, the text
     * colors and the divider color together, so changing one state means updating all of these.
     */
    private void initTicketInfoLayout() {
        //付费
        if (ticketCheckEntity.isTicket_sale()) {

            // A new 108dp blank view is added as footer index 1 on each load that sells tickets,
            // leaving space at the end of the list.
            placeholderFooterView = new View(mContext);
            placeholderFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext,108f)));
            adapter.addFooterView(placeholderFooterView,1);

            ticketInfoBaseLayout.setVisibility(View.VISIBLE);

            //票价信息
            ticketPrice.setText("¥" + ((int) detailsData.getTicketPrice() + ""));
            // The sale start value is multiplied by 1000 before formatting, treating it as
            // seconds. For example, 60 becomes 60000 ms.
            ticketInfoPayTime.setText(TimeUtils.longToString(ticketCheckEntity.getStart_sale_time() * 1000L, "MM月dd日 HH:mm"));
            // The start time string is parsed with yyyy-MM-dd HH:mm and reformatted as month, day
            // and time.
            ticketInfoActivityTime.setText(TimeUtils.dateToString(TimeUtils.stringToDate(detailsData.getStarttime(), "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm"));

            //判断是否结束
            if (ticketCheckEntity.isActivity_end()) {
                //活动结束
                ticketInfoActivityTime.setVisibility(View.VISIBLE);
                ticketInfoPayTime.setVisibility(View.GONE);
                ticketInfoPayTv.setText("活动结束");
                // Disabled here, and this branch registers no listener, so the bar does not react
                // to taps.
                ticketInfoLayout.setEnabled(false);

                ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));

                ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                line.setBackgroundColor(Color.parseColor("#ffffff"));
                ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));

            } else {


                // Not yet on sale: the bar shows the sale start time instead of the activity time.
                // It stays enabled, so a tap still runs the login and teen-mode checks and opens
                // the ticket panel.
                if (!ticketCheckEntity.isIs_start_sale()) {

                    //未开售
                    ticketInfoActivityTime.setVisibility(View.GONE);
                    ticketInfoPayTime.setVisibility(View.VISIBLE);
                    ticketInfoPayTv.setText("即将开售");

                    ticketInfoLayout.setEnabled(true);
                    ticketInfoLayout.setOnClickListener(ActivityDetailActivity.this);

                    ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFCC02"));

                    ticketPrice.setTextColor(Color.parseColor("#FF333333"));
                    ticketInfoActivityTime.setTextColor(Color.parseColor("#FF333333"));
                    line.setBackgroundColor(Color.parseColor("#FF333333"));
                    ticketPriceTag.setTextColor(Color.parseColor("#FF333333"));
                    ticketInfoPayTv.setTextColor(Color.parseColor("#FF333333"));

                } else {
                    // On sale, a remaining count above zero allows buying. Zero or a negative
                    // count falls to the sold-out branch.
                    if (ticketCheckEntity.getTicket_remained() > 0) {
                        //开售了,并且还有票，可以购票
                        ticketInfoActivityTime.setVisibility(View.VISIBLE);
                        ticketInfoPayTime.setVisibility(View.GONE);
                        ticketInfoLayout.setEnabled(true);
                        ticketInfoPayTv.setText("立即购票");
                        ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                        ticketInfoLayout.setOnClickListener(ActivityDetailActivity.this);

                        ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                        ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                        line.setBackgroundColor(Color.parseColor("#ffffff"));
                        ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                        ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        //开售了但是票已售罄
                        ticketInfoActivityTime.setVisibility(View.VISIBLE);
                        ticketInfoPayTime.setVisibility(View.GONE);
                        ticketInfoPayTv.setText("票已售罄");
                        // Sold out still keeps the bar enabled and clickable. Only the label and
                        // background differ from the buyable state.
                        ticketInfoLayout.setEnabled(true);
                        ticketInfoLayout.setOnClickListener(ActivityDetailActivity.this);

                        ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));

                        ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                        ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                        line.setBackgroundColor(Color.parseColor("#ffffff"));
                        ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                        ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        } else {
            // Removes the placeholder footer only when a previous load created one.
            if (placeholderFooterView != null) {
                adapter.removeFooterView(placeholderFooterView);
            }
            ticketInfoBaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the header from detailsData on every successful load: image, title, web content,
     * tags, like and comment counts, related shops, calendar card and artists. Sections that have
     * no data are hidden instead of being left empty.
     */
    private void initHeadView() {
        /*------------------头布局------------------------*/
        //header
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
        //用户头像
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(mContext), commentUserPhotoIv);
        articleTitle.setText(detailsData.getName());

        articleContentWb.loadUrl(detailsData.getActivityContentUrl());

        //tag
        tagLayout.removeAllViews();
        if (detailsData.getTag().size() > 0) {
            for (String tag : detailsData.getTag()) {
                RTextView textView = (RTextView) View.inflate(mContext,R.layout.view_dynamic_details_tag,null);
                textView.setText("#" + tag);
                tagLayout.addView(textView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        //是否收藏
        if (detailsData.getCannice() > 0) {
            articleCollect.setSelected(true);
        } else {
            articleCollect.setSelected(false);
        }
        //点赞数
        articleCollect.setText("" + detailsData.getNicecount());
        articleComment.setText("" + detailsData.getCommentcount());

        //店铺相关
        if (detailsData.getRelated_shops() != null && detailsData.getRelated_shops().size() > 0) {
            shopShowLayout.setVisibility(View.VISIBLE);
            relatedShopsList.clear();
            relatedShopsList.addAll(detailsData.getRelated_shops());
            relatedShopsAdapter.notifyDataSetChanged();
        } else {
            shopShowLayout.setVisibility(View.GONE);
        }

        //日历
        ViewUtil.loadImg(mContext, detailsData.getImage().get(0), calendarPhoto, R.drawable.find_banner_default);
        calendarName.setText(detailsData.getName());
        // Start and end strings are shown as received, joined by ' ~ '.
        calendarTime.setText(detailsData.getStarttime() + " ~ " + detailsData.getEndtime());

        // A null or empty artist list hides the artist section, like the shop section above.
        if (detailsData.getArtist() != null && detailsData.getArtist().size() > 0) {
            showArtistLayout.setVisibility(View.VISIBLE);
            artistList.clear();
            artistList.addAll(detailsData.getArtist());
            artistAdapter.notifyDataSetChanged();
        } else {
            showArtistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes whether the activity is currently liked (cannice above 0) to HttpUtil.showCollect. On
     * result 1 it flips the local state: a liked activity with count 5 becomes unliked with 4, and
     * the reverse adds one. On any other result the server error is shown and nothing changes.
     */
    private void collect() {
        HttpUtil.showCollect(mContext, detailsData.get_id(), detailsData.getCannice() > 0, detailsData.getName(), new c<BaseEntity>() {
            @Override
            public void call(BaseEntity entity) {
                if (entity.getResult() == 1) {
                    if (detailsData.getCannice() > 0) {
                        detailsData.setNicecount(detailsData.getNicecount() - 1);
                        detailsData.setCannice(0);
                        articleCollect.setSelected(false);
                        articleCollect.setText("" + detailsData.getNicecount());
                    } else {
                        detailsData.setNicecount(detailsData.getNicecount() + 1);
                        detailsData.setCannice(1);
                        articleCollect.setSelected(true);
                        articleCollect.setText("" + detailsData.getNicecount());
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, entity.getError());
                }
            }
        });
    }

    /**
     * The one-argument getString is left empty. Only the two-argument form, which also carries an
     * @ target token, sends a comment for this activity.
     */
    private void newEditDialog() {
        editDialog = new EditDialog(mContext, rxManager);
        editDialog.setSubmitStringInterface(new SubmitStringInterface() {
            @Override
            public void getString(String comment) {

            }

            @Override
            public void getString(String comment, String atToken) {
                CommentReplyBody body = new CommentReplyBody();
                body.setComment(comment);
                body.setType(CommentType.活动.toString());
                body.setId(activityId);
                // The subject id and reply token are set only when non-empty, so a plain comment
                // carries neither.
                if (!TextUtils.isEmpty(editDialog.getSubjectId())) {
                    body.setSubjectId(editDialog.getSubjectId());
                }
                if (!TextUtils.isEmpty(atToken)) {
                    body.setReplytoken(atToken);
                }
                HttpUtil.createComment(mContext, rxManager, body, new c<BaseEntity<CommentCreateEntity>>() {
                    @Override
                    public void call(BaseEntity<CommentCreateEntity> entity) {
                        // The dialog closes whatever the result. On success only the first comment
                        // page is fetched again through getCommentData; details are not reloaded.
                        editDialog.dismiss();
                        if (entity.getResult() == 1) {
                            commentList.clear();
                            getCommentData();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }

                });
            }
        });
    }

    private RTextView allCommentNumberTv;
    private View lookAllFooterView;

    /**
     * Loads the first page of comments alone with a blank comment id, and applies the same footer
     * and empty-view rules as getActivityDetails. It leaves the header, ticket bar and detailsData
     * untouched.
     */
    private void getCommentData() {
        rxManager.add(HttpRetrofit.getPrefixServer().getActivityCommentList(UserInfoUtils.getUserToken(mContext), activityId, pageSize, pagecount, sort, CommentType.活动.toString(), "").
                compose(RxSchedulers.io_main()).
                subscribe(new c<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseDynamicCommentEntity> data) {
                        // Clears the list again after newEditDialog already cleared it, then
                        // refills it from this response.
                        commentList.clear();
                        commentList.addAll(data.getData().getComments());
                        if (commentList.size() > 0) {
                            if (data.getData().getTotalSize() > 10) {
                                if (lookAllFooterView == null) {
                                    lookAllFooterView = View.inflate(mContext, R.layout.view_look_all_comment_bottom, null);
                                    allCommentNumberTv = (RTextView) lookAllFooterView.findViewById(R.id.comment_number_tv);
                                    allCommentNumberTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showCommentFragment();
                                        }
                                    });
                                    adapter.addFooterView(lookAllFooterView, 0);
                                }
                                allCommentNumberTv.setText("查看全部评论 (" + data.getData().getTotalSize() + ")");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (lookAllFooterView != null) {
                                adapter.removeFooterView(lookAllFooterView);
                            }
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are not shown to the user; only the refresh indicator is
                        // stopped.
                        articleDetailsSl.finishRefresh();
                    }
                }));
    }

    /**
     * The first call creates the comment panel, with arguments built from detailsData.get_id(), so
     * it needs loaded details, and adds it to comment_fragment_container. Later calls show that
     * same instance again. The fragment's hide callback runs hideCommentFragment.
     */
    private void showCommentFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (null == commentFragment) {
            commentFragment = new BaseCommentFragment();
            commentFragment.setHide(new FragmentHide() {
                @Override
                public void hide() {
                    hideCommentFragment();
                }
            });
            commentFragment.setArguments(BaseCommentFragment.getCommentDataBundle("全部评论", detailsData.get_id(), CommentType.活动.toString()));
            transaction.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out)
                    .add(R.id.comment_fragment_container, commentFragment);
        } else {
            transaction.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out).show(commentFragment);
        }
        // Commits whichever transaction the branch above built, add or show.
        transaction.commit();
    }

    /**
     * Hides rather than removes, so the next showCommentFragment brings back the same instance and
     * its state.
     */
    private void hideCommentFragment() {
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out,
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out).hide(commentFragment).commit();
    }

    private PayTicketFragment ticketFragment;

    /**
     * Follows the comment panel's add-once-then-show pattern and shares its container. The
     * fragment receives only the activity id.
     */
    private void showPayTicketFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (null == ticketFragment) {
            ticketFragment = new PayTicketFragment();
            ticketFragment.setHide(new FragmentHide() {
                @Override
                public void hide() {
                    hideTicketFragment();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("activityId", activityId);
            ticketFragment.setArguments(bundle);
            transaction.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out)
                    .add(R.id.comment_fragment_container, ticketFragment);
        } else {
            transaction.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out).show(ticketFragment);
        }
        transaction.commit();
    }

    /**
     * Hides the ticket panel the same way hideCommentFragment does. It needs ticketFragment to
     * exist, which onActivityResult checks before calling.
     */
    private void hideTicketFragment() {
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out,
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out).hide(ticketFragment).commit();
    }

    /*--------------------------------- 店铺相关 ---------------------------*/
    private void callPhone(String number) {

        // CallbackPermissionUtils reports the missing permissions as a list. An empty list means
        // the number is dialled at once with ACTION_CALL, which places the call without a
        // confirmation screen. Otherwise permission is requested with code 6, and the call is not
        // retried here.
        CallbackPermissionUtils callbackPermissionUtils = CallbackPermissionUtils.getInstance();
        PermissionMsg permissionMsg = callbackPermissionUtils.checkPhoneCallPermission(mContext);
        if (permissionMsg.getPermissionList().isEmpty()) {
            //具备相关权限，去拨号
            Intent intent = new Intent(Intent.ACTION_CALL);
            // For example, the number 12345 becomes the URI tel:12345.
            intent.setData(Uri.parse("tel:" + number));
            mContext.startActivity(intent);
        } else {
            //请求相关权限
            callbackPermissionUtils.requestPermissions(mContext, permissionMsg, 6);
        }
    }

    /**
     * A result with request code 0 and result code 1 hides the ticket panel when one has been
     * created. Other results only reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            if(ticketFragment != null){
                hideTicketFragment();
            }
        }

    }
}
