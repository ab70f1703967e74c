package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetTipsCardEntity;
import cn.zenrorio.dudumusic.play.DisplayMode;
import cn.zenrorio.dudumusic.sharedPreferences.StartLiveSettingSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.EdgeGradientView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.LiveBannerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimWebView;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimationLayout;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.ui.view.live.liveLike.LikeView;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.ClearScreenHelper;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.view.RelativeRootView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private RTextView noScrollNewMessageTv;
    RelativeRootView liveMainLayout;

    private RelativeLayout headTopLayout;
    private CustomTextView liveFireTv;
    private RLinearLayout liveFireInfoLayout;
    private RecyclerView barrageRv;
    private FrameLayout liveVideoPlayerContainer;
    private AppCompatImageView coverView;
    private EdgeGradientView barrageRvMask;
    private LinearLayout topInfoLayout;
    private AppCompatImageView liveClearScreenIv;
    private RLinearLayout liveClearScreenLayout;
    private RelativeLayout artistLayout;
    private LinearLayout bandInfoLayout;
    private LinearLayout bandPhotoLayout;
    private RLinearLayout singleArtistInfoLayout;
    private RImageView singleArtistPhotoIv;
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private RTextView attentionArtistTv;
    private CustomTextView singleArtistNameTv;
    private AppCompatImageView artistFansClubIv;
    private CustomTextView singleArtistSignTv;
    private FlowLayout multipleArtistLayout;
    private LiveBannerView liveBand;
    private LiveGiftAnimationLayout giftLayout;
    private RLinearLayout giftHistoryLayout;
    private RelativeLayout giveGiftUserPhotoLayout;
    private AppCompatImageView giftImgIv;
    private RelativeLayout liveBottomLayout;
    private RTextView sendBarrageEt;
    private AppCompatImageView giftOrderIv;
    private AppCompatImageView rewardOrderIv;
    private AppCompatImageView horizontalScreenSwitchIv;
    private AppCompatImageView liveShareIv;
    private ImageView toolbarBackImage;
    private RelativeLayout seatNumberLayout;
    private RRelativeLayout moreLayout;
    private CustomTextView seatNumberTv;
    private RTextView songOrderNumberTv;
    private AppCompatImageView songOrderIv;
    private RLinearLayout userLevelEntryLayout;
    private AppCompatImageView userLevelIv;
    private CustomTextView userNameTv;
    private RRelativeLayout fansClubLayout;
    private AppCompatImageView fansClubLevelIv;
    private CustomTextView fansClubNameTv;
    private AppCompatImageView userPositionIv;
    private CustomTextView liveLikeTv;
    private AppCompatImageView audioLiveBgIv;
    private CustomTextView giftCountTv;
    private RelativeLayout tipsMainLayout;
    private RelativeLayout tipsBgLayout;
    private RImageView tipsUserPhoto;
    private AppCompatImageView tipsUserLevelIv;
    private BabushkaText tipsUserName;
    private CustomTextView tipsDescriptionTv;
    private AppCompatImageView tipsImgIv;
    private RelativeLayout liveLineUpLayout;
    private LiveGiftAnimWebView liveGiftAnimWb;
    private LikeView liveLikeView;

    RRelativeLayout tipsCardLayout;
    AppCompatImageView tipsCardIv;
    AppCompatImageView tipsCardLightIv;
    private RTextView tipsCardNumberTv;
    AppCompatImageView tipsLayoutCardIv;
    private RelativeLayout bottomControlTipsCardLayout;
    private RelativeLayout bottomControlSongLayout;
    private RelativeLayout liveHorizontalInfoLayout;
    private RelativeLayout liveBottomInfoLayout;
    private LinearLayout sideControlLayout;
    private RelativeLayout artistInfoLayout;
    private RTextView liveViewersTv;
    private CustomTextView liveTicketNameTv;
    private GifImageView playingIv;
    private CustomTextView liveTicketStatusTv;
    private CustomTextView liveTryTimeTv;
    private RTextView liveBuyTicketsRt;
    private LinearLayout liveUserPhotoLayout;
    private RelativeLayout liveBuyTicketsLayout;
    private RelativeLayout chooseSongGuideLayout;
    private master.flame.danmaku.controller.f_2 liveBarrageView;
    private ClearScreenHelper mClearScreenHelper;
    private SurfaceView liveVideoPlayer;

    List<IMMsgGetTipsCardEntity> waitTipsCardAnimation;// 打賞卡通知集合
    private List<IMMsgBaseEntity> waitPlayGiftAnim;

    private List<IMMsgBaseEntity> liveMsgList;
    private LiveMsgAdapter liveMsgAdapter;
    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation;
    private List<LiveGiftHistoryEntity> liveGiveGiftList;
    private List<LiveGiftAnimationEntity> liveGift;
    private List<LiveFansClubsEntity> userFansClubList;
    private boolean isPaidLive = false;// 是否为付费演出
    private int noScrollNewMessageNumber = 0;

    private LiveInfoEntity liveInfo;
    private LiveShopShowStandsEntity liveSeatData;
    private DisplayMode displayMode;
    private boolean isHorizontal;
    /**
     * Kept from the last videoSizeChanged call.
     */
    private int videoWidth;
    private int videoHeight;
    private String showId;
    private String shopId;
    private String currentDate;
    private int openView;
    private String from;
    /**
     * Starts at -1 before any fragment has been opened through this activity.
     */
    private int openFragmentPosition = -1;

    /**
     * Stores the reported video size and repositions the player container for the show's screen
     * orientation. It assumes liveSeatData is already loaded, because it is read without a null
     * check. Values of getScreen_orient() other than 1 or 2 leave the layout and display mode
     * unchanged, but the new video size is still passed to displayMode.
     */
    private void videoSizeChanged(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        // These params are edited in place, so a BELOW rule added on an earlier call stays until
        // it is removed explicitly. That is why both full-height branches call removeRule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveVideoPlayerContainer.getLayoutParams();
        // Orientation 1 fills the area from the top with mode 4. When liveInfo exists but has an
        // empty show image, the cover keeps whatever image it already shows.
        if (liveSeatData.getScreen_orient() == 1) {
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.topMargin = 0;
            displayMode.setDisplayMode(4);
            if (liveInfo != null) {
                if (!TextUtils.isEmpty(liveInfo.getShowImage()))
                    ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
            } else {
                coverView.setImageResource(R.drawable.img_show_normal_bg);
            }
        } else if (liveSeatData.getScreen_orient() == 2) {
            coverView.setImageResource(R.drawable.bg_live);
            // Paid shows never offer the horizontal switch, so isHorizontal cannot be toggled from
            // this button for them.
            if (isPaidLive) {
                horizontalScreenSwitchIv.setVisibility(View.GONE);
            } else {
                horizontalScreenSwitchIv.setVisibility(View.VISIBLE);
            }
            // 判断一下是否为横屏
            if (!isHorizontal) {
                // Portrait
                layoutParams.addRule(RelativeLayout.BELOW, R.id.top_info_layout);
                // Portrait: the video sits below top_info_layout with an 8dp gap. BaseUtils.dp2px
                // converts this to pixels for the device density.
                layoutParams.topMargin = BaseUtils.dp2px(mContext, 8.0F);
                displayMode.setDisplayMode(1);
            } else {
                // Landscape
                layoutParams.removeRule(RelativeLayout.BELOW);
                // Landscape: the BELOW rule and the margin are dropped so the video starts at the
                // top, and mode 3 is used.
                layoutParams.topMargin = 0;
                displayMode.setDisplayMode(3);
            }
        }
        // 景片的宽高
        displayMode.setVideoSize(videoWidth, videoHeight);
    }

    @Override
    protected void findViewById() {
        // keep the screen on while in the live room
        getWindow().addFlags(128);
        liveVideoPlayer = findViewById(R.id.live_video_player);
        liveVideoPlayerContainer = findViewById(R.id.live_video_player_container);


        liveMainLayout = findViewById(R.id.live_main_layout);
        liveBand = findViewById(R.id.live_band);

        topInfoLayout = findViewById(R.id.top_info_layout);
        liveClearScreenIv = findViewById(R.id.live_clear_screen_iv);
        liveClearScreenLayout = findViewById(R.id.live_clear_screen_layout);
        artistLayout = findViewById(R.id.artist_layout);
        bandInfoLayout = findViewById(R.id.band_info_layout);
        bandPhotoLayout = findViewById(R.id.band_photo_layout);
        singleArtistInfoLayout = findViewById(R.id.single_artist_info_layout);
        singleArtistPhotoIv = findViewById(R.id.single_artist_photo_iv);
        attentionArtistTv = findViewById(R.id.attention_artist_tv);
        artistFansClubIv = findViewById(R.id.artist_fans_club_iv);
        singleArtistNameTv = findViewById(R.id.single_artist_name_tv);
        singleArtistSignTv = findViewById(R.id.single_artist_sign_tv);
        multipleArtistLayout = findViewById(R.id.multiple_artist_layout);

        giftLayout = findViewById(R.id.gift_layout);
        giftHistoryLayout = findViewById(R.id.gift_history_layout);
        giveGiftUserPhotoLayout = findViewById(R.id.give_gift_user_photo_layout);
        giftImgIv = findViewById(R.id.gift_img_iv);
        liveBottomLayout = findViewById(R.id.live_bottom_layout);
        sendBarrageEt = findViewById(R.id.send_barrage_et);

        giftOrderIv = findViewById(R.id.gift_order_iv);
        rewardOrderIv = findViewById(R.id.reward_order_iv);
        horizontalScreenSwitchIv = findViewById(R.id.horizontal_screen_switch_iv);
        headTopLayout = findViewById(R.id.head_top_layout);
        liveFireInfoLayout = findViewById(R.id.live_fire_info_layout);
        liveFireTv = findViewById(R.id.live_fire_tv);
        coverView = findViewById(R.id.cover_view);
        liveLikeTv = findViewById(R.id.live_like_tv);
        audioLiveBgIv = findViewById(R.id.audio_live_bg_iv);
        liveUserPhotoLayout = findViewById(R.id.live_user_photo_layout);
        liveViewersTv = findViewById(R.id.live_viewers_tv);

        liveShareIv = findViewById(R.id.live_share_iv);
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        userLevelEntryLayout = findViewById(R.id.user_level_entry_layout);
        userLevelIv = findViewById(R.id.user_level_iv);
        userNameTv = findViewById(R.id.user_name_tv);
        fansClubLayout = findViewById(R.id.fans_club_layout);
        fansClubLevelIv = findViewById(R.id.fans_club_level_iv);
        fansClubNameTv = findViewById(R.id.fans_club_name_tv);
        userPositionIv = findViewById(R.id.user_position_iv);

        giftCountTv = findViewById(R.id.gift_count_tv);
        barrageRvMask = findViewById(R.id.barrage_rv_mask);
        barrageRv = findViewById(R.id.barrage_rv);
        sideControlLayout = findViewById(R.id.side_control_layout);
        seatNumberLayout = findViewById(R.id.seat_number_layout);
        moreLayout = findViewById(R.id.more_layout);
        seatNumberTv = findViewById(R.id.seat_number_tv);
        songOrderNumberTv = findViewById(R.id.song_order_number_tv);
        songOrderIv = findViewById(R.id.song_order_iv);

        liveBottomInfoLayout = findViewById(R.id.live_bottom_info_layout);

        liveLikeView = findViewById(R.id.live_like_view);
        pkLiveTeamLayout = findViewById(R.id.pk_live_team_layout);

        tipsMainLayout = findViewById(R.id.tips_main_layout);
        tipsBgLayout = findViewById(R.id.tips_bg_layout);
        tipsUserPhoto = findViewById(R.id.tips_user_photo);
        tipsUserLevelIv = findViewById(R.id.tips_user_level_iv);
        tipsUserName = findViewById(R.id.tips_user_name);
        tipsDescriptionTv = findViewById(R.id.tips_description_tv);
        tipsImgIv = findViewById(R.id.tips_img_iv);
        liveLineUpLayout = findViewById(R.id.live_line_up_layout);

        liveGiftAnimWb = findViewById(R.id.live_gift_anim_wb);
        noScrollNewMessageTv = findViewById(R.id.no_scroll_new_message_tv);

        tipsCardLayout = findViewById(R.id.tips_card_layout);
        tipsCardLightIv = findViewById(R.id.tips_card_light_iv);
        tipsCardIv = findViewById(R.id.tips_card_iv);
        tipsLayoutCardIv = findViewById(R.id.tips_layout_card_iv);
        tipsCardNumberTv = findViewById(R.id.tips_card_number_tv);

        bottomControlTipsCardLayout = findViewById(R.id.bottom_control_tips_card_layout);
        bottomControlSongLayout = findViewById(R.id.bottom_control_song_layout);
        liveHorizontalInfoLayout = findViewById(R.id.live_horizontal_info_layout);

        // The cast is needed because the field is declared with the danmaku library type.
        liveBarrageView = (master.flame.danmaku.controller.f_2) findViewById(R.id.live_barrage_view);

        artistInfoLayout = findViewById(R.id.artist_info_layout);
        findViewById(R.id.mask_view).setOnClickListener(this);//遮罩,避免点点到底部View的其他控件
        liveTicketNameTv = findViewById(R.id.live_ticket_name_tv);
        playingIv = findViewById(R.id.playing_iv);
        liveTicketStatusTv = findViewById(R.id.live_ticket_status_tv);
        liveTryTimeTv = findViewById(R.id.live_try_time_tv);
        liveBuyTicketsRt = findViewById(R.id.live_buy_tickets_rt);
        liveBuyTicketsLayout = findViewById(R.id.live_buy_tickets_layout);
        chooseSongGuideLayout = findViewById(R.id.choose_song_guide_layout);

    }

    @Override
    protected String getTCAgentName() {
        return "现场演出详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras, the activity was opened from a URI, so the show id comes from its "id"
        // query parameter. This branch requires getData() to be non-null, and it leaves shopId
        // null.
        if (getIntent().getExtras() == null) {
            showId = getIntent().getData().getQueryParameter("id");
            currentDate = "";
            openView = -1;
            from = "";
        } else {
            showId = getIntent().getExtras().getString("show_id");
            shopId = getIntent().getExtras().getString("shopId");
            currentDate = getIntent().getExtras().getString("currentDate");
            // -1 is the default when the caller did not ask for a particular view to be opened.
            openView = getIntent().getExtras().getInt("openView", -1);
            from = getIntent().getExtras().getString("from");
        }
        // These collections are created before the adapter is bound and before setupPlayer(), so
        // any later callback that adds messages or gift animations finds them initialized.
        waitPlayGiftAnim = new ArrayList<>();
        waitTipsCardAnimation = new ArrayList<>();
        liveGiftAnimation = new HashMap<>();
        liveGiveGiftList = new ArrayList<>();
        liveMsgList = new ArrayList<>();
        liveMsgAdapter = new LiveMsgAdapter(liveMsgList);
        // Depends on barrageRv having been found already. The layout manager is set before the
        // adapter binds to the RecyclerView.
        barrageRv.setLayoutManager(new LinearLayoutManager(mContext));
        liveMsgAdapter.bindToRecyclerView(barrageRv);
        liveGift = StartLiveSettingSharedPreferences.getLiveGiftAnim();

        // Needs liveMainLayout, so it must run after the views have been looked up.
        mClearScreenHelper = new ClearScreenHelper(this, liveMainLayout);
        setupPlayer();
    }

    @JavascriptInterface
    public void jsCallAndroid() {
        // Methods marked with @JavascriptInterface are invoked on a WebView background thread. The
        // animation-end handling touches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liveGiftAnimEnd();
            }
        });
    }

    public int getOpenFragmentPosition() {
        return openFragmentPosition;
    }

    /**
     * Closes the fragment recorded in openFragmentPosition.
     */
    public void hideFragment() {
        hideFragment(openFragmentPosition);
    }

    /**
     * Re-runs the initial data request after a ticket purchase, so the ticket state shown is
     * refreshed.
     */
    public void buyTicketsRefresh() {
        dataInitRequest(false);
    }

    /**
     * 直播间评论回调方法
     */
    public void liveCommentFragmentCallBack(IMMsgCommentEntity msg) {
        if (userFansClubList != null) {
            msg.setFans_clubs(userFansClubList);
        }
        hideFragment(openFragmentPosition);
        IMMsgBaseEntity msgBaseEntity = new IMMsgBaseEntity();
        msgBaseEntity.setMsgtype("COMMENT");
        msgBaseEntity.setValue(msg);
        addLiveMsg(msgBaseEntity);
        // Comments are mirrored to the danmaku barrage only in landscape.
        if (isHorizontal) {
            addBarrage(msg.getContent(), true);
        }

        // Sending a comment clears the unread counter and hides the new-message hint. The list
        // then jumps to the newest entry, so the user sees their own message.
        if (noScrollNewMessageNumber > 0) {
            noScrollNewMessageNumber = 0;
        }
        noScrollNewMessageTv.setVisibility(View.GONE);
        barrageRv.scrollToPosition(liveMsgAdapter.getData().size() - 1);
    }


}
