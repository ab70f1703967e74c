package cn.zenrorio.dudumusic.ui.activity;
import android.graphics.Color;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveEntrySiteEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgEnterValueEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.play.DisplayMode;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LivePkGiftTipsDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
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
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;
import com.ss.videoarch.liveplayer.ILivePlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifImageView;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = "LivePlay";

    private int openView;
    private String showId;//演出id
    private String shopId;
    private String artistId;
    private ILivePlayer mLivePlayer;
    private SurfaceView liveVideoPlayer;
    private GifImageView playingIv;
    private FrameLayout liveVideoPlayerContainer;
    private int videoWidth;
    private int videoHeight;
    private AppCompatImageView coverView;
    private RelativeLayout headTopLayout;
    private LinearLayout topInfoLayout;
    private DisplayMode displayMode;
    private FlowLayout multipleArtistLayout;
    private RelativeLayout artistInfoLayout;
    private RLinearLayout singleArtistInfoLayout;
    private CustomTextView singleArtistNameTv;
    private CustomTextView singleArtistSignTv;
    RelativeRootView liveMainLayout;
    private RelativeLayout liveHorizontalInfoLayout;
    private RelativeLayout liveBottomInfoLayout;
    private RelativeLayout artistLayout;
    private LinearLayout bandInfoLayout;
    private ImageView toolbarBackImage;
    private AppCompatImageView artistFansClubIv;
    private LiveBannerView liveBand;
    private RTextView attentionArtistTv;
    private AppCompatImageView songOrderIv;
    private RTextView songOrderNumberTv;
    private AppCompatImageView rewardOrderIv;
    private AppCompatImageView giftOrderIv;
    private AppCompatImageView giftImgIv;
    private AppCompatImageView liveShareIv;
    private RLinearLayout giftHistoryLayout;
    private CustomTextView seatNumberTv;
    private RelativeLayout seatNumberLayout;
    private AppCompatImageView audioLiveBgIv;
    private AppCompatImageView horizontalScreenSwitchIv;
    private EdgeGradientView barrageRvMask;
    private RecyclerView barrageRv;
    private CustomTextView liveTicketNameTv;
    private CustomTextView liveTicketStatusTv;
    private CustomTextView liveTryTimeTv;
    private RelativeLayout liveBuyTicketsLayout;
    private RTextView liveBuyTicketsRt;
    private RTextView sendBarrageEt;
    private CustomTextView liveLikeTv;
    private LinearLayout sideControlLayout;
    private LinearLayout liveUserPhotoLayout;
    private RTextView liveViewersTv;

    private boolean isDownLoadAnimFile;

    private LiveMsgAdapter liveMsgAdapter;
    private RTextView noScrollNewMessageTv;
    private int noScrollNewMessageNumber;
    private LikeView liveLikeView;
    private boolean isHorizontal;
    /**
     * 13 fills the gap between 12 and 14 among the open codes below, so no new code may take it.
     */
    public static final int FANS_CLUB_RULES = 13;
    private RRelativeLayout fansClubLayout;
    private AppCompatImageView fansClubLevelIv;
    private CustomTextView fansClubNameTv;
    private RLinearLayout userLevelEntryLayout;
    private AppCompatImageView userLevelIv;
    private CustomTextView userNameTv;
    private AppCompatImageView userPositionIv;
    private RelativeLayout giveGiftUserPhotoLayout;
    private RImageView tipsUserPhoto;
    private RImageView singleArtistPhotoIv;
    private BabushkaText tipsUserName;
    private AppCompatImageView tipsUserLevelIv;
    private CustomTextView tipsDescriptionTv;
    private RTextView tipsCardNumberTv;
    private RelativeLayout tipsBgLayout;
    private RelativeLayout bottomControlSongLayout;
    private RelativeLayout bottomControlTipsCardLayout;
    private RelativeLayout chooseSongGuideLayout;
    AppCompatImageView tipsCardIv;
    private AppCompatImageView tipsImgIv;
    private AtomicBoolean isLike = new AtomicBoolean(true);
    RRelativeLayout tipsCardLayout;
    AppCompatImageView tipsCardLightIv;
    AppCompatImageView tipsLayoutCardIv;
    private LiveGiftAnimationLayout giftLayout;
    private boolean isJumpToLogin;
    private RelativeLayout liveLineUpLayout;
    private CustomTextView giftCountTv;
    private String liveRtmp;
    private AppCompatImageView liveClearScreenIv;
    private RLinearLayout liveClearScreenLayout;
    private RelativeLayout liveBottomLayout;
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private RLinearLayout liveFireInfoLayout;
    private CustomTextView liveFireTv;
    private LivePkGiftTipsDialog livePkGiftTipsDialog;
    private FragmentTransaction transaction;
    private long watchTime;

    private List<LiveGiftAnimationEntity> liveGift; // 直播礼物动画

    private LiveGiftAnimWebView liveGiftAnimWb;
    private RelativeLayout tipsMainLayout;
    private List<IMMsgBaseEntity> waitPlayGiftAnim; // 礼物动画播放队列
    private master.flame.danmaku.controller.IDanmakuView liveBarrageView; // 弹幕视图
    private master.flame.danmaku.danmaku.model.android.DanmakuContext barrageContext; // 弹幕上下文管理者
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser mParser; // 弹幕解析器
    private AtomicBoolean isAddMsg = new AtomicBoolean(false);
    private String from;
    private ShareImgDialog shareImgDialog;

    List<IMMsgGetTipsCardEntity> waitTipsCardAnimation;
    private List<IMMsgBaseEntity> waitAddMsgList;
    AtomicBoolean isShowTipsCardAnimation = new AtomicBoolean(false);

    public static final int LIVE_HOT_RANK_FRAGMENT = 0; // 直播热度排行榜
    public static final int LIVE_REWARD_FRAGMENT = 1; // 奖励榜
    public static final int LIVE_SHOW_TABLE_FRAGMENT = 2; // 打开演出桌
    public static final int LIVE_GIFT_FRAGMENT = 3; // 打开礼物
    public static final int LIVE_COMMENT_FRAGMENT = 4; // 打开评论
    public static final int LIVE_GIFT_HISTORY_FRAGMENT = 5; // 查看礼物榜
    public static final int LIVE_PK_TEAM_HOT_RANK_FRAGMENT = 6; // PK直播热度排行榜
    public static final int LIVE_PK_TIPS_FRAGMENT = 7; // PK直播激励
    public static final int LIVE_CHOOSE_SONG = 8; // 点歌

    public static final int LIVE_TIPS_CARD_FRAGMENT = 9; // 安利卡
    public static final int LIVE_GIFT_HORIZONTAL_FRAGMENT = 10; // 横向礼物列表
    public static final int LIVE_REWARD_HORIZONTAL_FRAGMENT = 11; // 横向奖励榜
    public static final int LIVE_FANS_CLUB_CONTRIBUTE_FRAGMENT = 12; // 粉丝团贡献榜
    public static final int LIVE_BANNER_WEB_ACTIVITY = 14; // banner
    public static final int LIVE_BANNER_ACTIVITY_FRAGMENT = 15; // banner
    public static final int LIVE_TICKET_FRAGMENT = 16;

    /**
     * -1 lies outside the 0–16 codes, so it matches none of them.
     */
    private int openFragmentPosition = -1;
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);

    private boolean isFront = true;
    private AtomicBoolean isPlayLiveGiftAnim = new AtomicBoolean(false);
    int tipsCardNumber;
    private List<LiveGiftHistoryEntity> liveGiveGiftList;

    private long uploadRemainTime;
    private String currentDate;
    private ShareImgUtil shareShowUtil;
    private LiveInfoEntity liveInfo; // 直播间数据
    private LiveHotEntity liveHotInfo; // 热度值信息
    private List<LiveHotEntity> livePkHotInfoList; // PK热度值列表
    private Disposable subscription;
    private LiveShopShowInfoEntity liveShopShowInfo; // 直播间信息对象
    private LiveEntrySiteEntity liveEntrySiteInfo; // 入座播报详情数据
    private LiveEntrySiteEntity liveEntryData; // 入座播报
    private LiveShopShowStandsEntity liveSeatData; // 座位信息
    private List<LiveBannerEntity> liveBannerData; // 直播banner
    private List<IMMsgBaseEntity> liveMsgList;
    private List<IMMsgEnterValueEntity> showLevelUser;
    private AtomicBoolean userLevelEntryLayoutAnimateShow = new AtomicBoolean(false);
    private AtomicBoolean tipsAnimateShow = new AtomicBoolean(false);

    private LiveHotPointsEntity atUser;

    private List<IMMsgLivePkTipsEntity> showPkTips; // pk数据

    private LiveBannerEntity clickBanner;
    private boolean isShowFansClubDialog;
    private RRelativeLayout moreLayout;
    private boolean isPkLive;
    private List<LiveFansClubsEntity> userFansClubList;

    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation; // 礼物动画存储

    private boolean isClearScreen;
    private boolean isHorizontalClearScreen;

    private LinearLayout bandPhotoLayout;
    /**
     * Filled when the activity object is built, before onCreate, which is why the application
     * context supplies the content resolver.
     */
    private String lastestUdid = Settings.System.getString(TZMusicApplication.getContext().getContentResolver(), Settings.System
            .ANDROID_ID);
    private String fansClubRules;

    private io.socket.client.Socket mSocket;
    private ClearScreenHelper mClearScreenHelper;
    private Disposable artistAttentionSubscription;
    /**
     * In seconds, for artistAttentionCountdown, which sets it back to 180 after each run.
     */
    private int artistAttentionCountTime = 180;
    private boolean isPaidLive;
    private Disposable paidLiveDisposable;
    private int remainingTime;
    private boolean isShowTicketView = false;
    private int remainSecond;
    private Disposable showTicketObservable;
    private int tipsNumber;

    private void addBarrage(String data, boolean islive) {

        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = barrageContext.mDanmakuFactory.createDanmaku(1);

        danmaku.text = data;
        danmaku.padding = 8;
        danmaku.priority = 0;
        danmaku.isLive = true;
        danmaku.textSize = BaseUtils.sp2px(mContext, 15);
        danmaku.g = Color.WHITE;
        // Timed 1200 ms past the barrage view's clock, so at 5000 ms the item is set to 6200 ms.
        danmaku.setTime(liveBarrageView.getCurrentTime() + 1200);
        if (islive) {
            // #CC000000 is black with alpha 0xCC (204 of 255, about 80%), and it is set only when
            // islive is true.
            danmaku.m = Color.parseColor("#CC000000");
        }
        liveBarrageView.addDanmaku(danmaku);
    }

    /**
     * Merges an incoming gift message into liveGiveGiftList, newest first. VP entries match on
     * vpid plus usertoken and AWARD entries on artistid plus usertoken; a match takes the new
     * value and moves to the front. SONG, USEKIT and any other type never match, so they always
     * add a new entry. The message type must be non-null, and VP/AWARD values must be
     * IMGiftMsgEntity/IMMsgAwardInfoEntity or the casts throw.
     */
    private void addGiveGiftData(IMMsgBaseEntity currentData) {
        boolean isFind = false;

        switch (currentData.getMsgtype()) {
            case "SONG":
            case "USEKIT":
                break;
            default:
                for (int a = 0; a < liveGiveGiftList.size(); a++) {
                    LiveGiftHistoryEntity data = liveGiveGiftList.get(a);
                    switch (currentData.getMsgtype()) {
                        case "VP":
                            if (data.getMsgtype().equals("VP")) {
                                IMGiftMsgEntity historyData = (IMGiftMsgEntity) data.getValue();
                                IMGiftMsgEntity giftData = (IMGiftMsgEntity) currentData.getValue();
                                if (!historyData.getVpid().equals(giftData.getVpid())) {
                                    continue;
                                }

                                if (!historyData.getUsertoken().equals(giftData.getUsertoken())) {
                                    continue;
                                }
                                data.setValue(giftData);
                                isFind = true;
                                // Removing index a and inserting at 0 leaves every later entry at
                                // its old index, so the scan goes on at a + 1 without skipping
                                // one.
                                data = liveGiveGiftList.remove(a);
                                liveGiveGiftList.add(0, data);
                                giftLayout.setGiftData(data, isPkLive);
                            }
                            break;
                        case "AWARD":
                            if (data.getMsgtype().equals("AWARD")) {
                                IMMsgAwardInfoEntity awardData = (IMMsgAwardInfoEntity) currentData.getValue();
                                IMMsgAwardInfoEntity historyData = (IMMsgAwardInfoEntity) data.getValue();
                                if (!historyData.getArtistid().equals(awardData.getArtistid())) {
                                    continue;
                                }

                                if (!historyData.getUsertoken().equals(awardData.getUsertoken())) {
                                    continue;
                                }
                                data.setValue(awardData);
                                isFind = true;
                                data = liveGiveGiftList.remove(a);
                                liveGiveGiftList.add(0, data);
                                giftLayout.setGiftData(data, isPkLive);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        if (!isFind) {
            LiveGiftHistoryEntity giftHistoryData = new LiveGiftHistoryEntity();
            giftHistoryData.setValue(currentData.getValue());
            // New entries start with display 1. The count is copied only for VP and AWARD; other
            // types keep the entity's default.
            giftHistoryData.setDisplay(1);
            switch (currentData.getMsgtype()) {
                case "VP":
                    giftHistoryData.setCount(((IMGiftMsgEntity) currentData.getValue()).getCount());

                    break;
                case "AWARD":
                    giftHistoryData.setCount(((IMMsgAwardInfoEntity) currentData.getValue()).getCount());

                    break;
                default:
                    break;
            }
            giftHistoryData.setMsgtype(currentData.getMsgtype());
            liveGiveGiftList.add(0, giftHistoryData);
            // USEKIT entries are recorded in the history but never shown on giftLayout.
            if (!currentData.getMsgtype().equals("USEKIT")) {
                giftLayout.setGiftData(giftHistoryData, isPkLive);
            }
        }

        if (liveGiveGiftList.size() > 0) {
            setGiftHistory();
        }
    }

    /* 给消息流添加消息*/
    private void addLiveMsg(IMMsgBaseEntity data) {
        // Created on first use; addMsg and both timer callbacks rely on this having run.
        if (waitAddMsgList == null) {
            waitAddMsgList = new ArrayList<>();
        }
        // This is the gate for the 400 ms throttle. Only the caller that flips isAddMsg from false
        // adds its message at once and starts the timer; while the gate is held, new messages wait
        // in waitAddMsgList. Three messages arriving together show at 0, 400 and 800 ms, and the
        // gate reopens at 1200 ms.
        if (!isAddMsg.getAndSet(true)) {

            liveMsgAdapter.addData(data);
            if (!barrageRv.canScrollVertically(1)) { // 判断消息列表是否已滚动到底部
                barrageRv.scrollToPosition(liveMsgAdapter.getItemCount() - 1);
            } else {
                // When the user has scrolled up, the reading position is kept. The badge appears
                // with the first unseen message and counts up, e.g. "3 条新消息" after three.
                if (noScrollNewMessageNumber == 0) {
                    noScrollNewMessageTv.setVisibility(View.VISIBLE);
                }
                noScrollNewMessageNumber = noScrollNewMessageNumber + 1;
                noScrollNewMessageTv.setText(noScrollNewMessageNumber + " 条新消息");
            }
            BaseUtils.delayTime(rxManager, 400, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // An empty queue reopens the gate; otherwise addMsg carries the chain on.
                    if (waitAddMsgList.size() == 0) {
                        isAddMsg.set(false);
                    } else {
                        addMsg();
                    }
                }
            });
        } else {
            waitAddMsgList.add(data);
        }
    }

    /**
     * Shows the oldest queued message, then schedules itself again every 400 ms until the queue is
     * empty and isAddMsg is cleared. It is only reached while isAddMsg is held, after addLiveMsg
     * has created waitAddMsgList.
     */
    private void addMsg() {
        if (waitAddMsgList.size() > 0) {
            liveMsgAdapter.addData(waitAddMsgList.get(0));
            waitAddMsgList.remove(0);
        }
        BaseUtils.delayTime(rxManager, 400, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (waitAddMsgList.size() == 0) {
                    isAddMsg.set(false);
                } else {
                    addMsg();
                }
            }
        });
        // The view follows the newest item only if the list was already at the bottom; unlike
        // addLiveMsg, no unread count is kept here.
        if (!barrageRv.canScrollVertically(1)) { // 判断消息列表是否已滚动到底部
            barrageRv.scrollToPosition(liveMsgAdapter.getData().size() - 1);
        }
    }

    /**
     * Restarts the countdown; a running one is disposed first so two timers never overlap.
     */
    private void artistAttentionCountdown() {
        if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()) {
            artistAttentionSubscription.dispose();
        }
        // intervalRange emits artistAttentionCountTime values one second apart, the first at once,
        // so 180 gives 0..179 and ends about 179 s in. The count is read only when the chain is
        // built, so changing the field later does not alter a running timer.
        artistAttentionSubscription = Observable.intervalRange(0L, artistAttentionCountTime, 0, 1, TimeUnit.SECONDS)
                .z4(AndroidSchedulers.mainThread())
                .d2(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // 倒计时过程中无需处理
                    }
                })
                .X1(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Reset so the next call counts the full 180 seconds again.
                        artistAttentionCountTime = 180;
                        // Needs liveInfo with at least one artist; only the first artist is shown.
                        new LiveTableArtistDialog(mContext, liveInfo.getArtist().get(0), shopId, true).show();
                    }
                }).subscribe();
        rxManager.add(artistAttentionSubscription);
    }

}
