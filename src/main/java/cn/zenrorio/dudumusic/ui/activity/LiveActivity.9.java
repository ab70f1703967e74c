package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveFansClubDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.view.EdgeGradientView;
import cn.zenrorio.dudumusic.ui.view.LiveBannerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimationLayout;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.ClearScreenHelper;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;
import com.ss.videoarch.liveplayer.ILivePlayer;
import java.util.HashMap;
import java.util.List;
import master.flame.danmaku.controller.IDanmakuView;

/**
 * Live show screen. Its side panels open through switchToFragment by index, and
 * openFragmentPosition records the open one. The activity handles orientation changes itself in
 * onConfigurationChanged, rearranging the same views for each orientation.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView liveShareIv;
    private RelativeLayout headTopLayout;
    private RRelativeLayout moreLayout;
    private LinearLayout topInfoLayout;
    private RLinearLayout liveClearScreenLayout;
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private RelativeLayout tipsMainLayout;
    private RLinearLayout userLevelEntryLayout;
    RRelativeLayout tipsCardLayout;
    private EdgeGradientView barrageRvMask;
    private RecyclerView barrageRv;
    private RTextView noScrollNewMessageTv;
    private IDanmakuView liveBarrageView;
    private LiveGiftAnimationLayout giftLayout;
    private RLinearLayout giftHistoryLayout;
    private AppCompatImageView audioLiveBgIv;
    private SurfaceView liveVideoPlayer;
    private LinearLayout bandInfoLayout;
    private LiveBannerView liveBand;
    private RelativeLayout artistLayout;
    private LinearLayout sideControlLayout;
    private RelativeLayout liveBottomLayout;
    private RelativeLayout bottomControlTipsCardLayout;
    private RelativeLayout bottomControlSongLayout;
    private RTextView sendBarrageEt;
    private RelativeLayout liveHorizontalInfoLayout;
    private ImageView toolbarBackImage;
    private AppCompatImageView horizontalScreenSwitchIv;
    private RelativeLayout artistInfoLayout;
    private RelativeLayout chooseSongGuideLayout;

    private ILivePlayer mLivePlayer;
    private ShareImgUtil shareShowUtil;
    private ClearScreenHelper mClearScreenHelper;
    private LiveShopShowInfoEntity liveShopShowInfo;
    private LiveInfoEntity liveInfo;
    private LiveMsgAdapter liveMsgAdapter;
    private List<LiveBannerEntity> liveBannerData;
    private LiveShopShowStandsEntity liveSeatData;
    private String showId;
    private String shopId;
    private String currentDate;
    private boolean isHorizontal;//是否是横屏显示
    private boolean isPkLive;//判断是否是pk直播秀
    private boolean isClearScreen;//判断是否是清屏状态
    private boolean isPaidLive;//判断是否是付费直播秀
    /**
     * For a paid show, playback only restarts on a seat switch while this is above zero. At zero,
     * clicks are limited while a panel is open.
     */
    private int remainingTime;//剩余直播时间
    /**
     * Set only when the fans club button is tapped in landscape. onConfigurationChanged clears it
     * and then opens the dialog once portrait is back.
     */
    private boolean isShowFansClubDialog;//是否是从横屏的粉丝团按钮点击
    private boolean isJumpToLogin;
    private int noScrollNewMessageNumber;//未滚动到最下面新消息数量
    /**
     * -1 means no panel is open. Any other value is the index last passed to switchToFragment.
     */
    private int openFragmentPosition = -1;
    private List<LiveGiftHistoryEntity> liveGiveGiftList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The second call replaces the whole mode, so ADJUST_PAN is what takes effect. Both run
        // before super.onCreate, so the window has its mode before the base class sets anything
        // up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the seat list opened from seat_number_layout.
        switch (requestCode) {
            case 0:
                // Result 1 with data means a seat was picked. The -1 branch below is the same
                // value as RESULT_OK and means the live was switched off.
                if (resultCode == 1 && data != null) {//座位切换
                    liveSeatData = data.getParcelableExtra("selectLiveSeat");
                    //如果是收费直播秀剩余时间可以继续播放
                    if (!isPaidLive || remainingTime > 0) {
                        liveVideoPlayer.setVisibility(View.VISIBLE);
                        // Pause the old stream before starting the selected seat's RTMP address on
                        // the same player.
                        mLivePlayer.pause();
                        livePlay(liveSeatData.getLive_rtmp());
                        setAudioLive(liveSeatData);
                    }
                    if (!Constant.IS_OPEN_LIVE) {
                        Constant.isOpenLiveList.replace(shopId, true);
                        Constant.IS_OPEN_LIVE = true;
                        BaseUtils.toastSuccessShow(mContext, "直播已开启");
                    } else {
                        BaseUtils.toastSuccessShow(mContext, "机位已切换。");
                    }
                } else if (resultCode == -1) {//关闭直播
                    Constant.IS_OPEN_LIVE = false;
                    Constant.isOpenLiveList.replace(shopId, false);
                    BaseUtils.toastSuccessShow(mContext, "直播已关闭");
                    // Unmute before stopping, so the next playback does not start muted. Then
                    // pause and stop, end the paid timer, and hide both the video and the audio
                    // background.
                    mLivePlayer.setMute(false);
                    mLivePlayer.pause();
                    mLivePlayer.stop();
                    paidLiveStop();
                    liveVideoPlayer.setVisibility(View.GONE);
                    audioLiveBgIv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no panel open, or with the ticket panel (16) open, back leaves the live instead of
        // closing the panel.
        if (openFragmentPosition == -1 || openFragmentPosition == 16) {
            leaveLive();
            super.onBackPressed();
        } else {
            hideFragment(openFragmentPosition);
        }
    }

    @Override
    public void onClick(View v) {
        // While a panel is open, a tap anywhere closes it and does not run the tapped view's own
        // action. The exception is a paid show with no time left. There, the back image leaves the
        // live, and the ticket panel stays open with a prompt to buy.
        if (openFragmentPosition != -1) {
            if (remainingTime > 0 || !isPaidLive) {
                hideFragment(openFragmentPosition);
            } else {
                if (v.getId() == R.id.toolbar_back_image) {
                    leaveLive();
                    finish();
                } else if (openFragmentPosition == 16) {
                    BaseUtils.toastSuccessShow(mContext, "试看已结束，请购票继续观看");
                } else {
                    hideFragment(openFragmentPosition);
                }
            }
        } else {
            // Panel indices: 0 show details, 6 PK teams, 7 or 9 tips card (PK or not), 5 gift
            // list, 3 or 10 gift order, 1 or 11 reward order (portrait or landscape), 4 barrage
            // input, 16 tickets, 2 line-up.
            switch (v.getId()) {
                case R.id.head_top_layout://演出详情
                    if (isPkLive) {
                        switchToFragment(6);
                    } else {
                        switchToFragment(0);
                    }
                    break;
                case R.id.live_share_iv:
                    if (liveShopShowInfo != null && liveInfo != null && shareShowUtil != null) {
                        String shareImage; //分享卡片上显示的图片
                        String title;
                        if (isPkLive) {
                            shareImage = liveInfo.getShare_image();
                            title = liveInfo.getTitle();
                        } else {
                            // Needs at least one artist with at least one image. An empty list
                            // throws here.
                            shareImage = liveInfo.getArtist().get(0).getImage().get(0);
                            title = (liveInfo.getName() + "的音乐现场");
                        }
                        shareShowUtil.getShareShowImg((BaseActivity) mContext, shareImage,
                                title,
                                liveShopShowInfo.getShop_name(),
                                TimeUtils.longToString(TimeUtils.stringToLong(liveInfo.getStarttime(), "yyyy-MM-dd HH:mm"), "MM月dd日 HH:mm") +
                                        " - " +
                                        TimeUtils.longToString(TimeUtils.stringToLong(liveInfo.getEndtime(), "yyyy-MM-dd HH:mm"), "HH:mm"),
                                ShareComponentUtil.getInstance().getShareUrlString("playbill", liveInfo.get_id(), UserInfoUtils.getUserToken()));
                    }
                    break;
                case R.id.more_layout:
                    ReportPostBody mReportPostBody = new ReportPostBody();
                    mReportPostBody.setId(showId);
                    mReportPostBody.setContent("");
                    mReportPostBody.setUsertoken(UserInfoUtils.getUserToken());
                    mReportPostBody.setType(ReportCommentType.直播.toString());
                    new ReportOrDeleteActionSheetDialog(
                            mContext,
                            new String[]{"举报"},
                            mReportPostBody
                    ).show();
                    break;
                case R.id.tips_layout_card_iv:
                    if (UserInfoUtils.isLogin()) {
                        if (isPkLive) {
                            switchToFragment(7);
                        } else {
                            switchToFragment(9);
                        }
                    } else {
                        jumpLogin();
                    }
                    break;
                case R.id.live_clear_screen_layout://清屏
                    // In landscape the clear-screen helper has no bound views, because they are
                    // unbound on rotation, so landscape uses its own clear-screen path.
                    if (isHorizontal) {
                        landscapeClearScreen();
                        return;
                    }
                    if (isClearScreen) {
                        mClearScreenHelper.onRecovery();
                    } else {
                        mClearScreenHelper.onClear();
                    }
                    break;
                case R.id.pk_live_team_layout://pk组信息
                    switchToFragment(6);
                    break;
                case R.id.gift_history_layout:
                case R.id.gift_layout: //礼物列表
                    switchToFragment(5);
                    break;
                case R.id.mask_view://半透明的背景
                    // The translucent mask only acts in landscape. In portrait, a tap on it does
                    // nothing.
                    if (isHorizontal) {
                        landscapeClearScreen();
                    }
                    break;
                case R.id.gift_order_iv:
                    if (UserInfoUtils.isLogin()) {
                        // Landscape opens a separate panel index from portrait for the same
                        // button.
                        if (isHorizontal) {
                            switchToFragment(10);
                            return;
                        }
                        switchToFragment(3);

                    } else {
                        jumpLogin();
                    }
                    break;
                case R.id.reward_order_iv:
                    if (UserInfoUtils.isLogin()) {
                        if (isHorizontal) {
                            switchToFragment(11);
                            return;
                        }
                        switchToFragment(1);
                    } else {
                        jumpLogin();
                    }
                    break;
                case R.id.song_order_iv://点歌
                    if (UserInfoUtils.isLogin()) {
                        if (liveShopShowInfo != null && liveInfo != null) {
                            startActivity(
                                    LiveChooseSongActivity.class,
                                    LiveChooseSongActivity.getChooseSongBundle(shopId
                                            , TextUtils.isEmpty(currentDate) ? liveInfo.getPlaybilldate() : currentDate
                                            , liveShopShowInfo.getShop_name()
                                            , TextUtils.isEmpty(currentDate) ? liveInfo.getStarttime() : currentDate));
                        }
                    } else {
                        jumpLogin();
                    }
                    break;
                case R.id.send_barrage_et://弹幕
                    if (UserInfoUtils.isLogin()) {
                        switchToFragment(4);
                    } else {
                        jumpLogin();
                    }
                    break;
                case R.id.horizontal_screen_switch_iv://横屏切换
                    onOrientationChanged();
                    break;
                case R.id.live_buy_tickets_layout://直播票
                    switchToFragment(16);
                    break;
                case R.id.live_line_up_layout://排队
                    switchToFragment(2);
                    break;
                case R.id.artist_fans_club_iv://粉丝团
                    // From landscape, first rotate to portrait. The dialog opens at the end of
                    // onConfigurationChanged, and the flag is only set when liveInfo exists,
                    // because the dialog reads it.
                    if (isHorizontal) {
                        onOrientationChanged();
                        if (liveInfo != null) {
                            isShowFansClubDialog = true;
                        }
                        break;
                    }
                    // Needs liveInfo to be set with at least one artist.
                    new LiveFansClubDialog(mContext,
                            liveInfo.getArtist().get(0).get_id(),
                            showId,
                            "show",
                            shopId,
                            liveInfo.getArtist().get(0).getName())
                            .show();
                    break;
                case R.id.artist_layout:
                    switchToFragment(2);
                    break;
                case R.id.seat_number_layout://所有机位
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    // The result comes back to onActivityResult under request code 0.
                    startActivityForResult(LiveAllSeatActivity.class, bundle, 0);
                    break;
                case R.id.choose_song_guide_layout://点歌提示
                    chooseSongGuideLayout.setVisibility(View.GONE);
                    // Saved as false, so the guide stays hidden on later visits.
                    BaseSharedPreferences.saveLiveShowChooseSongGuide(false);
                    break;
                case R.id.no_scroll_new_message_tv://新消息提示
                    // Reset the unread count before jumping to the newest message at the end of
                    // the list.
                    noScrollNewMessageNumber = 0;
                    noScrollNewMessageTv.setVisibility(View.GONE);
                    //滚动到底部
                    barrageRv.scrollToPosition(liveMsgAdapter.getData().size() - 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//切换成竖屏模式
            toolbarBackImage.setVisibility(View.VISIBLE);
            headTopLayout.setVisibility(View.VISIBLE);
            liveClearScreenLayout.setVisibility(View.VISIBLE);
            if (isPkLive) {
                pkLiveTeamLayout.setVisibility(View.VISIBLE);
            } else {
                pkLiveTeamLayout.setVisibility(View.GONE);
            }
            tipsMainLayout.setVisibility(View.VISIBLE);
            userLevelEntryLayout.setVisibility(View.VISIBLE);
            tipsCardLayout.setVisibility(View.VISIBLE);
            barrageRvMask.setVisibility(View.VISIBLE);
            liveShareIv.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            sideControlLayout.setVisibility(View.VISIBLE);
            // Needs liveShopShowInfo to be loaded before any rotation back to portrait.
            if (liveShopShowInfo.isShowkitCardButton()) {
                bottomControlTipsCardLayout.setVisibility(View.VISIBLE);
            } else {
                bottomControlTipsCardLayout.setVisibility(View.GONE);
            }
            bottomControlSongLayout.setVisibility(View.VISIBLE);
            liveHorizontalInfoLayout.setVisibility(View.GONE);
            // Only shown when gifts exist. If the list is empty, the layout keeps the INVISIBLE
            // state it got in landscape.
            if (liveGiveGiftList.size() > 0) {
                giftHistoryLayout.setVisibility(View.VISIBLE);
            }

            // Scrolling danmaku appear only in landscape. In portrait, messages show in barrageRv
            // instead.
            liveBarrageView.hide();

            //修改乐队和歌手位置的依赖关系
            RelativeLayout.LayoutParams artistInfoLayoutParams = (RelativeLayout.LayoutParams) artistInfoLayout.getLayoutParams();
            artistInfoLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // START_OF and LEFT_OF are set as a pair so the rule holds with either layout
            // direction. The landscape branch removes both again.
            artistInfoLayoutParams.addRule(RelativeLayout.START_OF, R.id.band_info_layout);
            artistInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.band_info_layout);
            RelativeLayout.LayoutParams bandInfoLayoutParams = (RelativeLayout.LayoutParams) bandInfoLayout.getLayoutParams();
            bandInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            bandInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Drop the landscape anchor to the artist block. Otherwise band info would be tied to
            // both the parent edge and the artist block.
            bandInfoLayoutParams.removeRule(RelativeLayout.END_OF);
            bandInfoLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
            //修改歌手布局位置
            LinearLayout.LayoutParams artistLayoutParams = (LinearLayout.LayoutParams) artistLayout.getLayoutParams();
            artistLayoutParams.topMargin = 0;
            artistLayoutParams.rightMargin = 0;
            artistLayoutParams.leftMargin = 0;
            //打赏礼物
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            lp.rightMargin = 0;
            lp.leftMargin = 0;
            //修改礼物列表布局
            RelativeLayout.LayoutParams giftHistoryLayoutp = (RelativeLayout.LayoutParams) giftHistoryLayout.getLayoutParams();
            giftHistoryLayoutp.leftMargin = BaseUtils.dp2px(mContext, 16);
            giftHistoryLayoutp.bottomMargin = 0;
            // addRule for ABOVE replaces the anchor the landscape branch set to
            // live_bottom_layout.
            giftHistoryLayoutp.addRule(RelativeLayout.ABOVE, R.id.barrage_rv_mask);
            //修改底栏横向距离
            RelativeLayout.LayoutParams liveBottomLayoutParams = (RelativeLayout.LayoutParams) liveBottomLayout.getLayoutParams();
            liveBottomLayoutParams.leftMargin = BaseUtils.dp2px(mContext, 16);
            liveBottomLayoutParams.rightMargin = BaseUtils.dp2px(mContext, 16);
            //修改发送弹幕输入框 tv
            RelativeLayout.LayoutParams sendBarrageEtLayoutParams = (RelativeLayout.LayoutParams) sendBarrageEt.getLayoutParams();
            sendBarrageEtLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            //修改发送弹幕输入框 添加位置 bottom_control_layout
            sendBarrageEtLayoutParams.addRule(RelativeLayout.START_OF, R.id.bottom_control_layout);
            //修改发送弹幕输入框 添加位置 bottom_control_layout
            sendBarrageEtLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_control_layout);
            //修改 音频 横屏竖屏切换布局位置
            RelativeLayout.LayoutParams horizontalScreenSwitchIvParams = (RelativeLayout.LayoutParams) horizontalScreenSwitchIv.getLayoutParams();
            horizontalScreenSwitchIvParams.rightMargin = BaseUtils.dp2px(mContext, 8);
            // The 263 dp top margin is undone to 10 dp in landscape. The two values must stay
            // paired with the layout they belong to.
            horizontalScreenSwitchIvParams.topMargin = BaseUtils.dp2px(mContext, 263);
            if (liveBannerData != null && liveBannerData.size() > 0) {
                liveBand.setVisibility(View.VISIBLE);
            } else {
                liveBand.setVisibility(View.GONE);
            }
            //绑定清屏时隐藏的布局
            mClearScreenHelper.bind(
                    topInfoLayout,
                    tipsMainLayout,
                    userLevelEntryLayout,
                    giftLayout,
                    giftHistoryLayout,
                    barrageRvMask,
                    sideControlLayout,
                    liveBottomLayout,
                    horizontalScreenSwitchIv);
            // A login jump requested in landscape is opened once the screen is back in portrait.
            if (isJumpToLogin) {
                JumpPageManager.jumpToLogin(mContext);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换成横向模式
            //解绑清屏布局
            mClearScreenHelper.unbindAllCell();
            liveClearScreenLayout.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the back image's space in the layout.
            toolbarBackImage.setVisibility(View.INVISIBLE);
            headTopLayout.setVisibility(View.GONE);
            pkLiveTeamLayout.setVisibility(View.GONE);
            tipsMainLayout.setVisibility(View.GONE);
            userLevelEntryLayout.setVisibility(View.GONE);
            tipsCardLayout.setVisibility(View.GONE);
            liveShareIv.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            barrageRvMask.setVisibility(View.GONE);
            sideControlLayout.setVisibility(View.GONE);
            bottomControlTipsCardLayout.setVisibility(View.GONE);
            bottomControlSongLayout.setVisibility(View.GONE);
            liveHorizontalInfoLayout.setVisibility(View.VISIBLE);
            // Kept INVISIBLE so it still takes space. Its ABOVE anchor moves to the bottom bar
            // below.
            giftHistoryLayout.setVisibility(View.INVISIBLE);

            liveBarrageView.show();

            //修改乐队和歌手位置的依赖关系
            RelativeLayout.LayoutParams artistInfoLayoutParams = (RelativeLayout.LayoutParams) artistInfoLayout.getLayoutParams();
            // Wrap the artist block and drop its anchor, so band info can sit to its right instead
            // of the parent edge.
            artistInfoLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            //清除依赖关系
            artistInfoLayoutParams.removeRule(RelativeLayout.START_OF);
            //清除依赖关系
            artistInfoLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            RelativeLayout.LayoutParams bandInfoLayoutParams = (RelativeLayout.LayoutParams) bandInfoLayout.getLayoutParams();
            bandInfoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            //清除ALIGN_PARENT_RIGHT对齐模式
            bandInfoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bandInfoLayoutParams.addRule(RelativeLayout.END_OF, R.id.artist_info_layout);
            bandInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.artist_info_layout);
            //修改歌手布局位置
            LinearLayout.LayoutParams artistLayoutParams = (LinearLayout.LayoutParams) artistLayout.getLayoutParams();
            artistLayoutParams.leftMargin = BaseUtils.dp2px(mContext, 32);
            artistLayoutParams.rightMargin = BaseUtils.dp2px(mContext, 32);
            artistLayoutParams.topMargin = BaseUtils.dp2px(mContext, 20);
            //打赏礼物
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            lp.leftMargin = BaseUtils.dp2px(mContext, 32);
            lp.rightMargin = BaseUtils.dp2px(mContext, 32);
            //修改礼物列表布局
            RelativeLayout.LayoutParams giftHistoryLayoutp = (RelativeLayout.LayoutParams) giftHistoryLayout.getLayoutParams();
            giftHistoryLayoutp.leftMargin = BaseUtils.dp2px(mContext, 32);
            giftHistoryLayoutp.bottomMargin = BaseUtils.dp2px(mContext, 8);
            giftHistoryLayoutp.addRule(RelativeLayout.ABOVE, R.id.live_bottom_layout);
            //修改底栏横向距离
            RelativeLayout.LayoutParams liveBottomLayoutParams = (RelativeLayout.LayoutParams) liveBottomLayout.getLayoutParams();
            liveBottomLayoutParams.leftMargin = BaseUtils.dp2px(mContext, 32);
            liveBottomLayoutParams.rightMargin = BaseUtils.dp2px(mContext, 32);
            //修改发送弹幕输入框 tv
            RelativeLayout.LayoutParams sendBarrageEtLayoutParams = (RelativeLayout.LayoutParams) sendBarrageEt.getLayoutParams();
            // In landscape the input has a fixed 240 dp width and no anchor to the control bar.
            sendBarrageEtLayoutParams.width = BaseUtils.dp2px(mContext, 240);
            //修改发送弹幕输入框 移除位置依赖
            sendBarrageEtLayoutParams.removeRule(RelativeLayout.START_OF);
            //修改发送弹幕输入框 移除位置依赖
            sendBarrageEtLayoutParams.removeRule(RelativeLayout.LEFT_OF);
            //修改 音频 横屏竖屏切换布局位置
            RelativeLayout.LayoutParams horizontalScreenSwitchIvParams = (RelativeLayout.LayoutParams) horizontalScreenSwitchIv.getLayoutParams();
            horizontalScreenSwitchIvParams.rightMargin = BaseUtils.dp2px(mContext, 16);
            horizontalScreenSwitchIvParams.topMargin = BaseUtils.dp2px(mContext, 10);
            liveBand.setVisibility(View.GONE);
        }
        //横屏点击粉丝团后切回竖屏时弹出粉丝团
        if (isShowFansClubDialog && ViewUtil.isShowFansClub()) {
            isShowFansClubDialog = false;
            new LiveFansClubDialog(mContext,
                    liveInfo.getArtist().get(0).get_id(),
                    showId,
                    "show",
                    shopId,
                    liveInfo.getArtist().get(0).getName())
                    .show();
        }
    }

}
