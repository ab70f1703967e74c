/*
 * Drives the detail page of one event. It reads the event id from intent extras or from a link's
 * query string, then fetches three things in one zipped request: the event details, the first page
 * of its comments and its ticket status. From the result it paints the header, the ticket bar, the
 * crowdfunding block and the comment list. The zip combiner stores the details and ticket status
 * in detailsData and ticketCheckEntity, and almost every later method reads those fields, so
 * nothing that touches them may run before the first successful load. findViewById must run before
 * initData, because initData binds adapters to RecyclerViews found there and in the inflated head
 * view; initData must run before setListener, which attaches listeners to those adapters.
 * Comments, ticket purchase and the supporter ranking open as fragments that are added once to one
 * shared container and then shown or hidden with slide animations, never on the back stack.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CommentAdapter;
import cn.zenrorio.dudumusic.adapter.activity.ActivityCalendarArtistAdapter;
import cn.zenrorio.dudumusic.adapter.activity.RelatedShopsAdapter;
import cn.zenrorio.dudumusic.constant.CommentType;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseDynamicCommentEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.CommentEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.RelatedShopsEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityDetailEntity;
import cn.zenrorio.dudumusic.entity.activity.ActivityTicketCheckEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingEntity;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingSupportersEntity;
import cn.zenrorio.dudumusic.entity.activity.MilestoneRulEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.artist.ArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.FragmentHide;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.interfaces.SubmitStingNewInterFace;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.BuyTicketContentDialog;
import cn.zenrorio.dudumusic.ui.dialog.CrowdFundingFinishPromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.EditDialog;
import cn.zenrorio.dudumusic.ui.dialog.JoinCalendarDialog;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.fragment.CrowdFundingRankFragment;
import cn.zenrorio.dudumusic.ui.fragment.PayTicketNewFragment;
import cn.zenrorio.dudumusic.ui.fragment.commentFragment.BaseCommentFragment;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CountDownView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.CustomWebView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RatioImageView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.SwipeItemLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CalendarReminderUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function3;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view wired to this listener is told apart by its id in onClick. Those views are
 * attached in initHeadView(View), setListener and initTicketInfoLayout, so a new button needs both
 * a listener registration there and a case here.
 */
public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView articleDetailsRv;
    private RTextView articleCollect;
    private RTextView articleComment;
    private FlowLayout tagLayout;
    private SmartRefreshLayout articleDetailsSl;
    private CommentAdapter adapter;
    private List<CommentEntity> commentList;
    /**
     * Inflated once in findViewById without a parent. It is added to the comment adapter as its
     * only header after the first successful load, and later loads refill the same child views
     * instead of inflating again.
     */
    private View headView;
    private RTextView joinCalendar;
    /**
     * The look-all footer, inflated the first time more than ten comments are reported and kept
     * afterwards. allCommentNumberTv is the label inside it and is updated on each load.
     */
    private View lookAllFooterView;
    private RTextView allCommentNumberTv;
    private BaseCommentFragment commentFragment;
    /**
     * Holds the latest transaction begun by a show method. Each show method begins and commits its
     * own transaction, so no state is carried between calls.
     */
    private FragmentTransaction transaction;
    private RatioImageView articleDetailsHeadImg;
    private CustomTextView articleTitle;
    private CustomTextView ticketPrice;
    private CustomTextView ticketInfoActivityTime;
    private CustomTextView ticketInfoPayTime;
    private CustomTextView ticketInfoPayTv;
    private RoundImageView commentUserPhotoIv;
    private RelativeLayout milestoneRuleLayout;
    private ProgressBar milestoneRuleProgress;
    private RelativeLayout milestoneRuleTipLayout;
    private CustomTextView milestoneRuleNumberTv;
    private CustomTextView milestoneRuleStartNumberTv;
    private RelativeLayout crowdsaleActivityProgressLayout;
    private LinearLayout crowdFundingLayout;
    private RelativeLayout crowdsaleSuccessLayout;
    private CustomTextView crowdsaleSuccessTv;
    private CustomTextView crowdsaleSuccessUserTv;
    private ProgressBar crowdsaleActivityProgress;
    private CustomTextView progressNumberTv;
    private RelativeLayout crowdsaleActivityLayout;
    private BabushkaText completenessTv;
    private LinearLayout timeLeftLayout;
    private RRelativeLayout ticketInfoLayout;
    private RLinearLayout showCalendarLayout;
    private RImageView calendarPhoto;
    private CustomTextView calendarName;
    private CustomTextView calendarTime;
    private BabushkaText timeLeftTv;
    private CountDownView countdownLayout;
    private LinearLayout supportLayout;
    private RelativeLayout supportRankHeadLayout;
    private CustomTextView supportPeopleTv;
    private RecyclerView showArtistRv;
    private RelatedShopsAdapter relatedShopsAdapter;
    private ActivityCalendarArtistAdapter artistAdapter;
    private List<RelatedShopsEntity> relatedShopsList;
    private List<ArtistEntity> artistList;
    private RelativeLayout ticketInfoBaseLayout;
    private LoadingDialog loadingDialog;
    private EditDialog editDialog;
    private String activityId;
    private JoinCalendarDialog joinCalendarDialog;
    /**
     * Index into detailsData.getCalendar() of the time picked in the calendar dialog. The
     * permission callback reads it back to build the calendar event.
     */
    private int selectCalendrTimePosition = 0;
    /**
     * Paging for the comment preview: the first page of ten, newest first. The same three values
     * feed both getActivityDetails and getCommentData, and no shown code changes them.
     */
    private int pageSize = 10;
    private int pagecount = 1;
    private String sort = "new";
    /**
     * Set by the zip combiner in getActivityDetails and null until the first load succeeds. Every
     * click path that reads it (calendar, share, collect, artist tap, comment panel) needs a load
     * to have finished first.
     */
    private ActivityDetailEntity detailsData;
    /**
     * Taken from the launching extras. While true, each successful load opens the comment panel.
     */
    private boolean isOpenComment;
    /**
     * Optional comment id from the extras. It is sent with the first comment request and set to an
     * empty string after the first successful load, so refreshes fetch the plain first page.
     */
    private String commentId;
    private ShareImgUtil shareImgUtil;
    private ImageView toolbarShare;
    private LinearLayout showArtistLayout;
    private LinearLayout shopShowLayout;
    private CustomWebView articleContentWb;
    private CustomTextView shopTitle;
    private RecyclerView shopShowRv;
    private View line;
    /**
     * True while the buy-ticket notice opened by initTicketInfoLayout waits for the user.
     * initCrowdFund reads it to hold back its own finish prompt until that notice is confirmed.
     */
    private boolean isShowBuyTicketContent;
    private BuyTicketContentDialog buyTicketContentDialog;
    private CustomTextView ticketPriceTag;
    private PayTicketNewFragment ticketFragment;
    /**
     * A crowdfunding finish prompt that was created but not shown because the buy-ticket notice
     * was up. The notice's confirm callback shows it.
     */
    private CrowdFundingFinishPromptDialog crowdFundingFinishPrompt;
    private ActionSheetDialog phoneDialog;
    /**
     * Ticket status stored by the zip combiner next to detailsData. It drives the bottom ticket
     * bar and the crowdfunding prompt check.
     */
    private ActivityTicketCheckEntity ticketCheckEntity;
    private CrowdFundingRankFragment crowdFundingRankFragment;
    /**
     * A blank spacer footer appended while the ticket bar is visible. It is recreated on every
     * ticket layout pass and the old one is removed first, so refreshes never stack spacers.
     */
    private View placeholderFooterView;

    @Override
    protected void findViewById() {
        // These are views of the activity layout itself. Everything shown above the comments lives
        // in headView instead.
        toolbarShare = findViewById(R.id.toolbar_share);
        articleDetailsSl = findViewById(R.id.article_details_sl);
        articleDetailsRv = findViewById(R.id.article_details_rv);
        articleCollect = findViewById(R.id.article_collect);
        articleComment = findViewById(R.id.article_comment);
        ticketInfoLayout = findViewById(R.id.ticket_info_layout);
        ticketInfoBaseLayout = findViewById(R.id.ticket_info_base_layout);
        ticketPrice = findViewById(R.id.ticket_price);
        ticketInfoActivityTime = findViewById(R.id.ticket_info_activity_time);
        ticketInfoPayTime = findViewById(R.id.ticket_info_pay_time);
        ticketInfoPayTv = findViewById(R.id.ticket_info_pay_tv);
        line = findViewById(R.id.line);
        ticketPriceTag = findViewById(R.id.ticket_price_tag);
        // No parent is passed, so the root's layout params wait until the adapter adds the view.
        // initHeadView(View) must run now, because initData binds shopShowRv and showArtistRv,
        // which live inside this view.
        headView = View.inflate(mContext, R.layout.view_activity_head, null);
        initHeadView(headView);
    }

    /**
     * Only looks up the head view's children and wires its three clickable parts to onClick. The
     * data is filled in later by the no-argument initHeadView overload.
     */
    private void initHeadView(View view) {
        articleDetailsHeadImg = view.findViewById(R.id.article_details_head_img);
        articleTitle = view.findViewById(R.id.article_title);
        shopShowLayout = view.findViewById(R.id.shop_show_layout);
        shopTitle = view.findViewById(R.id.shop_title);
        shopShowRv = view.findViewById(R.id.shop_show_rv);
        articleContentWb = view.findViewById(R.id.article_content_wb);
        showCalendarLayout = view.findViewById(R.id.show_calendar_layout);
        calendarPhoto = view.findViewById(R.id.calendar_photo);
        calendarName = view.findViewById(R.id.calendar_name);
        calendarTime = view.findViewById(R.id.calendar_time);
        joinCalendar = view.findViewById(R.id.join_calendar);
        showArtistLayout = view.findViewById(R.id.show_artist_layout);
        showArtistRv = view.findViewById(R.id.show_artist_rv);
        tagLayout = view.findViewById(R.id.tag_layout);
        commentUserPhotoIv = view.findViewById(R.id.comment_user_photo_iv);
        crowdsaleActivityProgressLayout = view.findViewById(R.id.crowdsale_activity_progress_layout);
        crowdFundingLayout = view.findViewById(R.id.crowd_funding_layout);
        crowdsaleActivityProgress = view.findViewById(R.id.crowdsale_activity_progress);
        progressNumberTv = view.findViewById(R.id.progress_number_tv);
        crowdsaleSuccessLayout = view.findViewById(R.id.crowdsale_success_layout);
        crowdsaleSuccessTv = view.findViewById(R.id.crowdsale_success_tv);
        crowdsaleSuccessUserTv = view.findViewById(R.id.crowdsale_success_user_tv);
        milestoneRuleLayout = view.findViewById(R.id.milestone_rule_layout);
        milestoneRuleStartNumberTv = view.findViewById(R.id.milestone_rule_start_number_tv);
        milestoneRuleProgress = view.findViewById(R.id.milestone_rule_progress);
        milestoneRuleTipLayout = view.findViewById(R.id.milestone_rule_tip_layout);
        milestoneRuleNumberTv = view.findViewById(R.id.milestone_rule_number_tv);
        crowdsaleActivityLayout = view.findViewById(R.id.crowdsale_activity_layout);
        completenessTv = view.findViewById(R.id.completeness_tv);
        timeLeftLayout = view.findViewById(R.id.time_left_layout);
        timeLeftTv = view.findViewById(R.id.time_left_tv);
        countdownLayout = view.findViewById(R.id.countdown_layout);
        supportLayout = view.findViewById(R.id.support_layout);
        supportRankHeadLayout = view.findViewById(R.id.support_rank_head_layout);
        supportPeopleTv = view.findViewById(R.id.support_people_tv);
        joinCalendar.setOnClickListener(this);
        view.findViewById(R.id.activity_comment_edit).setOnClickListener(this);
        supportLayout.setOnClickListener(this);
    }

    @Override
    protected String getTCAgentName() {
        return "活动主页";
    }

    /**
     * Hides the ticket panel instead of removing it, so its state survives reopening.
     * ticketFragment must already exist, which is why onActivityResult checks for null first. In
     * setCustomAnimations the second animation is the exit one, so the panel slides out with
     * fragment_bottom_out.
     */
    public void hideTicketFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                .hide(ticketFragment)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // In-app launches pass extras. Otherwise the intent must carry a data URI, and the id
        // comes from its id query parameter, falling back to activity_id when id is missing or
        // empty. For example, a link ending ?id=&activity_id=42 yields 42, while
        // ?id=7&activity_id=42 yields 7.
        if (getIntent().getExtras() != null) {
            activityId = getIntent().getExtras().getString("activityId");
            // isOpenComment defaults to false, and commentId may be null when the extras omit it.
            isOpenComment = getIntent().getExtras().getBoolean("isOpenComment", false);
            commentId = getIntent().getExtras().getString("commentId");
        } else {
            if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("id"))){
                activityId=getIntent().getData().getQueryParameter("id");
            }else {
                activityId=getIntent().getData().getQueryParameter("activity_id");
            }
        }
        // These lists are handed to the adapters once. Later loads clear and refill the same
        // instances and then notify, because the adapters keep references to them.
        commentList = new ArrayList<>();
        relatedShopsList = new ArrayList<>();
        artistList = new ArrayList<>();
        adapter = new CommentAdapter(commentList);
        // Keeps the head view visible when the empty view is set, so an event with no comments
        // still shows its details above the empty placeholder.
        adapter.setHeaderAndEmpty(true);
        articleDetailsRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(articleDetailsRv);
        relatedShopsAdapter = new RelatedShopsAdapter(relatedShopsList, true);
        shopShowRv.setLayoutManager(new LinearLayoutManager(mContext));
        relatedShopsAdapter.bindToRecyclerView(shopShowRv);
        artistAdapter = new ActivityCalendarArtistAdapter(artistList);
        // Artists are laid out two per row.
        showArtistRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        artistAdapter.bindToRecyclerView(showArtistRv);
        // A single loading dialog reused for every comment submission. newEditDialog shows it, and
        // it is dismissed when the create request answers.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_activity_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 returning result 1 closes the ticket panel. The null check covers a
        // result that arrives before the panel was ever opened.
        if (requestCode == 0 && resultCode == 1) {
            if (ticketFragment != null) {
                hideTicketFragment();
            }
        }
        // Results under request code 10610 carry a picked media list under ResultSelect, which is
        // handed to the comment dialog's editor. editDialog must already exist when this result
        // arrives.
        if (requestCode == 10610 && data != null) {
            ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("ResultSelect");
            editDialog.getEditLinearLayout().setOnActivityResult(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ticket_info_layout:
                showPayTicketFragment();
                break;
            case R.id.join_calendar:
                // The calendar dialog is built on the first tap, with the time list of the details
                // loaded at that moment, and reused afterwards. selectTime stores the picked index
                // and asks for calendar permissions before writing the event.
                if (joinCalendarDialog == null) {
                    joinCalendarDialog = new JoinCalendarDialog(mContext, detailsData.getCalendar(), new JoinCalendarDialog.SelectTime() {
                        @Override
                        public void selectTime(int position) {
                            selectCalendrTimePosition = position;
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // The event is written only when every requested calendar
                                    // permission was granted; a partial grant does nothing. The
                                    // picked time string is parsed with the pattern yyyy-MM-dd
                                    // HH:mm into milliseconds for the event start, and the toast
                                    // reports whether the insert worked.
                                    if (all) {
                                        boolean re = CalendarReminderUtils.addCalendarEvent(mContext, detailsData.getName(), "活动要开始了", TimeUtils.stringToLong(detailsData.getCalendar().get(selectCalendrTimePosition), "yyyy-MM-dd HH:mm"), 0);
                                        if (re) {
                                            showSuccessToast("添加成功");
                                        } else {
                                            showSuccessToast("添加失败");
                                        }
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // Denial is left to the interface's default handling, and no
                                    // event is written.
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            }, PermissionGroupConstants.PERMS_CALENDAR, mContext);
                        }
                    });
                }
                joinCalendarDialog.show();
                break;
            case R.id.support_layout:
                showCrowdFundingRankFragment();
                break;
            case R.id.article_collect:
                collect();
                break;
            case R.id.article_comment:
                showCommentFragment();
                break;
            case R.id.activity_comment_edit:
                // The comment dialog is created on first use and kept, so the submit callback in
                // newEditDialog is attached only once.
                if (editDialog == null) {
                    newEditDialog();
                }
                editDialog.show();
                break;
            case R.id.toolbar_share:
                // A fresh ShareImgUtil per tap renders the share image from detailsData. On
                // success the preview page opens with the image path, the event id and the
                // activity type; a failure is dropped by the empty error consumer.
                shareImgUtil = new ShareImgUtil(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) {
                        startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(imgPath, "activity", activityId, "img"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
                shareImgUtil.getShareActivityImg(this, detailsData);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the page at once. The overlay fragments are shown and
        // hidden without the back stack, so back closes the whole page even while a comment,
        // ticket or ranking panel is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void processLogic() {
        // Shows the page's loading state, then starts the combined load, whose success handler
        // calls showLoadingComplete.
        showLoading();
        getActivityDetails();
    }

    @Override
    protected void setListener() {
        articleCollect.setOnClickListener(this);
        articleComment.setOnClickListener(this);
        toolbarShare.setOnClickListener(this);
        // Routes touches on the shops list through SwipeItemLayout's listener so its rows can be
        // swiped.
        shopShowRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // position indexes relatedShopsList, the same list the shop adapter shows, so each branch
        // looks the shop up there.
        relatedShopsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.main:
                        JumpPageManager.jumpToShopHomePage(mContext, relatedShopsList.get(position).getShopid());
                        break;
                    case R.id.shop_phone_layout:
                        // The shop's phone numbers become the sheet's items. In the item callback,
                        // position1 picks the number while position still names the shop captured
                        // from the outer click.
                        phoneDialog = new ActionSheetDialog(mContext, relatedShopsList.get(position).getPhone().toArray(new String[0]), null)
                                .isTitleShow(false)
                                .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                                .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                                .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
                        phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                BaseUtils.callPhone(mContext, relatedShopsList.get(position).getPhone().get(position1));
                            }
                        });
                        phoneDialog.show();
                        break;
                    case R.id.shop_map_layout:
                        // Passes the shop's coordinates, name and address to the map opener.
                        JumpPageManager.openMap(mContext, relatedShopsList.get(position).getLocationx(), relatedShopsList.get(position).getLocationy(), relatedShopsList.get(position).getShopname(), relatedShopsList.get(position).getAddress());
                        break;
                    default:
                        break;
                }

            }
        });
        // Reads the artist from detailsData instead of artistList. Both hold the same entries,
        // because initHeadView copies detailsData.getArtist() into artistList.
        artistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("artistId", detailsData.getArtist().get(position).get_id());
                startActivity(ArtistHomePageActivity.class, bundle);
            }
        });
        // Pull-to-refresh reruns the full three-request load; both of its result handlers call
        // finishRefresh.
        articleDetailsSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActivityDetails();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the comment's index in commentList. The adapter's own row index is
                // one higher because the head view takes row 0, which the like branch accounts
                // for.
                CommentEntity data = commentList.get(position);
                switch (view.getId()) {
                    case R.id.comment_more:
                        // Only logged-in users get the more sheet; guests are sent to login.
                        if (UserInfoUtils.isLogin()) {
                            // The author sees a delete-only sheet, whose callback removes the row
                            // locally when it reports true. Anyone else gets a report sheet
                            // carrying the comment id, the comment text, the reporter's token and
                            // the activity-comment type.
                            if (data.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"删除"}, data.get_id(), ReportCommentType.活动评论.toString(), new ReportOrDeleteActionSheetDialog.DialogCallback() {
                                    @Override
                                    public void callBack(boolean isReport) {
                                        if (isReport) {
                                            adapter.remove(position);
                                        }
                                    }
                                }).show();
                            } else {
                                ReportPostBody body = new ReportPostBody();
                                body.setId(data.get_id());
                                body.setContent(data.getComment());
                                body.setUsertoken(UserInfoUtils.getUserToken());
                                body.setType(ReportCommentType.活动评论.toString());
                                new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, body).show();
                            }
                        } else {
                            JumpPageManager.jumpToLogin(mContext);
                        }
                        break;
                    case R.id.comment_like_count_tv:
                        // getCannice above -1 means this user already liked the comment, so a
                        // second like is refused before any request. After a successful like the
                        // count is raised locally: nicecount 4 becomes 5 with cannice 1. Row
                        // position + 1 is then redrawn to step over the header row.
                        if (data.getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                            return;
                        }
                        HttpUtil.like(mContext, data.get_id(), data.getNickname(), 3, data.getUsertoken(), new Consumer<BaseEntity>() {
                            @Override
                            public void accept(BaseEntity baseEntity) {
                                if (baseEntity.getResult() == 1) {
                                    data.setCannice(1);
                                    data.setNicecount(data.getNicecount() + 1);
                                    adapter.notifyItemChanged(position + 1);
                                } else {
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        });
                        break;
                    case R.id.comment_user_photo_image_iv:
                        // For users with the singer role, the bound artist id is fetched and the
                        // artist page opened. A response whose result is not 1 does nothing, and a
                        // failed request shows a toast. Every other role opens the user's home
                        // page.
                        if (data.getUserrole().equals(UserRoleType.歌手.toString())) {
                            rxManager.add(HttpRetrofit.getPrefixServer()
                                    .getUserBindArtistInfo(data.getUsertoken())
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserBindArtistInfoEntity> userBindArtistInfoEntityBaseEntity) {
                                            if (userBindArtistInfoEntityBaseEntity.getResult() == 1) {
                                                JumpPageManager.jumpToArtistHomePage(mContext, userBindArtistInfoEntityBaseEntity.getData().getArtistId());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                                        }
                                    }));
                        } else {
                            JumpPageManager.jumpUserHome(mContext, data.getUsertoken());
                        }
                        break;
                    // Tapping the reply preview opens the full comment panel.
                    case R.id.sub_comment_layout:
                        showCommentFragment();
                        break;
                    default:
                        break;
                }
            }
        });
        // After login the whole page reloads, so per-user fields such as the like and collect
        // state and the ticket status are fetched with the new token.
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                getActivityDetails();
            }
        });
        // After a payment the page reloads so the ticket bar reflects the remaining tickets, and
        // an existing ticket panel refreshes its own data.
        rxManager.on("payTicket", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                getActivityDetails();
                if (ticketFragment != null) {
                    ticketFragment.refreshData();
                }
            }
        });
    }

    /**
     * Toggles the collected state. Whether getCannice is above 0 is sent as the current state, and
     * only on result 1 is the count changed locally and the button updated. For example, nicecount
     * 5 with cannice 1 becomes 4 with cannice 0 and an unselected button; nicecount 5 with cannice
     * 0 becomes 6 with cannice 1.
     */
    private void collect() {
        HttpUtil.showCollect(mContext, detailsData.get_id(), detailsData.getCannice() > 0, detailsData.getName(), new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
                if (baseEntity.getResult() == 1) {
                    if (detailsData.getCannice() > 0) {
                        detailsData.setNicecount(detailsData.getNicecount() - 1);
                        detailsData.setCannice(0);
                        articleCollect.setSelected(false);
                        articleCollect.setText(detailsData.getNicecount() + "");
                    } else {
                        detailsData.setNicecount(detailsData.getNicecount() + 1);
                        detailsData.setCannice(1);
                        articleCollect.setSelected(true);
                        articleCollect.setText(detailsData.getNicecount() + "");
                    }
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        });
    }

    /**
     * Zips the details, the first comment page and the ticket check, so the subscriber runs only
     * after all three answer, and any single failure goes to the error handler. The combiner keeps
     * the details and ticket status in fields and passes only the comment data downstream. That is
     * why the success handler reads detailsData and ticketCheckEntity directly.
     */
    private void getActivityDetails() {
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getActivityDetail(UserInfoUtils.getUserToken(), activityId)
                , HttpRetrofit.getPrefixServer().getActivityCommentList(UserInfoUtils.getUserToken(), activityId, pageSize, pagecount, sort, CommentType.活动.toString(), commentId)
                , HttpRetrofit.getPrefixServer().getActivityTicketCheck(activityId)
                , new Function3<BaseEntity<ActivityDetailEntity>, BaseEntity<BaseDynamicCommentEntity>, BaseEntity<ActivityTicketCheckEntity>, BaseDynamicCommentEntity>() {
                    @Override
                    public BaseDynamicCommentEntity apply(BaseEntity<ActivityDetailEntity> activityDetailEntityBaseEntity, BaseEntity<BaseDynamicCommentEntity> baseDynamicCommentEntityBaseEntity, BaseEntity<ActivityTicketCheckEntity> ActivityTicketCheckEntityBaseEntity) throws Throwable {
                        detailsData = activityDetailEntityBaseEntity.getData();
                        ticketCheckEntity = ActivityTicketCheckEntityBaseEntity.getData();
                        return baseDynamicCommentEntityBaseEntity.getData();
                    }
                }
        ).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseDynamicCommentEntity>() {
                    @Override
                    public void accept(BaseDynamicCommentEntity baseDynamicCommentEntity) {
                        // commentId is emptied here so refreshes fetch the plain first page.
                        // isOpenComment is not cleared, so every successful load shows the comment
                        // panel again.
                        showLoadingComplete();
                        commentId = "";
                        if (isOpenComment) {
                            showCommentFragment();
                        }
                        articleDetailsSl.finishRefresh();
                        setToolBarTitle(detailsData.getName());
                        // initTicketInfoLayout must run before initHeadView. It may open the
                        // buy-ticket notice and set isShowBuyTicketContent, which initCrowdFund,
                        // reached through initHeadView, checks to decide whether to show its
                        // finish prompt or hold it.
                        initTicketInfoLayout();
                        initHeadView();
                        // headView is reused across loads, so it is added as a header only the
                        // first time.
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.addHeaderView(headView);
                        }
                        // The list instance the adapter holds is cleared and refilled with the new
                        // first page.
                        commentList.clear();
                        commentList.addAll(baseDynamicCommentEntity.getComments());
                        if (commentList.size() > 0) {
                            // When more than ten comments exist in total, a look-all footer is
                            // added once at footer index 0, and its count is updated on each load;
                            // with totalSize 25 the label ends in (25). At ten or fewer no footer
                            // is added, but one added by an earlier load stays in place.
                            if (baseDynamicCommentEntity.getTotalSize() > 10) {
                                if (lookAllFooterView == null) {
                                    lookAllFooterView = View.inflate(mContext, R.layout.view_look_all_comment_bottom, null);
                                    allCommentNumberTv = lookAllFooterView.findViewById(R.id.comment_number_tv);
                                    allCommentNumberTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showCommentFragment();
                                        }
                                    });
                                    adapter.addFooterView(lookAllFooterView, 0);
                                }
                                allCommentNumberTv.setText("查看全部评论 (" + baseDynamicCommentEntity.getTotalSize() + ")");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (lookAllFooterView != null) {
                                adapter.removeFooterView(lookAllFooterView);
                            }
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // When any of the three requests fails, the page shows its error state and the
                    // refresh spinner stops. detailsData and ticketCheckEntity keep whatever
                    // values they held before.
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                        articleDetailsSl.finishRefresh();
                    }
                }));
    }

    /**
     * Fills the head view from detailsData. With two or more images the banner uses the second
     * one, otherwise the first, and an empty URL at the chosen index hides the banner: [a, b]
     * shows b, [a] shows a, and [a, ""] hides it. getImage() must hold at least one entry, because
     * the first image is also read for the calendar card.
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
        // Shows the signed-in user's avatar beside the comment input.
        ViewUtil.loadImg(mContext, UserInfoUtils.getUserHeadImage(), commentUserPhotoIv);
        articleTitle.setText(detailsData.getName());
        articleContentWb.loadUrl(detailsData.getActivityContentUrl());
        // The tag chips are cleared before refilling so a refresh does not duplicate them; each
        // tag is shown with a leading #.
        tagLayout.removeAllViews();
        if (detailsData.getTag().size() > 0) {
            for (String tag : detailsData.getTag()) {
                RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_dynamic_details_tag, null);
                rTextView.setText("#" + tag);
                tagLayout.addView(rTextView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // The collect button shows as selected when cannice is 0 or more. Both count texts come
        // straight from the details.
        if (detailsData.getCannice() >= 0) {
            articleCollect.setSelected(true);
        } else {
            articleCollect.setSelected(false);
        }
        articleCollect.setText("" + detailsData.getNicecount());
        articleComment.setText("" + detailsData.getCommentcount());
        // Related shops and artists are copied into the adapter-held lists; a null or empty list
        // hides the whole section instead.
        if (detailsData.getRelated_shops() != null && detailsData.getRelated_shops().size() > 0) {
            shopShowLayout.setVisibility(View.VISIBLE);
            relatedShopsList.clear();
            relatedShopsList.addAll(detailsData.getRelated_shops());
            relatedShopsAdapter.notifyDataSetChanged();
        } else {
            shopShowLayout.setVisibility(View.GONE);
        }
        // The calendar card always uses the first image, and it shows the start and end times
        // joined by a tilde.
        ViewUtil.loadImg(mContext, detailsData.getImage().get(0), calendarPhoto, R.drawable.find_banner_default);
        calendarName.setText(detailsData.getName());
        calendarTime.setText(detailsData.getStarttime() + " ~ " + detailsData.getEndtime());
        if (detailsData.getArtist() != null && detailsData.getArtist().size() > 0) {
            showArtistLayout.setVisibility(View.VISIBLE);
            artistList.clear();
            artistList.addAll(detailsData.getArtist());
            artistAdapter.notifyDataSetChanged();
        } else {
            showArtistLayout.setVisibility(View.GONE);
        }
        // Crowdfunding data is present only for some events. Without it the whole block is hidden
        // and initCrowdFund is skipped.
        if (detailsData.getCrowd_funding() != null) {
            crowdFundingLayout.setVisibility(View.VISIBLE);
            initCrowdFund();
        } else {
            crowdFundingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the crowdfunding block. The main bar's max is min_total_progress, so progress is
     * measured against the minimum target, and the completeness label shows current_progress with
     * a smaller percent sign. The time area shows remaining days while they are positive. At zero
     * or below it either counts down to end_time or, once that time has passed, hides itself and
     * may raise the finish prompt. The status switch then picks the layout variant.
     */
    private void initCrowdFund() {
        CrowdFundingEntity crowd_funding = detailsData.getCrowd_funding();
        crowdsaleActivityProgress.setMax(crowd_funding.getMin_total_progress());
        completenessTv.reset();
        completenessTv.addPiece(BaseUtils.builderPiece(crowd_funding.getCurrent_progress() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp), 1));
        completenessTv.addPiece(BaseUtils.builderPiece("%", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
        completenessTv.display();
        // Example: remaining_days 0 with end_time 3600 seconds away starts a 3600-second
        // countdown. When it ends the page reloads, the difference is no longer positive, and the
        // else branch below runs.
        if (crowd_funding.getRemaining_days() <= 0) {
            if (TimeUtils.getTimeDifferenceSecond(crowd_funding.getEnd_time()) > 0) {
                timeLeftLayout.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.VISIBLE);
                timeLeftTv.setVisibility(View.GONE);
                countdownLayout.setCountTime(TimeUtils.getTimeDifferenceSecond(crowd_funding.getEnd_time()));
                countdownLayout.startCountDown();
                countdownLayout.setCountDownEndListener(new CountDownView.CountDownEndListener() {
                    @Override
                    public void onCountDownEnd() {
                        getActivityDetails();
                    }
                });
            } else {
                timeLeftLayout.setVisibility(View.GONE);
                // The finish prompt appears only for status 2 or 3, while the shared preference
                // says it has not been shown and the event has not ended. If the buy-ticket notice
                // is open, the prompt is only created and stored so the notice's confirm can show
                // it later; otherwise it shows at once.
                if ((crowd_funding.getStatus() == 2 || crowd_funding.getStatus() == 3) && !BaseSharedPreferences.isCrowdFundingFinishTip() && !ticketCheckEntity.isActivity_end()) {
                    if (isShowBuyTicketContent) {
                        crowdFundingFinishPrompt = new CrowdFundingFinishPromptDialog(mContext, crowd_funding);
                    } else {
                        new CrowdFundingFinishPromptDialog(mContext, crowd_funding).show();
                    }
                }
            }
        } else {
            timeLeftLayout.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
            timeLeftTv.setVisibility(View.VISIBLE);
            timeLeftTv.reset();
            timeLeftTv.addPiece(BaseUtils.builderPiece(crowd_funding.getRemaining_days() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp), 1));
            timeLeftTv.addPiece(BaseUtils.builderPiece("天", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
            timeLeftTv.display();
        }
        // Status -1 takes the failed variant, and statuses 2 and 3 take the finished one. Any
        // other status leaves the block's visibility as the layout or a previous load left it.
        switch (crowd_funding.getStatus()) {
            case 0:
                initCrowdFundingDoStart(crowd_funding);
                // falls through: status 0 also runs the in-progress setup
            case 1:
                initCrowdFunding(crowd_funding);
                break;
            case -1:
                initCrowdFundingEnd(crowd_funding);
                break;
            case 2:
            case 3:
                initCrowdFundingFinish(crowd_funding);
                break;
            default:
                break;
        }
    }

    /**
     * Failed campaign: the plain bar with the fail drawable, and no milestones or supporters. The
     * label shows the target, not the current value; with a minimum of 100 and current 60, the bar
     * stands at 60 of 100 and reads 100%.
     */
    private void initCrowdFundingEnd(CrowdFundingEntity crowdFunding) {
        crowdsaleActivityLayout.setVisibility(View.VISIBLE);
        crowdsaleSuccessLayout.setVisibility(View.GONE);
        milestoneRuleLayout.setVisibility(View.GONE);
        supportLayout.setVisibility(View.GONE);
        crowdsaleActivityProgress.setProgress(crowdFunding.getCurrent_progress());
        crowdsaleActivityProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_crowdsale_fail_activity_progress));
        progressNumberTv.setText(crowdFunding.getMin_total_progress() + "%");
    }

    /**
     * Not-yet-started variant. It hides the supporters, but because status 0 falls through into
     * initCrowdFunding, that method's supporter check decides the final visibility.
     */
    private void initCrowdFundingDoStart(CrowdFundingEntity crowdFunding) {
        crowdsaleActivityLayout.setVisibility(View.VISIBLE);
        crowdsaleSuccessLayout.setVisibility(View.GONE);
        milestoneRuleLayout.setVisibility(View.GONE);
        supportLayout.setVisibility(View.GONE);
        crowdsaleActivityProgressLayout.setVisibility(View.VISIBLE);
        crowdsaleActivityProgress.setProgress(crowdFunding.getCurrent_progress());
        crowdsaleActivityProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_crowdsale_activity_progress));
        progressNumberTv.setText(crowdFunding.getMin_total_progress() + "%");
    }

    /**
     * Running campaign: the plain bar is filled to current_progress against min_total_progress,
     * with supporter avatars when any exist.
     */
    private void initCrowdFunding(CrowdFundingEntity crowdFunding) {
        crowdsaleActivityLayout.setVisibility(View.VISIBLE);
        crowdsaleSuccessLayout.setVisibility(View.GONE);
        milestoneRuleLayout.setVisibility(View.GONE);
        crowdsaleActivityProgressLayout.setVisibility(View.VISIBLE);
        crowdsaleActivityProgress.setProgress(crowdFunding.getCurrent_progress());
        crowdsaleActivityProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_crowdsale_activity_progress));
        progressNumberTv.setText(crowdFunding.getMin_total_progress() + "%");
        if (crowdFunding.getSupporters() != null && crowdFunding.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            supportPeopleTv.setText(crowdFunding.getSupporter_count() + "人应援");
            supportRankHeadLayout.removeAllViews();
            // Avatars are added from the last supporter to the first, so index 0 is added last and
            // drawn on top. Each avatar is 16dp wide with a left margin of 12dp times its index,
            // so neighbours overlap by 4dp: three supporters sit at 24, 12 and 0dp. The first
            // three indexes get distinct border colours. Every supporter must have at least one
            // image, since the first one is loaded.
            for (int i = crowdFunding.getSupporters().size() - 1; i >= 0; i--) {
                CrowdFundingSupportersEntity crowdFundingSupportersEntity = crowdFunding.getSupporters().get(i);
                RImageView rImageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
                ViewUtil.loadImg(mContext, crowdFundingSupportersEntity.getImage().get(0), rImageView, R.drawable.userpic);
                supportRankHeadLayout.addView(rImageView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
                layoutParams.leftMargin = BaseUtils.dp2px(mContext, 12) * i;
                rImageView.setLayoutParams(layoutParams);
                rImageView.isCircle(true);
                rImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                rImageView.setBorderWidth(1);
                switch (i) {
                    case 0:
                        rImageView.setBorderColor(Color.parseColor("#FFBF00"));
                        break;
                    case 1:
                        rImageView.setBorderColor(Color.parseColor("#A8AFB7"));
                        break;
                    case 2:
                        rImageView.setBorderColor(Color.parseColor("#A88F79"));
                        break;
                    default:
                        break;
                }
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finished campaign: shows the success texts and supporters, then either the milestone track
     * or, with one rule or fewer, the plain bar. The success tips must hold at least one entry,
     * and a second entry fills the extra line.
     */
    private void initCrowdFundingFinish(CrowdFundingEntity crowdFunding) {
        crowdsaleSuccessLayout.setVisibility(View.VISIBLE);
        crowdsaleActivityLayout.setVisibility(View.VISIBLE);
        //众筹里程碑进度
        milestoneRuleProgress.setMax(crowdFunding.getMilestone_rule().get(crowdFunding.getMilestone_rule().size() - 1).getValue() - crowdFunding.getMin_total_progress());
        // The milestone bar starts at the minimum target. Its max is the last rule's value minus
        // min_total_progress, and its progress is current minus that minimum; with a minimum of
        // 100, a last rule of 200 and current 150, the bar reads 50 of 100.
        milestoneRuleProgress.setProgress(crowdFunding.getCurrent_progress() - crowdFunding.getMin_total_progress());
        crowdsaleSuccessTv.setText(crowdFunding.getSuccess_tips().get(0));
        completenessTv.reset();
        completenessTv.addPiece(BaseUtils.builderPiece(crowdFunding.getCurrent_progress() + "", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_18sp), 1));
        completenessTv.addPiece(BaseUtils.builderPiece("%", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_10sp)));
        completenessTv.display();
        if (crowdFunding.getSuccess_tips().size() > 1) {
            crowdsaleSuccessUserTv.setVisibility(View.VISIBLE);
            crowdsaleSuccessUserTv.setText(crowdFunding.getSuccess_tips().get(1));
        } else {
            crowdsaleSuccessUserTv.setVisibility(View.GONE);
        }
        // Supporter avatars are stacked the same way as in initCrowdFunding.
        if (crowdFunding.getSupporters() != null && crowdFunding.getSupporters().size() > 0) {
            supportLayout.setVisibility(View.VISIBLE);
            supportPeopleTv.setText(crowdFunding.getSupporter_count() + "人应援");
            supportRankHeadLayout.removeAllViews();
            for (int i = crowdFunding.getSupporters().size() - 1; i >= 0; i--) {
                CrowdFundingSupportersEntity crowdFundingSupportersEntity = crowdFunding.getSupporters().get(i);
                RImageView rImageView = (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);

                ViewUtil.loadImg(mContext, crowdFundingSupportersEntity.getImage().get(0), rImageView, R.drawable.userpic);
                supportRankHeadLayout.addView(rImageView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16), BaseUtils.dp2px(mContext, 16));
                layoutParams.leftMargin = BaseUtils.dp2px(mContext, 12) * i;
                rImageView.setLayoutParams(layoutParams);
                rImageView.isCircle(true);
                rImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                rImageView.setBorderWidth(1);
                switch (i) {
                    case 0:
                        rImageView.setBorderColor(Color.parseColor("#FFBF00"));
                        break;
                    case 1:
                        rImageView.setBorderColor(Color.parseColor("#A8AFB7"));
                        break;
                    case 2:
                        rImageView.setBorderColor(Color.parseColor("#A88F79"));
                        break;
                    default:
                        break;
                }
            }
        } else {
            supportLayout.setVisibility(View.GONE);
        }
        //里程碑
        if (crowdFunding.getMilestone_rule().size() > 1) {
            milestoneRuleLayout.setVisibility(View.VISIBLE);
            crowdsaleActivityProgressLayout.setVisibility(View.GONE);
            if (milestoneRuleProgress.getWidth() == 0) {
                milestoneRuleProgress.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        milestoneRuleProgress.removeOnLayoutChangeListener(this);
                        addTipView(crowdFunding);
                    }
                });
            } else {
                // With the width known, the tips built earlier are restyled in place: rule i uses
                // tip child i - 1, which matches addTipView's output when rule 0 is the untitled
                // start rule. An untitled rule only sets the start label.
                for (int i = 0; i < crowdFunding.getMilestone_rule().size(); i++) {
                    MilestoneRulEntity milestoneRulEntity = crowdFunding.getMilestone_rule().get(i);
                    if (TextUtils.isEmpty(milestoneRulEntity.getTitle())) {
                        milestoneRuleStartNumberTv.setText(milestoneRulEntity.getValue() + "%");
                        continue;
                    }
                    // For rules after the first, a value above current is locked (type 0), current
                    // between this rule and the next is the active stage (1), and current past the
                    // next rule is done (2). With rules 100 (untitled), 150 and 200 and current
                    // 170, the 150 tip becomes type 1 and the last tip type 0.
                    if (i > 0) {
                        View milestoneRuleTipView = milestoneRuleTipLayout.getChildAt(i - 1);
                        // The last rule's tip is centred on the bar's right end and moved 10dp
                        // further left once it has been passed; the end label shows its value.
                        if (i == crowdFunding.getMilestone_rule().size() - 1) {
                            if (crowdFunding.getCurrent_progress() > milestoneRulEntity.getValue()) {
                                getMilestoneRuleTipView(milestoneRuleTipView, milestoneRulEntity, 1, true);
                                ((RelativeLayout.LayoutParams) milestoneRuleTipView.getLayoutParams()).leftMargin = milestoneRuleProgress.getWidth() - milestoneRuleTipView.getWidth() / 2 - BaseUtils.dp2px(mContext, 10);
                            } else {
                                getMilestoneRuleTipView(milestoneRuleTipView, milestoneRulEntity, 0, true);
                                ((RelativeLayout.LayoutParams) milestoneRuleTipView.getLayoutParams()).leftMargin = milestoneRuleProgress.getWidth() - milestoneRuleTipView.getWidth() / 2;
                            }
                            milestoneRuleNumberTv.setText(milestoneRulEntity.getValue() + "%");
                        } else if (crowdFunding.getCurrent_progress() < milestoneRulEntity.getValue()) {
                            getMilestoneRuleTipView(milestoneRuleTipView, milestoneRulEntity, 0, false);
                        } else if (crowdFunding.getCurrent_progress() > milestoneRulEntity.getValue() && crowdFunding.getCurrent_progress() < crowdFunding.getMilestone_rule().get(i + 1).getValue()) {
                            getMilestoneRuleTipView(milestoneRuleTipView, milestoneRulEntity, 1, false);
                        } else if (crowdFunding.getCurrent_progress() > milestoneRulEntity.getValue() && crowdFunding.getCurrent_progress() > crowdFunding.getMilestone_rule().get(i + 1).getValue()) {
                            getMilestoneRuleTipView(milestoneRuleTipView, milestoneRulEntity, 2, false);
                        }
                    }
                }
            }
        } else {
            // With one rule or none, the plain bar is shown instead, measured against
            // min_total_progress.
            milestoneRuleLayout.setVisibility(View.GONE);
            crowdsaleActivityProgressLayout.setVisibility(View.VISIBLE);
            crowdsaleActivityProgress.setProgress(crowdFunding.getCurrent_progress());
            progressNumberTv.setText(crowdFunding.getMin_total_progress() + "%");
        }
    }

    /**
     * Builds one tip per titled rule into milestoneRuleTipLayout once the bar has a width.
     * valueUnit is pixels per progress point between the first and last rule: a width of 600 with
     * rules 100 and 200 gives 6. A tip for 150 is then centred at 6 × 50 = 300 px, so its left
     * margin is 300 minus half the tip's own width.
     */
    private void addTipView(CrowdFundingEntity crowdFunding) {
        // pixels of the progress bar per milestone value unit
        float valueUnit = milestoneRuleProgress.getWidth() / (float) (crowdFunding.getMilestone_rule().get(crowdFunding.getMilestone_rule().size() - 1).getValue() - crowdFunding.getMilestone_rule().get(0).getValue());
        // Old tips are removed so a rebuild starts from an empty layout.
        milestoneRuleTipLayout.removeAllViews();
        for (int i = 0; i < crowdFunding.getMilestone_rule().size(); i++) {
            MilestoneRulEntity milestoneRulEntity = crowdFunding.getMilestone_rule().get(i);
            if (TextUtils.isEmpty(milestoneRulEntity.getTitle())) {
                milestoneRuleStartNumberTv.setText(milestoneRulEntity.getValue() + "%");
            } else {
                View milestoneRuleTipView = null;
                // Tips are 75dp tall and as wide as their content. That width is known only after
                // layout, which is why the final margin is set in a listener.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext, 75));
                // The last rule's tip is marked with the is_last tag, and the end label shows its
                // value. Earlier rules get their state by comparing current_progress with this
                // rule's value and the next one's.
                if (i == crowdFunding.getMilestone_rule().size() - 1) {
                    if (crowdFunding.getCurrent_progress() > milestoneRulEntity.getValue()) {
                        milestoneRuleTipView = getMilestoneRuleTipView(null, milestoneRulEntity, 1, true);
                    } else {
                        milestoneRuleTipView = getMilestoneRuleTipView(null, milestoneRulEntity, 0, true);
                    }
                    milestoneRuleTipView.setTag(R.id.is_last, true);
                    milestoneRuleNumberTv.setText(milestoneRulEntity.getValue() + "%");
                } else {
                    if (crowdFunding.getCurrent_progress() < milestoneRulEntity.getValue()) {
                        milestoneRuleTipView = getMilestoneRuleTipView(null, milestoneRulEntity, 0, false);
                    } else if (crowdFunding.getCurrent_progress() >= milestoneRulEntity.getValue() && crowdFunding.getCurrent_progress() < crowdFunding.getMilestone_rule().get(i + 1).getValue()) {
                        milestoneRuleTipView = getMilestoneRuleTipView(null, milestoneRulEntity, 1, false);
                    } else if (crowdFunding.getCurrent_progress() > milestoneRulEntity.getValue() && crowdFunding.getCurrent_progress() >= crowdFunding.getMilestone_rule().get(i + 1).getValue()) {
                        milestoneRuleTipView = getMilestoneRuleTipView(null, milestoneRulEntity, 2, false);
                    }
                    milestoneRuleTipView.setTag(R.id.is_last, false);
                }
                // The value and is_last tags carry what the layout listener needs, since the
                // listener reads them back from the view it is attached to.
                milestoneRuleTipView.setTag(R.id.progress_value, milestoneRulEntity.getValue());
                milestoneRuleTipView.setLayoutParams(layoutParams);
                milestoneRuleTipLayout.addView(milestoneRuleTipView);
                float finalValueUnit = valueUnit;
                // Runs once on the tip's first layout and then removes itself. The last tip
                // centres on the bar's right end, 10dp further left once passed; every other tip
                // centres on its value's pixel offset from the first rule.
                milestoneRuleTipView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        boolean isLast = (boolean) v.getTag(R.id.is_last);
                        int progress = (int) v.getTag(R.id.progress_value);
                        if (isLast) {
                            if (crowdFunding.getCurrent_progress() > progress) {
                                ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = milestoneRuleProgress.getWidth() - v.getWidth() / 2 - BaseUtils.dp2px(mContext, 10);
                            } else {
                                ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = milestoneRuleProgress.getWidth() - v.getWidth() / 2;
                            }
                        } else {
                            ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin = (int) (finalValueUnit * (progress - crowdFunding.getMilestone_rule().get(0).getValue())) - v.getWidth() / 2;
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds the comment panel on first use, with the event id from detailsData and a hide callback,
     * and afterwards only shows it, so its loaded state is kept between openings. detailsData must
     * already be loaded on the first call.
     */
    private void showCommentFragment() {
        transaction = getSupportFragmentManager()
                .beginTransaction();
        if (commentFragment == null) {
            commentFragment = new BaseCommentFragment();
            commentFragment.setHide(new FragmentHide() {
                @Override
                public void hide() {
                    hideCommentFragment();
                }
            });
            commentFragment.setArguments(BaseCommentFragment.getCommentDataBundle("全部评论", detailsData.get_id(), CommentType.活动.toString()));
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .add(R.id.comment_fragment_container, commentFragment);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .show(commentFragment);
        }
        transaction.commit();
    }

    /**
     * Called through the FragmentHide callback the comment panel was given. It hides the panel
     * instead of removing it, so the panel can be shown again.
     */
    private void hideCommentFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                .hide(commentFragment)
                .commit();
    }

    /**
     * 评论
     */
    private void newEditDialog() {
        // The submit callback shows the loading dialog, then posts the comment. With picked media
        // it first fetches an upload token, uploads the files and collects their object ids. If
        // the token request or the upload fails, the comment is still posted without images and a
        // failure toast is shown. Without media it posts straight away.
        editDialog = new EditDialog(mContext, rxManager);
        editDialog.setSubmitStringInterface(new SubmitStingNewInterFace() {
            @Override
            public void getString(String content, List<LocalMedia> resultSelectList, String replyUserId) {
                // The isShowing check avoids calling show on a dialog that is already up.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                if (resultSelectList != null && resultSelectList.size() > 0) {
                    List<String> uploadImgPath = new ArrayList<>();
                    for (LocalMedia localMedia : resultSelectList) {
                        uploadImgPath.add(localMedia.getPath());
                    }
                    HttpRetrofit.getPrefixServer().getQiniuUpToken("comment", null)
                            .compose(RxSchedulers.io_main())
                            .subscribe(new Consumer<QiNiuToken>() {
                                @Override
                                public void accept(QiNiuToken qiNiuToken) {
                                    QiNiuUtils.putImgs(qiNiuToken.getToken(), uploadImgPath, new SimpleQiNiuUploadCallBack() {
                                        @Override
                                        public void onSuccess(List<QiNiuUploadFileEntity> mImageUrlList) {
                                            // Only the object ids returned by the upload are sent
                                            // with the comment, in the order the upload result
                                            // lists them.
                                            List<String> objList = new ArrayList<>();
                                            for (QiNiuUploadFileEntity en : mImageUrlList) {
                                                objList.add(en.getObj_id());
                                            }
                                            ActivityDetailActivity.this.createComment(content, replyUserId, objList);
                                        }

                                        @Override
                                        public void onError(String error) {
                                            ActivityDetailActivity.this.createComment(content, replyUserId, null);
                                            BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ActivityDetailActivity.this.createComment(content, replyUserId, null);
                                    BaseUtils.toastErrorShow(mContext, "图片上传失败");
                                }
                            });
                } else {
                    createComment(content, replyUserId, null);
                }
            }
        });
    }

    /**
     * Builds the comment body for this event. Image ids are attached with resource_type 1 only
     * when present, and the subject id and reply token only when non-empty. When the request
     * answers, both dialogs are dismissed; on result 1 the first comment page is reloaded,
     * otherwise the server error is shown as a toast.
     */
    private void createComment(String content, String replytoken, List<String> uploadImgPath) {
        CommentReplyBody commentReplyBody = new CommentReplyBody();
        commentReplyBody.setComment(content);
        commentReplyBody.setType(CommentType.活动.toString());
        commentReplyBody.setId(activityId);
        if (uploadImgPath != null) {
            commentReplyBody.setResource_ids(uploadImgPath);
            commentReplyBody.setResource_type(1);
        }
        // subjectId is read from the edit dialog at submit time, so it reflects whatever that
        // dialog holds then.
        if (!TextUtils.isEmpty(editDialog.getSubjectId())) {
            commentReplyBody.setSubjectId(editDialog.getSubjectId());
        }
        if (!TextUtils.isEmpty(replytoken)) {
            commentReplyBody.setReplytoken(replytoken);
        }
        HttpUtil.createComment(mContext, rxManager, commentReplyBody, loadingDialog, new Consumer<BaseEntity<CommentCreateEntity>>() {
            @Override
            public void accept(BaseEntity<CommentCreateEntity> baseEntity) {
                editDialog.dismiss();
                loadingDialog.dismiss();
                if (baseEntity.getResult() == 1) {
                    commentList.clear();
                    // Only the comment list is reloaded, so the comment count on the bottom bar
                    // keeps its old value until the next full load.
                    getCommentData();
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        });
    }

    /**
     * Reloads the first comment page without a target comment id and applies the same footer and
     * empty-view rules as the full load. A failure only stops the refresh spinner.
     */
    private void getCommentData() {
        rxManager.add(HttpRetrofit.getPrefixServer().getActivityCommentList(UserInfoUtils.getUserToken(), activityId, pageSize, pagecount, sort, CommentType.活动.toString(), "")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseDynamicCommentEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseDynamicCommentEntity> articleDetailsCommentEntityBaseEntity) {
                        commentList.clear();
                        commentList.addAll(articleDetailsCommentEntityBaseEntity.getData().getComments());
                        if (commentList.size() > 0) {
                            if (articleDetailsCommentEntityBaseEntity.getData().getTotalSize() > 10) {
                                if (lookAllFooterView == null) {
                                    lookAllFooterView = View.inflate(mContext, R.layout.view_look_all_comment_bottom, null);
                                    allCommentNumberTv = lookAllFooterView.findViewById(R.id.comment_number_tv);
                                    allCommentNumberTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showCommentFragment();
                                        }
                                    });
                                    adapter.addFooterView(lookAllFooterView, 0);
                                }
                                allCommentNumberTv.setText("查看全部评论 (" + articleDetailsCommentEntityBaseEntity.getData().getTotalSize() + ")");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (lookAllFooterView != null) {
                                adapter.removeFooterView(lookAllFooterView);
                            }
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "沙发还在 :)", R.drawable.comment_empty_img));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        articleDetailsSl.finishRefresh();
                    }
                }));
    }

    /**
     * Fills a milestone tip, inflating one when view is null, so addTipView and the in-place
     * restyle share the same styling. Type 0 is locked, 1 is the active stage with the highlighted
     * background, and 2 is passed; any other type leaves the texts and icon as they were. The last
     * tip hides its own value label because milestoneRuleNumberTv shows that value at the bar's
     * end.
     */
    private View getMilestoneRuleTipView(View view, MilestoneRulEntity milestoneRulEntity, int type, boolean isLast) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_milestone_rule, null);
        }
        LinearLayout milestoneRuleContentLayout = view.findViewById(R.id.milestone_rule_content_layout);
        CustomTextView milestoneState = view.findViewById(R.id.milestone_state_tv);
        CustomTextView milestoneTitle = view.findViewById(R.id.milestone_content_tv);
        AppCompatImageView milestoneIcon = view.findViewById(R.id.milestone_rule_img);
        CustomTextView milestoneValue = view.findViewById(R.id.milestone_rule_value_tv);
        milestoneValue.setText(milestoneRulEntity.getValue() + "%");
        if (isLast) {
            milestoneValue.setVisibility(View.GONE);
        } else {
            milestoneValue.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 0:
                milestoneRuleContentLayout.setBackgroundResource(0);
                milestoneState.setText("未解锁");
                milestoneTitle.setText(milestoneRulEntity.getTitle());
                milestoneState.setTextColor(Color.parseColor("#9898AB"));
                milestoneTitle.setTextColor(Color.parseColor("#9898AB"));
                milestoneIcon.setImageResource(R.drawable.icon_milestone_rule_lock);
                break;
            case 1:
                milestoneRuleContentLayout.setBackgroundResource(R.drawable.bg_milestone_rule);
                milestoneState.setText("已解锁");
                milestoneTitle.setText(milestoneRulEntity.getTitle());
                milestoneState.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneTitle.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneIcon.setImageResource(R.drawable.icon_milestone_rule_unlock);
                break;
            case 2:
                milestoneRuleContentLayout.setBackgroundResource(0);
                milestoneState.setText("已解锁");
                milestoneTitle.setText(milestoneRulEntity.getTitle());
                milestoneState.setTextColor(Color.parseColor("#33C3C2"));
                milestoneTitle.setTextColor(Color.parseColor("#33C3C2"));
                milestoneIcon.setImageResource(R.drawable.icon_milestone_rule_unlocked);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Shows the bottom ticket bar only while tickets are on sale; otherwise it hides the bar and
     * drops the spacer footer. On sale, a non-empty buy notice opens a dialog unless the
     * preference map marks this event true, and a null map counts as not shown.
     */
    private void initTicketInfoLayout() {
        if (ticketCheckEntity.isTicket_sale()) {
            if (!TextUtils.isEmpty(detailsData.getBuy_content())) {
                if (BaseSharedPreferences.getBuyTicketTip() == null) {
                    buyTicketContentDialog = new BuyTicketContentDialog(mContext, detailsData.getBuy_content(), activityId);
                    buyTicketContentDialog.show();
                    // While the notice is open, isShowBuyTicketContent stays true. Cancel clears
                    // it; confirm clears it and shows any held crowdfunding prompt.
                    buyTicketContentDialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void cancel() {
                            isShowBuyTicketContent = false;
                        }

                        @Override
                        public void confirm() {
                            isShowBuyTicketContent = false;
                            if (crowdFundingFinishPrompt != null) {
                                crowdFundingFinishPrompt.show();
                            }
                        }
                    });
                    isShowBuyTicketContent = true;
                } else if (BaseSharedPreferences.getBuyTicketTip().get(activityId) == null || !BaseSharedPreferences.getBuyTicketTip().get(activityId)) {
                    // The same dialog and callbacks are used when the map exists but has no true
                    // entry for this event.
                    buyTicketContentDialog = new BuyTicketContentDialog(mContext, detailsData.getBuy_content(), activityId);
                    buyTicketContentDialog.show();
                    buyTicketContentDialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void cancel() {
                            isShowBuyTicketContent = false;
                        }

                        @Override
                        public void confirm() {
                            isShowBuyTicketContent = false;
                            if (crowdFundingFinishPrompt != null) {
                                crowdFundingFinishPrompt.show();
                            }
                        }
                    });
                    isShowBuyTicketContent = true;
                }

            }
            if (placeholderFooterView != null) {
                adapter.removeFooterView(placeholderFooterView);
            }
            // The 108dp spacer goes at footer index 1, after the look-all footer when one exists.
            placeholderFooterView = new View(mContext);
            placeholderFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext, 108)));
            adapter.addFooterView(placeholderFooterView, 1);
            ticketInfoBaseLayout.setVisibility(View.VISIBLE);
            // The sale start time arrives in seconds and is multiplied by 1000 for the millisecond
            // formatter, so 90 becomes 90000. The event start string is parsed with yyyy-MM-dd
            // HH:mm and reformatted to month, day and time.
            ticketPrice.setText("¥" + BaseUtils.deleteMantissa(detailsData.getTicketPrice()));
            ticketInfoPayTime.setText(TimeUtils.longToString((ticketCheckEntity.getStart_sale_time() * 1000L), "MM月dd日 HH:mm"));
            ticketInfoActivityTime.setText(TimeUtils.dateToString(TimeUtils.stringToDate(detailsData.getStarttime(), "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm"));
            // The bar has four states. An ended event disables the bar. Not yet on sale shows the
            // sale start time, with a label chosen by order type General versus anything else. No
            // tickets left keeps the bar clickable but with the ended styling. Otherwise the bar
            // offers purchase. Every clickable state registers onClick, which opens the ticket
            // panel.
            if (ticketCheckEntity.isActivity_end()) {
                ticketInfoActivityTime.setVisibility(View.VISIBLE);
                ticketInfoPayTime.setVisibility(View.GONE);
                ticketInfoPayTv.setText("活动结束");
                ticketInfoLayout.setEnabled(false);
                ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                ticketPrice.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoActivityTime.setTextColor(Color.parseColor("#ffffff"));
                line.setBackgroundColor(Color.parseColor("#ffffff"));
                ticketPriceTag.setTextColor(Color.parseColor("#ffffff"));
                ticketInfoPayTv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (!ticketCheckEntity.isIs_start_sale()) {
                    ticketInfoActivityTime.setVisibility(View.GONE);
                    ticketInfoPayTime.setVisibility(View.VISIBLE);
                    // getOrder_type must be non-null here, since equals is called on it.
                    if (detailsData.getOrder_type().equals("General")) {
                        ticketInfoPayTv.setText("即将开售");
                    } else {
                        ticketInfoPayTv.setText("即将开始");
                    }
                    ticketInfoLayout.setEnabled(true);
                    ticketInfoLayout.setOnClickListener(this);
                    ticketInfoLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFCC02"));
                    ticketPrice.setTextColor(Color.parseColor("#FF333333"));
                    ticketInfoActivityTime.setTextColor(Color.parseColor("#FF333333"));
                    line.setBackgroundColor(Color.parseColor("#FF333333"));
                    ticketPriceTag.setTextColor(Color.parseColor("#FF333333"));
                    ticketInfoPayTv.setTextColor(Color.parseColor("#FF333333"));
                } else if (ticketCheckEntity.getTicket_remained() <= 0) {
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
            if (placeholderFooterView != null) {
                adapter.removeFooterView(placeholderFooterView);
            }
            ticketInfoBaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Guests are sent to login, and teen mode 1 gets a tip instead. Otherwise the ticket panel is
     * added once to the shared container with the event id and buy notice, and later only shown;
     * its hide callback goes to hideTicketFragment.
     */
    public void showPayTicketFragment() {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            if (UserInfoUtils.getTeenMode() == 1){
                BaseUtils.toastTeenModeTips(mContext);
                return;
            }
            transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (ticketFragment == null) {
                ticketFragment = new PayTicketNewFragment();
                ticketFragment.setHide(new FragmentHide() {
                    @Override
                    public void hide() {
                        hideTicketFragment();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putString("buyContent", detailsData.getBuy_content());
                ticketFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                        .add(R.id.comment_fragment_container, ticketFragment);
            } else {
                transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                        .show(ticketFragment);
            }
            transaction.commit();
        }
    }

    /**
     * Same pattern for the supporter ranking, which is opened from the supporters row. It is
     * created only with the event id and without a hide callback.
     */
    public void showCrowdFundingRankFragment() {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (crowdFundingRankFragment == null) {
                crowdFundingRankFragment = new CrowdFundingRankFragment();
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                crowdFundingRankFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                        .add(R.id.comment_fragment_container, crowdFundingRankFragment);
            } else {
                transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                        .show(crowdFundingRankFragment);
            }
            transaction.commit();
        }
    }

    /**
     * Hides the ranking panel with the slide-out animation. crowdFundingRankFragment must have
     * been created by showCrowdFundingRankFragment first.
     */
    public void hideCrowdFundingRankFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                .hide(crowdFundingRankFragment)
                .commit();
    }
}
