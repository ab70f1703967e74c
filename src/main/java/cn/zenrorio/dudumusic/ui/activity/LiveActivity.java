/*
 * Runs one live room: it loads the room's data, plays the chosen stand's stream, and turns socket
 * messages into updates for the message list, gift strip, banners and PK bar. dataInitRequest
 * fetches the live info first, which fixes shopId, showId and the PK flag, and then applies the
 * rest in a fixed order; on the first load it also connects the socket and opens the default
 * panel. processIMMsg sends each message to small queues that play one item at a time: throttled
 * list inserts, full-screen gift animations, entry and PK-tip banners, and kit-card dialogs. Those
 * queues are created in initData and must exist before initSocket, which is only reached from the
 * dataInitRequest callback. Side panels are cached fragments keyed by index in sparseArray. For
 * paid shows, a trial countdown gates playback and reports the watched seconds.
 */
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

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.IMMsgOpenTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveExitBroadcastRoomEntity;
import cn.zenrorio.dudumusic.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetKitEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMmsgPKHotEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.LiveHttpClient;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.EntryLiveBody;
import cn.zenrorio.dudumusic.http.postBody.LiveRemainSecondBody;
import cn.zenrorio.dudumusic.http.postBody.PushLiveBannerClickBody;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.StartLiveSettingSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.CustomLiveTipsCardDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveFansClubDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.fragment.live.FansClubContributeFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.FansClubRulesFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveArtistGiftHistoryFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveBannerActivityFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveBannerActivityWebFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveCommentFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveGiftFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveGiftHorizontalFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveHotRankAndUserFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkCardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkGiftFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkHotRankFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveRewardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveRewardHorizontalFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveShowTableFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTicketPayFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTipsCardFragment;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IClearEvent;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.SocketUtil;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.util.download.DownloadInfo;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.prirovio.live.player.LivePlayerBuilder;
import com.prirovio.live.player.been.TTLiveURLComposer;
import com.ss.videoarch.liveplayer.ILiveListener;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import org.json.JSONException;
import org.json.JSONObject;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 直播间
 * Live room page. It plays one stand's stream, shows the artist, band and PK info, gates paid
 * lives by trial time, and receives room messages over a socket.
 * Live room screen. The code here turns incoming IM messages into UI updates for the room
 * identified by shopId and showId.
 * Live show screen. Its side panels open through switchToFragment by index, and
 * openFragmentPosition records the open one. The activity handles orientation changes itself in
 * onConfigurationChanged, rearranging the same views for each orientation.
 * 直播页面
 * @ClassName LiveActivity
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag under which this screen logs its player messages.
     */
    private static final String LOG_TAG = "LivePlay";

    /**
     * Panel key to open once the first load finishes. -1 opens nothing. 8 starts
     * LiveChooseSongActivity instead of a panel; any other value goes to switchToFragment.
     */
    private int openView;
    //店铺id,艺人id,直播间id
    private String showId;//演出id
    //场馆id
    private String shopId;
    //艺人id
    private String artistId;
    /**
     * Stream player built in setupPlayer. It draws onto liveVideoPlayer's surface holder, is
     * replayed by livePlay on each stand switch, and is stopped and released in onDestroy.
     */
    private ILivePlayer mLivePlayer;
    //直播播放器
    private SurfaceView liveVideoPlayer;
    /**
     * Animated ticket-bar icon for paid lives. initPaidLive casts its drawable to GifDrawable, so
     * the layout must give it a GIF.
     */
    private GifImageView playingIv;
    //视频播放器的父布局
    private FrameLayout liveVideoPlayerContainer;
    //视频分辨率
    private int videoWidth;
    /**
     * Last reported stream size. The container's layout listener keeps it so it can call
     * videoSizeChanged again after a rotation. Both values are reset to 0 when a stand switch
     * finds the live off.
     */
    private int videoHeight;
    /**
     * Image behind the video. It shows the show image, the default drawable, or the landscape
     * background, chosen by live status and stand orientation.
     */
    private AppCompatImageView coverView;
    /**
     * Show header. Tapping it opens the hot ranking, or the team ranking in PK lives. It is hidden
     * in landscape.
     */
    private RelativeLayout headTopLayout;
    /**
     * Top bar. landscapeClearScreen slides it out and back, and the portrait clear-screen helper
     * binds it.
     */
    private LinearLayout topInfoLayout;
    //videoMode适配播放器填充
    private DisplayMode displayMode;
    /**
     * Used instead of the single artist card when the live has more than one artist. initLiveInfo
     * fills it with one inflated row per artist.
     */
    private FlowLayout multipleArtistLayout;
    /**
     * Re-anchored on every rotation. In portrait it sits left of bandInfoLayout; in landscape it
     * wraps its content and bandInfoLayout follows it.
     */
    private RelativeLayout artistInfoLayout;
    /**
     * Card for a show with exactly one artist: photo, name, introduction, follow button and
     * fans-club badge.
     */
    private RLinearLayout singleArtistInfoLayout;
    private CustomTextView singleArtistNameTv;
    private CustomTextView singleArtistSignTv;
    /**
     * Root handed to ClearScreenHelper in initData. Its children bound in setListener hide when
     * the screen is cleared in portrait.
     */
    RelativeRootView liveMainLayout;
    private RelativeLayout liveHorizontalInfoLayout;
    private RelativeLayout liveBottomInfoLayout;
    /**
     * Artist area. It is hidden in PK lives, and tapping it opens the show table panel (key 2).
     */
    private RelativeLayout artistLayout;
    /**
     * Band strip, hidden when the live has no band members.
     */
    private LinearLayout bandInfoLayout;
    private ImageView toolbarBackImage;
    /**
     * Fans-club level badge of the main artist. It shows only to followers, and only while
     * ViewUtil.isShowFansClub() is true. In landscape, tapping it defers the fans-club dialog
     * until portrait.
     */
    private AppCompatImageView artistFansClubIv;
    /**
     * LiveBannerView fed from liveBannerData. It is hidden when there are no banners and always
     * hidden in landscape.
     */
    private LiveBannerView liveBand;
    /**
     * Follow button for the main artist. It appears for non-followers and logged-out viewers and
     * disappears after a successful follow.
     */
    private RTextView attentionArtistTv;
    /**
     * Song button. It opens LiveChooseSongActivity for logged-in users and is hidden in PK lives
     * or when the stand has no song button.
     */
    private AppCompatImageView songOrderIv;
    /**
     * Badge with the number of songs left. It is hidden when none are left, and setTipsNumber also
     * writes to it.
     */
    private RTextView songOrderNumberTv;
    //发布点歌
    private AppCompatImageView rewardOrderIv;
    /**
     * Gift button. It opens panel 3 in portrait and panel 10 in landscape, and login is required.
     */
    private AppCompatImageView giftOrderIv;
    //一线礼物图片
    private AppCompatImageView giftImgIv;
    /**
     * Share button. It builds a share card through shareShowUtil and is hidden while the screen is
     * cleared and in landscape.
     */
    private AppCompatImageView liveShareIv;
    //一线礼物信息layout
    private RLinearLayout giftHistoryLayout;
    /**
     * Shows "机位", a newline and the stand count.
     */
    private CustomTextView seatNumberTv;
    /**
     * Stand-list entry. It starts LiveAllSeatActivity with request code 0, and onActivityResult
     * handles the result.
     */
    private RelativeLayout seatNumberLayout;
    // 演艺回放背景
    private AppCompatImageView audioLiveBgIv;
    //横屏切换
    private AppCompatImageView horizontalScreenSwitchIv;
    /**
     * Gradient over the message list, hidden in landscape. Portrait gift history is placed above
     * it.
     */
    private EdgeGradientView barrageRvMask;
    /**
     * Portrait message list backed by liveMsgAdapter. Whether it can still scroll down decides
     * between auto-scrolling and counting unread messages.
     */
    private RecyclerView barrageRv;
    //票名
    private CustomTextView liveTicketNameTv;
    private CustomTextView liveTicketStatusTv;
    //试看时长
    private CustomTextView liveTryTimeTv;
    //购票layout
    private RelativeLayout liveBuyTicketsLayout;
    private RTextView liveBuyTicketsRt;
    /**
     * A text view, not an editor. Tapping it opens the comment panel (key 4) when logged in.
     */
    private RTextView sendBarrageEt;
    /**
     * Like count, seeded from liveHotInfo and raised by one after a successful like.
     */
    private CustomTextView liveLikeTv;
    private LinearLayout sideControlLayout;
    /**
     * Holds up to three avatars of the top supporters, rebuilt by initLiveHot.
     */
    private LinearLayout liveUserPhotoLayout;
    //观看人数
    private RTextView liveViewersTv;

    //是否正在下载动画文件
    //是否在下载礼物动画文件
    private boolean isDownLoadAnimFile;

    /**
     * Adapter over liveMsgList. addLiveMsg and addMsg append through it, and its item count drives
     * scroll-to-bottom.
     */
    private LiveMsgAdapter liveMsgAdapter;
    /**
     * Unread pill. It appears when messages arrive while the list is scrolled up; tapping it
     * scrolls to the end and resets the count.
     */
    private RTextView noScrollNewMessageTv;
    //未滚动到最下面新消息数量
    private int noScrollNewMessageNumber;
    /**
     * Floating hearts view. showLike adds a burst of 20 hearts, and initLiveVideoInfo supplies the
     * heart images.
     */
    private LikeView liveLikeView;
    //是否横屏
    //是否是横屏显示
    private boolean isHorizontal;
    /**
     * Panel key 13, the fans-club rules page. getFragment builds it from fansClubRules, so
     * setFansClubRules must run before it opens.
     */
    public static final int FANS_CLUB_RULES = 13;
    //粉丝团标签
    private RRelativeLayout fansClubLayout;
    private AppCompatImageView fansClubLevelIv;
    private CustomTextView fansClubNameTv;
    /**
     * Entry banner for users of level 7 or more, fed one at a time from showLevelUser by
     * showLevelUserEntry. Its selected state marks that a fans-club tag is shown.
     */
    private RLinearLayout userLevelEntryLayout;
    private AppCompatImageView userLevelIv;
    private CustomTextView userNameTv;
    /**
     * Badge in the entry banner: the big-V drawable for singer or artist roles, otherwise the
     * user's auth icon if they have one.
     */
    private AppCompatImageView userPositionIv;
    //礼物列表
    private RelativeLayout giveGiftUserPhotoLayout;
    /**
     * Avatar in the PK tips banner that showTipsLayout fills from showPkTips.
     */
    private RImageView tipsUserPhoto;
    private RImageView singleArtistPhotoIv;
    private BabushkaText tipsUserName;
    private AppCompatImageView tipsUserLevelIv;
    private CustomTextView tipsDescriptionTv;
    /**
     * Kit-card count badge, written only by setTipsCardNumber.
     */
    private RTextView tipsCardNumberTv;
    private RelativeLayout tipsBgLayout;
    /**
     * Song controls in the bottom bar, hidden in landscape.
     */
    private RelativeLayout bottomControlSongLayout;
    private RelativeLayout bottomControlTipsCardLayout;
    /**
     * One-time song guide. It shows only while its preference flag is set and the live is not
     * paid; tapping it clears the flag for good.
     */
    private RelativeLayout chooseSongGuideLayout;
    AppCompatImageView tipsCardIv;
    private AppCompatImageView tipsImgIv;
    /**
     * Gate for the like request. showLike sends a request only while this is true, then sets it
     * false until a delayed callback restores it.
     */
    private AtomicBoolean isLike = new AtomicBoolean(true);
    /**
     * Kit-card area, hidden in landscape and shown again in portrait.
     */
    RRelativeLayout tipsCardLayout;
    AppCompatImageView tipsCardLightIv;
    AppCompatImageView tipsLayoutCardIv;
    //礼物动画
    private LiveGiftAnimationLayout giftLayout;
    /**
     * Set when login is needed in landscape. jumpLogin rotates to portrait, and
     * onConfigurationChanged opens the login page once portrait is in place.
     */
    private boolean isJumpToLogin;
    /**
     * Line-up entry. It is hidden in PK lives and opens the show table panel (key 2).
     */
    private RelativeLayout liveLineUpLayout;
    //礼物数量
    private CustomTextView giftCountTv;
    //直播地址
    private String liveRtmp;
    /**
     * Icon of the clear-screen button. The clear-screen callbacks in setListener swap it between
     * the expand and collapsed drawables.
     */
    private AppCompatImageView liveClearScreenIv;
    /**
     * Portrait clear-screen button, hidden in landscape. After a clear it briefly widens to 100 dp
     * and shrinks back to 32 dp.
     */
    private RLinearLayout liveClearScreenLayout;
    /**
     * Bottom bar. It moves in landscape clear-screen and gets wider side margins in landscape.
     */
    private RelativeLayout liveBottomLayout;
    /**
     * PK team bar: team hot values and per-team countdowns for kits in effect. It is shown only
     * for PK lives in portrait.
     */
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private RLinearLayout liveFireInfoLayout;
    /**
     * Total hot value of the room, from liveHotInfo.
     */
    private CustomTextView liveFireTv;
    /**
     * Dialog for a kit the current user just got through GETKIT. A new dialog is built for each
     * message.
     */
    private LivePkGiftTipsDialog livePkGiftTipsDialog;
    /**
     * Transaction most recently begun by a panel switch. Each switch begins its own before using
     * it, so no state carries over between calls.
     */
    private FragmentTransaction transaction;
    //直播在线时间
    private long watchTime;

    //礼物动画
    //礼物的动画信息
    private List<LiveGiftAnimationEntity> liveGift; // 直播礼物动画

    /**
     * Web view that plays full-screen gift animations from local HTML files. The page calls
     * jsCallAndroid on the "main" interface to signal the end.
     */
    private LiveGiftAnimWebView liveGiftAnimWb;
    //    PK送惩罚道具通知
    private RelativeLayout tipsMainLayout;
    //等待播放的礼物动画
    /**
     * Gift and award messages waiting for their full-screen animation. Messages are added without
     * a null check, so the list must exist before VP or AWARD messages arrive.
     */
    //播放礼物动画列表
    private List<IMMsgBaseEntity> waitPlayGiftAnim; // 礼物动画播放队列
    //弹幕
    private master.flame.danmaku.controller.IDanmakuView liveBarrageView; // 弹幕视图
    //设置配置
    private master.flame.danmaku.danmaku.model.android.DanmakuContext barrageContext; // 弹幕上下文管理者
    //设置解析器
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser mParser; // 弹幕解析器
    /**
     * True while a 400 ms throttle runs for the message list. Messages arriving meanwhile wait in
     * waitAddMsgList.
     */
    private AtomicBoolean isAddMsg = new AtomicBoolean(false);
    //从哪里跳转进来
    private String from;
    private ShareImgDialog shareImgDialog;

    /**
     * Kit-card messages waiting for their animation. Messages are added without a null check, so
     * the list must exist before GET_KIT_CARD messages arrive.
     */
    //    等待播放云音卡动画数据
    // 打賞卡通知集合
    List<IMMsgGetTipsCardEntity> waitTipsCardAnimation;
    /**
     * Backlog of list messages, drained one every 400 ms by addMsg and created on first use by
     * addLiveMsg.
     */
    private List<IMMsgBaseEntity> waitAddMsgList;
    /**
     * True while a kit-card dialog shows or its image loads, so tipsCardAnimation shows one card
     * at a time.
     */
    AtomicBoolean isShowTipsCardAnimation = new AtomicBoolean(false);

    /**
     * Panel keys shared by switchToFragment, getFragment, getFragmentByKey, sparseArray and
     * openFragmentPosition. Key 8 has no case in getFragment; dataInitRequest starts
     * LiveChooseSongActivity for it instead.
     */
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
     * Key of the panel now shown, or -1. It is set inside the 50 ms delayed transaction, so right
     * after a switch call, onClick and onBackPressed still see the old value.
     */
    private int openFragmentPosition = -1;
    /**
     * Fragments kept by integer key. Key 3 is read back after a kit card is used in a PK live and
     * refreshed only when that slot holds a LivePkGiftFragment.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);

    //当前页面是否在前面
    //页面是否在前台
    private boolean isFront = true;
    //是否正在播放礼物动画
    //礼物动画
    //礼物动画播放状态
    private AtomicBoolean isPlayLiveGiftAnim = new AtomicBoolean(false);
    /**
     * Kit cards the user holds. It is seeded from the stand info, lowered by type-1 USEKIT
     * messages and by openCardCallBack, and shown through setTipsCardNumber.
     */
    int tipsCardNumber;
    //礼物数据
    //IM 快照消息
    private List<LiveGiftHistoryEntity> liveGiveGiftList;

    //后台剩余时间每次更新标记
    private long uploadRemainTime;
    /**
     * Date from the extras. When non-empty it replaces both the play-bill date and the start time
     * for the song screen and the gift-history panel.
     */
    private String currentDate;
    /**
     * Share-card builder, rebuilt after every load so its callback captures the current showId.
     */
    private ShareImgUtil shareShowUtil;
    //直播间信息
    private LiveInfoEntity liveInfo; // 直播间数据
    //热度信息 关注人数
    private LiveHotEntity liveHotInfo; // 热度值信息
    private List<LiveHotEntity> livePkHotInfoList; // PK热度值列表
    /**
     * The running burst of like hearts. showLike disposes it before starting a new one, and
     * onDestroy disposes it too.
     */
    private Disposable subscription;
    private LiveShopShowInfoEntity liveShopShowInfo; // 直播间信息对象
    private LiveEntrySiteEntity liveEntrySiteInfo; // 入座播报详情数据
    private LiveEntrySiteEntity liveEntryData; // 入座播报
    /**
     * The stand now played. videoSizeChanged reads its orientation, so it must be set before the
     * player reports a size. Stand switches and onActivityResult replace it.
     */
    private LiveShopShowStandsEntity liveSeatData; // 座位信息
    //直播间网页 活动数据
    private List<LiveBannerEntity> liveBannerData; // 直播banner
    /**
     * List handed to liveMsgAdapter in initData. enterShowAndGetMsg clears and refills it with
     * history.
     */
    private List<IMMsgBaseEntity> liveMsgList;
    /**
     * Queue of level 7+ entries for the entry banner, consumed head first by showLevelUserEntry.
     */
    private List<IMMsgEnterValueEntity> showLevelUser;
    /**
     * True while showLevelUserEntry is working through showLevelUser. The ENTRY handler starts a
     * run only when this was false.
     */
    private AtomicBoolean userLevelEntryLayoutAnimateShow = new AtomicBoolean(false);
    /**
     * True while showTipsLayout is working through showPkTips.
     */
    private AtomicBoolean tipsAnimateShow = new AtomicBoolean(false);

    /**
     * Pending @ target for a comment panel that does not exist yet. getFragment applies it once
     * and clears it.
     */
    private LiveHotPointsEntity atUser;

    private List<IMMsgLivePkTipsEntity> showPkTips; // pk数据

    //选中的数据
    private LiveBannerEntity clickBanner;
    /**
     * Set only when the fans club button is tapped in landscape. onConfigurationChanged clears it
     * and then opens the dialog once portrait is back.
     */
    //是否是从横屏的粉丝团按钮点击
    private boolean isShowFansClubDialog;
    /**
     * Report menu button. It is hidden while the portrait screen is cleared and in landscape.
     */
    private RRelativeLayout moreLayout;
    //是否是pkLive
    // 是否是Pk直播
    //判断是否是pk直播秀
    private boolean isPkLive;
    /**
     * The current user's fans clubs from the entry response. UPDATE_FANS_CLUB_USER keeps it
     * current, and it is attached to the user's own comments.
     */
    private List<LiveFansClubsEntity> userFansClubList;

    //礼物动画
    //礼物动画数据
    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation; // 礼物动画存储

    //判断是否是清屏状态
    private boolean isClearScreen;
    /**
     * Landscape clear-screen state toggled by landscapeClearScreen. onOrientationChanged undoes a
     * clear before rotating.
     */
    private boolean isHorizontalClearScreen;

    /**
     * Holds one inflated row per band member, cleared and rebuilt by initLiveInfo.
     */
    private LinearLayout bandPhotoLayout;
    /**
     * This device's ANDROID_ID, read when the activity is constructed. EXIT_BROADCAST_ROOM notices
     * are compared against it.
     */
    private String lastestUdid = Settings.System.getString(TZMusicApplication.getContext().getContentResolver(), Settings.System
            .ANDROID_ID);
    //得到粉丝团的规则链接
    private String fansClubRules;

    /**
     * Room socket. initSocket replaces it, and onDestroy removes its listeners and disconnects it.
     */
    private io.socket.client.Socket mSocket;
    // 清屏辅助工具
    private ClearScreenHelper mClearScreenHelper;
    /**
     * Follow-prompt countdown. A new start or a successful follow disposes it.
     */
    private Disposable artistAttentionSubscription;
    /**
     * Length in seconds of the follow-prompt countdown.
     */
    private int artistAttentionCountTime = 180;
    //是否是付费直播间
    //是否付费直播
    // 是否为付费演出
    //判断是否是付费直播秀
    private boolean isPaidLive;
    //付费直播计时器
    private Disposable paidLiveDisposable;
    //倒计时剩余时间
    /**
     * Trial counters in seconds, both seeded from the ticket's remain_second. remainingTime > 0
     * lets a paid live play.
     */
    //剩余时间
    /**
     * For a paid show, playback only restarts on a seat switch while this is above zero. At zero,
     * clicks are limited while a panel is open.
     */
    //剩余直播时间
    private int remainingTime;
    //是否显示购票界面
    private boolean isShowTicketView = false;
    //可看剩余时间
    private int remainSecond;
    //租借门票时效监听
    private Disposable showTicketObservable;
    /**
     * PK kit count from the PK load. setTipsNumber adds to it and shows the total.
     */
    private int tipsNumber;

    private void addBarrage(String data, boolean islive) {

        // Type 1 is the rolling type that initBarrage limits to five lines and lets overlap.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = barrageContext.mDanmakuFactory.createDanmaku(1);

        danmaku.text = data;
        danmaku.padding = 8;
        danmaku.priority = 0;
        danmaku.isLive = true;
        danmaku.textSize = BaseUtils.sp2px(mContext, 15);
        danmaku.textColor = Color.WHITE;
        danmaku.setTime(liveBarrageView.getCurrentTime() + 1200);
        if (islive) {
            danmaku.borderColor = Color.parseColor("#CC000000");
        }
        liveBarrageView.addDanmaku(danmaku);
    }

    /**
     * Keeps liveGiveGiftList newest first and feeds the animated gift banner. A VP from the same
     * user with the same gift id, or an AWARD from the same user to the same artist, updates the
     * matching entry's value and moves it to index 0. Example: [A(VP g1 by u1), B] plus a new VP
     * g1 by u1 gives [A', B], with A' holding the new count. SONG and USEKIT skip the search and
     * always add a new entry.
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
                                // The newer message replaces the value, so a running gift combo
                                // shows its latest count rather than a sum.
                                data.setValue(giftData);
                                isFind = true;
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
        // No matching entry: a new one starts with display 1 and the message's own count. USEKIT
        // entries join the history but do not animate in the banner.
        if (!isFind) {
            LiveGiftHistoryEntity giftHistoryData = new LiveGiftHistoryEntity();
            giftHistoryData.setValue(currentData.getValue());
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
            if (!currentData.getMsgtype().equals("USEKIT")) {
                giftLayout.setGiftData(giftHistoryData, isPkLive);
            }
        }

        // setGiftHistory redraws the avatars and the front gift from the updated list.
        if (liveGiveGiftList.size() > 0) {
            setGiftHistory();
        }
    }

    /* 给消息流添加消息*/
    private void addLiveMsg(IMMsgBaseEntity data) {
        // Throttles the message list to one insertion per 400 ms. A message arriving while idle is
        // added at once and starts the timer; later ones wait in waitAddMsgList until addMsg
        // drains them.
        if (waitAddMsgList == null) {
            waitAddMsgList = new ArrayList<>();
        }
        // getAndSet claims the throttle in one step. If it was already claimed, the message only
        // joins the backlog.
        if (!isAddMsg.getAndSet(true)) {

            liveMsgAdapter.addData(data);
            // At the bottom the list follows new messages. Scrolled up, the unread pill appears on
            // the first unseen message and counts the rest, for example "3 条新消息" after three.
            if (!barrageRv.canScrollVertically(1)) { // 判断消息列表是否已滚动到底部
                barrageRv.scrollToPosition(liveMsgAdapter.getItemCount() - 1);
            } else {
                if (noScrollNewMessageNumber == 0) {
                    noScrollNewMessageTv.setVisibility(View.VISIBLE);
                }
                noScrollNewMessageNumber = noScrollNewMessageNumber + 1;
                noScrollNewMessageTv.setText(noScrollNewMessageNumber + " 条新消息");
            }
            // After 400 ms the throttle is released if the backlog is empty; otherwise addMsg
            // takes over at the same pace.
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
        } else {
            waitAddMsgList.add(data);
        }
    }

    /**
     * Adds the oldest backlog item, then schedules itself again after 400 ms until the backlog is
     * empty, when isAddMsg goes false. Example: three messages arriving together show at 0, 400
     * and 800 ms, and the throttle frees at 1200 ms.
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
        // Backlog items follow the bottom when the list is there, but they never raise the unread
        // count.
        if (!barrageRv.canScrollVertically(1)) { // 判断消息列表是否已滚动到底部
            barrageRv.scrollToPosition(liveMsgAdapter.getData().size() - 1);
        }
    }

    /**
     * Restarts a countdown of artistAttentionCountTime one-second ticks, 180 by default. When it
     * completes undisposed, it opens LiveTableArtistDialog for the first artist. A successful
     * follow disposes it, so the dialog appears only if the viewer has not followed within about
     * three minutes.
     */
    private void artistAttentionCountdown() {
        if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()) {
            artistAttentionSubscription.dispose();
        }
        artistAttentionSubscription = Observable.intervalRange(0L, artistAttentionCountTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // 倒计时过程中无需处理
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Resets the length so the next run is again 180 seconds.
                        artistAttentionCountTime = 180;
                        new LiveTableArtistDialog(mContext, liveInfo.getArtist().get(0), shopId, true).show();
                    }
                }).subscribe();
        rxManager.add(artistAttentionSubscription);
    }

    /**
     * Loads the room in two steps. The live info comes first and fixes shopId, showId and
     * isPkLive. A zip of hot info, stand info, gift history and banners follows, plus the kit
     * count for PK. Results are applied on the main thread: ticket window, paid gate, hot values,
     * artist area, video, banners. isNext true is a reload for a new show: it closes the open
     * panel, forgets cached panels so they rebuild with new ids, and skips the socket and
     * default-panel steps.
     */
    private void dataInitRequest(boolean isNext) {
        if (isNext) {
            Fragment fragment = sparseArray.get(openFragmentPosition);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).hide(fragment).commit();
                openFragmentPosition = -1;
                liveBottomInfoLayout.setClickable(false);
            }
            // Cached fragments are only forgotten here. The next switchToFragment builds and adds
            // fresh ones with the new show's arguments.
            sparseArray.clear();
        }
        //获取直播间信息和礼物历史
        rxManager.add(HttpRetrofit.getPrefixServer().getLiveInfo(showId, shopId, UserInfoUtils.getUserToken()).flatMap(new Function<BaseEntity<LiveInfoEntity>, ObservableSource<List<LiveGiftHistoryEntity>>>() {
            @Override
            public ObservableSource<List<LiveGiftHistoryEntity>> apply(BaseEntity<LiveInfoEntity> entity) throws Throwable {
                // On result -10002 the stored user info and sign are cleared, login opens, and the
                // chain fails, so the success handler below never runs.
                if (entity.getResult() == -10002) {
                    UserInfoUtils.clearUserInfo();
                    BaseSharedPreferences.saveUserSign("");
                    jumpLogin();
                    return Observable.error(new Exception(entity.getError()));
                } else {
                    liveInfo = entity.getData();
                    shopId = liveInfo.getShopid();
                    // Constant.isOpenLiveList remembers per shop whether the stream is switched
                    // on. A shop's first visit sets it open unless shopId equals Constant.SHOP_ID;
                    // later visits copy the saved value into Constant.IS_OPEN_LIVE.
                    // initLiveVideoInfo and onResume read that value.
                    if (Constant.isOpenLiveList == null) {
                        Constant.isOpenLiveList = new HashMap<>();
                    }
                    if (Constant.isOpenLiveList.get(shopId) == null) {
                        if (Constant.SHOP_ID.equals(shopId)) {
                            Constant.IS_OPEN_LIVE = false;
                        } else {
                            Constant.IS_OPEN_LIVE = true;
                        }
                        Constant.isOpenLiveList.put(shopId, Constant.IS_OPEN_LIVE);
                    } else {
                        Constant.IS_OPEN_LIVE = Constant.isOpenLiveList.get(shopId);
                    }
                    // The server may return a different show for the shop. showId follows it, so
                    // later requests and the panels use the current show.
                    if (liveInfo != null && liveInfo.get_id() != null && !liveInfo.get_id().equals(showId)) {
                        showId = entity.getData().get_id();
                    }
                    // An activityType of "PK" selects the PK requests and layout; anything else,
                    // including null, is a normal show.
                    if (liveInfo != null && liveInfo.getActivityType() != null && liveInfo.getActivityType().equals("PK")) {
                        isPkLive = true;
                        return Observable.zip(HttpRetrofit.getPrefixServer().getPkLiveHotInfo(showId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveShowInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(), null), HttpRetrofit.getPrefixServer().getLivePkTipsData(UserInfoUtils.getUserToken(), showId), HttpRetrofit.getPrefixServer().getLiveBannerData(shopId, UserInfoUtils.getUserToken()),
                                new Function5<BaseEntity<List<LiveHotEntity>>, BaseEntity<LiveShopShowInfoEntity>, BaseEntity<List<LiveGiftHistoryEntity>>, BaseEntity<LivePkTipsEntity>, BaseEntity<List<LiveBannerEntity>>, List<LiveGiftHistoryEntity>>() {
                                    @Override
                                    public List<LiveGiftHistoryEntity> apply(BaseEntity<List<LiveHotEntity>> liveHotEntity, BaseEntity<LiveShopShowInfoEntity> liveShopShowInfoEntity, BaseEntity<List<LiveGiftHistoryEntity>> liveGiftHistoryEntity, BaseEntity<LivePkTipsEntity> pkTipsEntity, BaseEntity<List<LiveBannerEntity>> bannerData) throws Throwable {
                                        // PK hot info is a list. Entries 0 and 1 feed the two
                                        // teams in the team bar, and entry 2 serves as the room's
                                        // overall hot info.
                                        livePkHotInfoList = liveHotEntity.getData();
                                        liveHotInfo = livePkHotInfoList.get(2);
                                        liveShopShowInfo = liveShopShowInfoEntity.getData();
                                        // PK kit count, later shown and adjusted through
                                        // setTipsNumber.
                                        tipsNumber = pkTipsEntity.getData().getCount();
                                        liveBannerData = bannerData.getData();
                                        return liveGiftHistoryEntity.getData();
                                    }
                                });
                    } else {
                        isPkLive = false;
                        return Observable.zip(HttpRetrofit.getPrefixServer().getLiveHotInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveShowInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(), null), HttpRetrofit.getPrefixServer().getLiveBannerData(shopId, UserInfoUtils.getUserToken()), new Function4<BaseEntity<LiveHotEntity>, BaseEntity<LiveShopShowInfoEntity>, BaseEntity<List<LiveGiftHistoryEntity>>, BaseEntity<List<LiveBannerEntity>>, List<LiveGiftHistoryEntity>>() {
                            @Override
                            public List<LiveGiftHistoryEntity> apply(BaseEntity<LiveHotEntity> hotInfoEntity, BaseEntity<LiveShopShowInfoEntity> liveShopShowInfoEntity, BaseEntity<List<LiveGiftHistoryEntity>> giftHistoryEntity, BaseEntity<List<LiveBannerEntity>> bannerData) throws Throwable {
                                liveHotInfo = hotInfoEntity.getData();
                                liveShopShowInfo = liveShopShowInfoEntity.getData();
                                liveBannerData = bannerData.getData();
                                return giftHistoryEntity.getData();
                            }
                        });
                    }
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<LiveGiftHistoryEntity>>() {
            @Override
            public void accept(List<LiveGiftHistoryEntity> giftList) {
                processGiftData(giftList);
                //设置互动门票view
                if (liveInfo.getTicket() != null) {
                    setShowTicketView();
                }
                //初始化付费观看界面
                initPaidLive();
                //初始化热度数据
                initLiveHot();
                //初始化live显示界面
                initLiveInfo();
                //初始化直播视频信息
                initLiveVideoInfo();
                //初始化直播间轮播图
                initLiveBannerData();
                // First load only: connect the socket, replay the gift history and open the
                // optional panel. Reloads skip these, so the existing socket stays connected.
                if (!isNext) {
                    //初始连接直播间socket
                    initSocket();
                    //初始化礼物历史
                    initGiftHistory();
                    //默认打开
                    if (openView != -1) {
                        // Key 8 is the song screen, an activity rather than a panel. It opens only
                        // for logged-in users when the stand offers the song button; a non-empty
                        // currentDate replaces both the date and the start time.
                        if (openView == 8) {
                            if (UserInfoUtils.isLogin()) {
                                if (liveShopShowInfo != null && liveInfo != null && liveShopShowInfo.isShowGrabSongButton()) {
                                    String date = TextUtils.isEmpty(currentDate) ? liveInfo.getPlaybilldate() : currentDate;
                                    String chooseSongDate = TextUtils.isEmpty(currentDate) ? liveInfo.getStarttime() : currentDate;
                                    startActivity(LiveChooseSongActivity.class, LiveChooseSongActivity.getChooseSongBundle(shopId, date, liveShopShowInfo.getShop_name(), chooseSongDate));
                                }
                            } else {
                                jumpLogin();
                            }
                        } else {
                            switchToFragment(openView);
                        }
                    }
                } else {
                    //出现横竖屏切换
                    if (isHorizontal && liveSeatData.getScreen_orient() != 2) {
                        // On a reload in landscape, a stand whose orientation is not 2 rotates the
                        // screen back. videoSizeChanged only lays out orientation 2 for landscape.
                        onOrientationChanged();
                    }
                }
                // A finished share image opens the preview screen for this show; failures are
                // ignored.
                shareShowUtil = new ShareImgUtil(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(url, "show", showId, "img"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
                // Jumps to the newest message once all room data has been applied.
                barrageRv.scrollToPosition(liveMsgAdapter.getItemCount() - 1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }


    /**
     * 进入直播间,获取消息
     */
    private void enterShowAndGetMsg() {
        // Posts the entry and fetches the latest 20 messages in parallel. The entry response
        // supplies the user's fans clubs and the PK team countdowns, and the history fills the
        // message list.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().postEntryLive(new EntryLiveBody(showId, UserInfoUtils.getUserToken(), shopId, from)), HttpRetrofit.getPrefixServer().getLiveMsgInfo(showId, "-1", 20, -1, shopId), new BiFunction<BaseEntity<LiveEntrySiteEntity>, BaseEntity<List<IMMsgBaseEntity>>, List<IMMsgBaseEntity>>() {
            @Override
            public List<IMMsgBaseEntity> apply(BaseEntity<LiveEntrySiteEntity> liveEntrySiteEntity, BaseEntity<List<IMMsgBaseEntity>> listBaseEntity) throws Throwable {
                // Same -10002 handling as in dataInitRequest, but the history is still returned
                // and shown.
                if (liveEntrySiteEntity.getResult() == -10002) {
                    UserInfoUtils.clearUserInfo();
                    BaseSharedPreferences.saveUserSign("");
                    jumpLogin();
                } else {
                    liveEntryData = liveEntrySiteEntity.getData();
                    // The fans clubs are kept only when the entry response carries this user's
                    // token.
                    if (liveEntryData.getUser().getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        userFansClubList = liveEntryData.getFans_clubs();
                    }
                }
                return listBaseEntity.getData();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<IMMsgBaseEntity>>() {
            @Override
            public void accept(List<IMMsgBaseEntity> msgList) {
                // The loop walks the server list from its last item to its first, so liveMsgList
                // holds it in reverse order.
                liveMsgList.clear();
                if (msgList.size() > 0) {
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        IMMsgBaseEntity baseEntity = msgList.get(i);
                        // History values arrive as JSON strings. Only SONG and COMMENT are parsed
                        // here; other types keep the raw string.
                        String value = (String) baseEntity.getValue();
                        switch (baseEntity.getMsgtype()) {
                            case "SONG":
                            case "COMMENT":
                                baseEntity.setValue(BaseUtils.createGson().fromJson(value, IMMsgCommentEntity.class));
                                break;
                        }
                        liveMsgList.add(baseEntity);
                    }
                }
                // Before the start time (seconds × 1000 gives ms, formatted to the minute), a tip
                // row from the stand info joins the list and the cover shows the show image.
                if (!TimeUtils.isExceedTime(TimeUtils.longToString(liveShopShowInfo.getStarttime() * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                    IMMsgBaseEntity videoLiveTipsEntity = new IMMsgBaseEntity();
                    videoLiveTipsEntity.setShopName(liveShopShowInfo.getTipMessage());
                    videoLiveTipsEntity.setMsgtype("shop");
                    liveMsgList.add(videoLiveTipsEntity);
                    if (!TextUtils.isEmpty(liveInfo.getShowImage())) {
                        ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
                    }
                }
                // A shop row always ends the list. It goes through addLiveMsg, so it follows the
                // throttle and scroll rules.
                IMMsgBaseEntity shopMsgEntity = new IMMsgBaseEntity();
                shopMsgEntity.setShopName(liveShopShowInfo.getShop_name());
                shopMsgEntity.setShopImg(liveShopShowInfo.getShop_image());
                shopMsgEntity.setMsgtype("shop");
                addLiveMsg(shopMsgEntity);
                //开启pk队伍提示倒计时
                if (isPkLive) {
                    // PK team countdowns resume from the timeouts reported at entry.
                    pkLiveTeamLayout.startRedTeamTipsCountdown(liveEntryData.getTeam1_timeout());
                    pkLiveTeamLayout.startBlueTeamTipsCountdown(liveEntryData.getTeam2_timeout());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }
    /**
     * Builds a fresh panel for a key with arguments taken from the current room state. Callers
     * cache the result in sparseArray, so these arguments are fixed until the next reload. Most
     * keys read liveInfo, keys 14 and 15 read clickBanner, and key 16 also reads liveHotInfo and
     * liveShopShowInfo, so these must be loaded first. Keys with no case, such as 8, return null.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new LiveHotRankAndUserFragment();
                Bundle bundleRank = new Bundle();
                bundleRank.putString("shopId", shopId);
                bundleRank.putString("artistId", artistId);
                fragment.setArguments(bundleRank);
                break;
            case 1:
                fragment = new LiveRewardFragment();
                if (liveInfo != null) {
                    fragment.setArguments(LiveRewardFragment.getLiveRewardBundle(liveInfo.getShopid(),showId, liveInfo.getShopname(), liveInfo.getArtist()!=null?liveInfo.getArtist().get(0):null));
                }
                break;
            case 2:
                fragment = new LiveShowTableFragment();
                Bundle bundleShowTable = new Bundle();
                bundleShowTable.putString("shopId", liveInfo.getShopid());
                fragment.setArguments(bundleShowTable);
                break;
            case 3:
                fragment = new LiveGiftFragment();
                if(isPkLive){
                    fragment.setArguments(LiveGiftFragment.getLiveGiftBundle(showId,true, liveInfo.getTeams()));
                }else {
                    fragment.setArguments(LiveGiftFragment.getLiveGiftBundle(showId,false, null));
                }
                break;
            case 4:
                fragment = new LiveCommentFragment();
                fragment.setArguments(LiveCommentFragment.getLiveCommentBundle(showId, shopId,liveInfo.getShopname()));
                // A pending @ target from setAtUser is applied once to the new panel and then
                // cleared.
                if (atUser!=null){
                    ((LiveCommentFragment) fragment).setAtUser(atUser.getNickname(),atUser.getUsertoken());
                    atUser = null;
                }
                break;
            case 5:
                Bundle bundleHistory = new Bundle();
                bundleHistory.putString("shopId", shopId);
                // A non-empty currentDate takes the place of the live's start time.
                bundleHistory.putString("currentShowTime", TextUtils.isEmpty(currentDate)?liveInfo.getStarttime():currentDate);
                fragment = new LiveArtistGiftHistoryFragment();
                fragment.setArguments(bundleHistory);
                break;
            case 6:
                Bundle bundlePkTeamHotRank = new Bundle();
                bundlePkTeamHotRank.putString("shopId", shopId);
                bundlePkTeamHotRank.putString("showId", showId);
                fragment = new LivePkHotRankFragment();
                fragment.setArguments(bundlePkTeamHotRank);
                break;
            case 7:
                Bundle bundlePkTips = new Bundle();
                bundlePkTips.putString("showId", showId);
                bundlePkTips.putParcelableArrayList("team", (ArrayList<? extends Parcelable>) liveInfo.getTeams());
                fragment = new LivePkCardFragment();
                fragment.setArguments(bundlePkTips);
                break;
            case 9:
                fragment = new LiveTipsCardFragment();
                fragment.setArguments(LiveTipsCardFragment.getLiveTipsCardBundle(showId));
                break;
            case 10:
                fragment = new LiveGiftHorizontalFragment();
                if(isPkLive){
                    fragment.setArguments(LiveGiftHorizontalFragment.getLiveGiftHorizontalBundle(showId,true, liveInfo.getTeams()));
                }else {
                    fragment.setArguments(LiveGiftHorizontalFragment.getLiveGiftHorizontalBundle(showId,false, null));
                }
                break;
            case 11:
                fragment = new LiveRewardHorizontalFragment();
                if (liveInfo != null) {
                    fragment.setArguments(LiveRewardHorizontalFragment.getLiveRewardHorizontalBundle(liveInfo.getShopid(),showId, liveInfo.getShopname(), liveInfo.getArtist()!=null?liveInfo.getArtist().get(0):null));
                }
                break;
            case 12:
                fragment = new FansClubContributeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", liveInfo.getArtist().get(0).get_id());
                bundle.putBoolean("isArtistHomePage", false);
                fragment.setArguments(bundle);
                break;
            case 13:
                fragment = new FansClubRulesFragment();
                Bundle bundles = new Bundle();
                bundles.putString("ruleUrl", fansClubRules);
                fragment.setArguments(bundles);
                break;
            case 14:
                fragment = new LiveBannerActivityWebFragment();
                Bundle BundleWeb = new Bundle();
                BundleWeb.putString("BaseWebViewUrl", clickBanner.getUrl());
                fragment.setArguments(BundleWeb);
                break;
            case 15:
                fragment = new LiveBannerActivityFragment();
                Bundle BundleNative = new Bundle();
                BundleNative.putString("activityId", clickBanner.getId());
                fragment.setArguments(BundleNative);
                break;
            case 16:
                fragment = new LiveTicketPayFragment();
                // The ticket panel also gets the watch count and whether the shop has at least one
                // stand.
                fragment.setArguments(LiveTicketPayFragment.getLiveTicketPayBundle(liveInfo.getTicket().getActivity_id(), liveInfo.getTicket().getTicket_id(), shopId, liveInfo.getShopname(), liveHotInfo.getWatch_count(), liveShopShowInfo.getLive_stands()!=null&&liveShopShowInfo.getLive_stands().size()>0));
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Maps a panel key to the tag used when its fragment is added. Keys 8, 9 and unknown keys get
     * an empty tag.
     */
    private String getFragmentByKey(int toFragmentId) {
        String id = "";
        switch (toFragmentId) {
            case 1:
                id = "liveReward";
                break;
            case 4:
                id = "liveComment";
                break;
            case 3:
                id = "LiveGift";
                break;
            case 5:
                id = "liveGiftHistory";
                break;
            case 0:
                id = "liveHotRank";
                break;
            case 2:
                id = "liveShowTable";
                break;
            case 6:
                id = "livePkTeamHotRank";
                break;
            case 7:
                id = "livePkTips";
                break;
            case 10:
                id = "liveGiftHorizontal";
                break;
            case 11:
                id = "liveRewardHorizontal";
                break;
            case 12:
                id = "fansClubContribute";
                break;
            case 13:
                id = "fansClubRules";
                break;
            case 14:
                id = "liveBannerWebActivity";
                break;
            case 15:
                id = "liveBannerActivityFragment";
                break;
            case 16:
                id = "liveTicketPayFragment";
                break;
            default:
                break;
        }
        return id;
    }
    /**
     * Delegates to the full overload with an empty date and openView -1, so no panel opens on
     * entry. The last value goes into the "from" extra.
     */
    public static Bundle getLiveDataBundle(String shopId, String shopShowId, String artistId) {
        return getLiveDataBundle(shopShowId, shopId, "", -1, artistId);
    }
    /**
     * Syncs the full-screen gift animations with the server. Cached entries whose HTML file is
     * gone are dropped. Entries with a new MD5 and a zip URL are queued for DownloadManager.
     * isDownLoadAnimFile holds playback until the download callback from setListener fills
     * liveGiftAnimation. With nothing to download, the map is filled at once and any queued
     * animation starts.
     */
    private void getLiveGiftAnimation() {
        isDownLoadAnimFile = true;
        // The loop runs backwards so removals do not shift indices still to be visited.
        if (liveGift != null && liveGift.size() > 0) {
            for (int i = liveGift.size() - 1; i >= 0; i--) {
                if (!FileUtils.isFileExists(liveGift.get(i).getHtmlPath())) {
                    liveGift.remove(i);
                }
            }
        }
        HttpRetrofit.getPrefixServer().getLiveGiftAnimationInfo().map(new Function<BaseEntity<List<LiveGiftAnimationEntity>>, List<DownloadInfo>>() {
            @Override
            public List<DownloadInfo> apply(BaseEntity<List<LiveGiftAnimationEntity>> baseEntity) throws Throwable {
                List<DownloadInfo> downloadInfos = new ArrayList<>();
                if (liveGift != null) {
                    for (LiveGiftAnimationEntity entity : baseEntity.getData()) {
                        boolean update = true;
                        for (LiveGiftAnimationEntity entityCache : liveGift) {
                            // Freshness is decided by MD5 alone. An entry whose MD5 is already
                            // cached is neither re-added nor downloaded.
                            if (entity.getMD5Str().equals(entityCache.getMD5Str())) {
                                update = false;
                                break;
                            }
                        }
                        if (update) {
                            if (entity.getFileUrl().contains(".zip")) {
                                liveGift.add(entity);

                                DownloadInfo entityInfo = new DownloadInfo();
                                entityInfo.setFileName(entity.getId() + ".zip");
                                entityInfo.setFilePath(entity.getFileUrl());
                                entityInfo.setId(entity.getId());
                                entityInfo.setDownloadStatus("wait");
                                downloadInfos.add(entityInfo);
                            }
                        }
                    }
                } else {
                    // Without a cache every server entry is stored, and each one with a zip URL is
                    // downloaded.
                    liveGift = new ArrayList<>();
                    liveGift.addAll(baseEntity.getData());
                    for (LiveGiftAnimationEntity entity : baseEntity.getData()) {
                        if (entity.getFileUrl().contains(".zip")) {
                            DownloadInfo entityInfo = new DownloadInfo();
                            entityInfo.setFileName(entity.getId());
                            entityInfo.setFilePath(entity.getFileUrl());
                            entityInfo.setId(entity.getId());
                            entityInfo.setDownloadStatus("wait");
                            downloadInfos.add(entityInfo);
                        }
                    }
                }
                return downloadInfos;
            }
        }).compose(RxSchedulers.<List<DownloadInfo>>io_main()).subscribe(new Consumer<List<DownloadInfo>>() {
            @Override
            public void accept(List<DownloadInfo> downloadInfos) {
                if (downloadInfos.size() > 0) {
                    // The download runs in the background. Progress and completion come back
                    // through the callback set in setListener.
                    DownloadManager.getInstance().download(downloadInfos);
                    DownloadManager.getInstance().setFILE_PATH(DownloadManager.getCacheFile());
                } else {
                    isDownLoadAnimFile = false;
                    if (liveGift != null && liveGift.size() > 0) {
                        for (LiveGiftAnimationEntity entity : liveGift) {
                            liveGiftAnimation.put(entity.getId(), entity);
                        }
                    }
                    if (waitPlayGiftAnim.size() > 0) {
                        showLiveGiftAnimation();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed request leaves the cache as it was and unblocks playback.
                isDownLoadAnimFile = false;
            }
        });
    }


    /**
     * Prepares the landscape danmaku. The view starts hidden, and onConfigurationChanged shows it
     * only in landscape. The parser returns an empty set, so every item comes from addBarrage at
     * runtime. Drawing starts once prepare reports ready.
     */
    private void initBarrage() {
        liveBarrageView.hide();
        barrageContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        int rollingType = 1;//滚动的方向 固定为:从右到左
        maxLinesPair.put(rollingType, 5);  //滚动弹幕最大显示5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(rollingType, true);
        // Type 5 also may overlap; addBarrage only ever creates type 1.
        overlappingEnablePair.put(5, true);
        barrageContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f).setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);

        if (liveBarrageView != null) {
            mParser = new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
            liveBarrageView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Starting in prepared() ensures the view has the context and parser before it
                    // runs.
                    liveBarrageView.start();
                }
            });
            liveBarrageView.prepare(mParser, barrageContext);
            liveBarrageView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Links DisplayMode to the video container and surface. Whenever the container is laid out
     * again, for example after a rotation, the orientation flag is updated, and once a stand is
     * known the last video size is applied again.
     */
    private void initDisPlayMode() {
        displayMode = new DisplayMode();
        displayMode.setContainerView(liveVideoPlayerContainer);
        displayMode.setDisplayView(liveVideoPlayer);
        displayMode.setDisplayMode(4);
        liveVideoPlayerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                displayMode.setHorizontal(isHorizontal);
                if (liveSeatData != null) {   //在设置全屏和竖屏之后，主动调一次videoChanged
                    videoSizeChanged(videoWidth, videoHeight);
                }
            }
        });
    }


    /**
     * Replays up to the two newest history entries into the gift banner, older first and newest
     * last, skipping USEKIT entries. It then redraws the gift strip when any history exists.
     */
    private void initGiftHistory() {
        //显示礼物消息
        if (liveGiveGiftList.size() > 1) {
            if (!liveGiveGiftList.get(1).getMsgtype().equals("USEKIT")) {
                giftLayout.setGiftData(liveGiveGiftList.get(1),isPkLive);
            }
            if (!liveGiveGiftList.get(0).getMsgtype().equals("USEKIT")) {
                giftLayout.setGiftData(liveGiveGiftList.get(0),isPkLive);
            }
        } else if (liveGiveGiftList.size() > 0) {
            if (!liveGiveGiftList.get(0).getMsgtype().equals("USEKIT")) {
                giftLayout.setGiftData(liveGiveGiftList.get(0),isPkLive);
            }
        }
        if (liveGiveGiftList.size() > 0) {
            setGiftHistory();
        }
    }

    /**
     * Shows the banner carousel when there are banners. A tap is refused once a paid trial has
     * ended. Otherwise "web" opens key 14 and "activity" opens key 15. Every accepted tap is
     * reported, including unknown types.
     */
    private void initLiveBannerData() {
        if (liveBannerData != null && liveBannerData.size() > 0) {
            liveBand.setVisibility(View.VISIBLE);
            liveBand.setImageIsRadius(true);
            liveBand.setLiveBanner(liveBannerData);
            liveBand.setItemOnClickListener(new LiveBannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    if(remainingTime<=0&&isPaidLive){
                        BaseUtils.toastSuccessShow(mContext,"试看已结束，请购票继续观看");
                        return;
                    }
                    // clickBanner must be set before switchToFragment, whose delayed transaction
                    // reads it to build a new panel or retarget a cached one.
                    clickBanner = liveBannerData.get(position);
                    switch (clickBanner.getType()) {
                        case "web":
                            switchToFragment(14);
                            break;
                        case "activity":
                            switchToFragment(15);
                            break;
                        default:
                            break;
                    }
                    pushLiveBannerClick(liveBannerData.get(position).get_id());
                }
            });
        } else {
            liveBand.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the hot total, likes and watch count, and rebuilds at most three supporter avatars,
     * each 24 dp with a 4 dp left gap. The border colours mark rank: red, orange, then amber.
     */
    private void initLiveHot() {
        if (liveHotInfo != null) {
            liveFireTv.setText(liveHotInfo.getTotal()+"");
            liveLikeTv.setText(liveHotInfo.getLike_count()+"");
            liveViewersTv.setText(liveHotInfo.getWatch_count()+ "人观看");
            liveUserPhotoLayout.removeAllViews();
            if(liveHotInfo.getPoints()!=null) {
                // size is min(3, points): five points show three avatars, two points show two.
                int size=3;
                if (liveHotInfo.getPoints().size() <= 3) {
                    size=liveHotInfo.getPoints().size();
                }
                for (int i = 0; i < size; i++) {
                    LiveHotPointsEntity entity = liveHotInfo.getPoints().get(i);
                    RImageView imageView = new RImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 24), BaseUtils.dp2px(mContext, 24));
                    layoutParams.leftMargin = BaseUtils.dp2px(mContext, 4);
                    imageView.setLayoutParams(layoutParams);
                    imageView.isCircle(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderWidth(1);
                    ViewUtil.loadImg(mContext, entity.getImage(), imageView, R.drawable.userpic);
                    switch (i) {
                        case 0:
                            imageView.setBorderColor(Color.parseColor("#FFFF4747"));
                            break;
                        case 1:
                            imageView.setBorderColor(Color.parseColor("#FFFF9723"));
                            break;
                        case 2:
                            imageView.setBorderColor(Color.parseColor("#FFFFBF00"));
                            break;
                        default:
                            break;
                    }
                    liveUserPhotoLayout.addView(imageView);
                }
            }
        }
    }


    /**
     * Switches the artist area between the PK and normal layouts. PK hides the song and reward
     * buttons and the line-up and artist areas, and fills the team bar from livePkHotInfoList
     * entries 0 and 1. Normal mode takes artistId from the first artist, builds one or several
     * artist cards, lists the band, and sets the song and kit-card buttons from the stand's flags.
     */
    private void initLiveInfo() {
        if (liveInfo == null) {
            return;
        }
        if (isPkLive) {
            rewardOrderIv.setVisibility(View.GONE);
            songOrderIv.setVisibility(View.GONE);
            pkLiveTeamLayout.setVisibility(View.VISIBLE);
            liveLineUpLayout.setVisibility(View.GONE);
            artistLayout.setVisibility(View.GONE);
            tipsLayoutCardIv.setVisibility(View.VISIBLE);
            songOrderNumberTv.setVisibility(View.GONE);
            pkLiveTeamLayout.initTeamInfo(livePkHotInfoList.get(0), livePkHotInfoList.get(1), liveInfo.getTeams());
            pkLiveTeamLayout.setPkShowInfo(liveInfo.getTitle(), liveInfo.getLinkUrl());
        } else {
            liveLineUpLayout.setVisibility(View.VISIBLE);
            rewardOrderIv.setVisibility(View.VISIBLE);
            artistLayout.setVisibility(View.VISIBLE);
            tipsLayoutCardIv.setVisibility(View.VISIBLE);
            pkLiveTeamLayout.setVisibility(View.GONE);
            // Artist 0 is the main artist throughout this class: message roles, fans-club checks
            // and dialogs all use it.
            artistId = liveInfo.getArtist().get(0).get_id(); //艺人id
            liveMsgAdapter.setArtistId(artistId);
            // With more than one artist, compact rows replace the single card, and no follow
            // button or badge is shown.
            if (liveInfo.getArtist().size() > 1) {
                singleArtistInfoLayout.setVisibility(View.GONE);
                multipleArtistLayout.setVisibility(View.VISIBLE);
                multipleArtistLayout.removeAllViews();
                for (LiveArtistInfoEntity artistInfoEntity : liveInfo.getArtist()) {
                    View view = View.inflate(mContext, R.layout.view_live_multiple_artist, null);
                    ViewUtil.loadImg(mContext, artistInfoEntity.getImage().get(0), ((ImageView) view.findViewById(R.id.multiple_artist_photo_iv)), R.drawable.userpic);
                    ((CustomTextView) view.findViewById(R.id.multiple_artist_name_tv)).setText(artistInfoEntity.getName());
                    multipleArtistLayout.addView(view);
                }
            } else {
                singleArtistInfoLayout.setVisibility(View.VISIBLE);
                multipleArtistLayout.setVisibility(View.GONE);
                final LiveArtistInfoEntity artistInfoEntity = liveInfo.getArtist().get(0);

                ViewUtil.loadImg(mContext, artistInfoEntity.getImage().get(0), singleArtistPhotoIv, R.drawable.userpic);
                singleArtistNameTv.setText(artistInfoEntity.getName());
                singleArtistSignTv.setText(artistInfoEntity.getIntroduce());
                //如果登录状态，判断是否关注
                if (UserInfoUtils.isLogin()){
                    if (artistInfoEntity.getCannice() > 0){
                        attentionArtistTv.setVisibility(View.GONE);
                        //显示粉丝徽章
                        if (ViewUtil.isShowFansClub()){
                            artistFansClubIv.setVisibility(View.VISIBLE);
                            ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level()), artistFansClubIv);
                        } else {
                            artistFansClubIv.setVisibility(View.GONE);
                        }
                    } else {
                        artistFansClubIv.setVisibility(View.GONE);
                        attentionArtistTv.setVisibility(View.VISIBLE);
                        artistAttentionCountdown();
                        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity entity) {
                                        // Result 1 is success. The local cannice is set so later
                                        // refreshes keep the followed state, the badge replaces
                                        // the button, and the prompt countdown stops.
                                        if (entity.getResult() == 1){
                                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                            artistInfoEntity.setCannice(1);
                                            attentionArtistTv.setVisibility(View.GONE);
                                            if (ViewUtil.isShowFansClub()){
                                                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level()), artistFansClubIv);
                                                artistFansClubIv.setVisibility(View.VISIBLE);
                                            } else {
                                                artistFansClubIv.setVisibility(View.GONE);
                                            }
                                            if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()){
                                                artistAttentionSubscription.dispose();
                                            }
                                        } else {
                                            BaseUtils.toastErrorShow(mContext, entity.getError());
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Logged-out viewers get the same button and countdown; tapping follow goes
                    // through HttpUtil.like the same way.
                    artistFansClubIv.setVisibility(View.GONE);
                    attentionArtistTv.setVisibility(View.VISIBLE);
                    artistAttentionCountdown();
                    attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity entity) {
                                    if (entity.getResult() == 1){
                                        BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                        artistInfoEntity.setCannice(1);
                                        attentionArtistTv.setVisibility(View.GONE);
                                        if (ViewUtil.isShowFansClub()){
                                            ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level()), artistFansClubIv);
                                            artistFansClubIv.setVisibility(View.VISIBLE);
                                        } else {
                                            artistFansClubIv.setVisibility(View.GONE);
                                        }
                                        if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()){
                                            artistAttentionSubscription.dispose();
                                        }
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, entity.getError());
                                    }
                                }
                            });
                        }
                    });
                }

            }

            //乐队信息
            bandPhotoLayout.removeAllViews();
            // Band rows use each member's first image and name; an empty or null band hides the
            // strip.
            if (liveInfo.getBand() != null && liveInfo.getBand().size() > 0) {
                bandInfoLayout.setVisibility(View.VISIBLE);
                for (final LiveArtistInfoEntity liveArtistInfoEntity : liveInfo.getBand()) {
                    View view = View.inflate(mContext, R.layout.view_live_band, null);
                    ViewUtil.loadImg(mContext, liveArtistInfoEntity.getImage().get(0), (ImageView) view.findViewById(R.id.live_band_photo_iv), R.drawable.userpic);
                    ((CustomTextView) view.findViewById(R.id.live_band_name_tv)).setText(liveArtistInfoEntity.getName());
                    bandPhotoLayout.addView(view);
                }
            } else {
                bandInfoLayout.setVisibility(View.GONE);
            }

            //点歌按钮
            if (liveShopShowInfo.isShowGrabSongButton()) {
                songOrderIv.setVisibility(View.VISIBLE);
                // The song guide shows only while its preference flag is still set and the live is
                // not paid.
                if (BaseSharedPreferences.getLiveShowChooseSongGuide() && !isPaidLive) {
                    chooseSongGuideLayout.setVisibility(View.VISIBLE);
                } else {
                    chooseSongGuideLayout.setVisibility(View.GONE);
                }
                // The song count badge shows only when songs are left and grabbing is allowed.
                // Both branches set the same icon.
                if (liveInfo.getLeft() > 0 && liveInfo.isCanGrabSong()) {
                    songOrderNumberTv.setVisibility(View.VISIBLE);
                    songOrderNumberTv.setText(liveInfo.getLeft() + "") ;
                    songOrderIv.setImageResource(R.drawable.icon_live_song_order);
                } else {
                    songOrderNumberTv.setVisibility(View.GONE);
                    songOrderIv.setImageResource(R.drawable.icon_live_song_order);
                }
            } else {
                songOrderNumberTv.setVisibility(View.GONE);
                songOrderIv.setVisibility(View.GONE);
            }
            //小锦囊
            if (liveShopShowInfo.isShowkitCardButton()){
                bottomControlTipsCardLayout.setVisibility(View.VISIBLE);
            }else {
                bottomControlTipsCardLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the stand count and, when the live is on and open for this shop, plays the first
     * stand. Paid lives play only while trial time remains and only for logged-in users. The
     * kit-card count and like images are set afterwards, but the early return for a logged-out
     * paid viewer skips them.
     */
    private void initLiveVideoInfo() {
        if (liveShopShowInfo == null) {
            return;
        }
        //显示机位
        if (liveShopShowInfo.getLive_stands() != null && liveShopShowInfo.getLive_stands().size() >= 1) {
            seatNumberLayout.setVisibility(View.VISIBLE);
            seatNumberTv.setText("机位\n" + liveShopShowInfo.getLive_stands().size());
        } else { //如果没有机位出现，管理员或艺人展示默认机位
            // With no stands, users allowed to broadcast still see the stand button, labelled 0,
            // so they can open the stand list.
            if (UserInfoUtils.getIsAllowLive()) {
                seatNumberLayout.setVisibility(View.VISIBLE);
                if (liveShopShowInfo.getLive_stands() != null) {
                    seatNumberTv.setText("机位\n" + liveShopShowInfo.getLive_stands().size());
                } else {
                    seatNumberTv.setText("机位\n0");
                }
            } else {
                seatNumberLayout.setVisibility(View.GONE);
            }
        }
        if (liveShopShowInfo.getLive_status() > 0 && Constant.IS_OPEN_LIVE) {
            liveVideoPlayer.setVisibility(View.VISIBLE);
            // The first stand is the default. liveSeatData must be set before the player reports a
            // size, because videoSizeChanged reads its orientation.
            liveRtmp = liveShopShowInfo.getLive_stands().get(0).getLive_rtmp();
            liveSeatData = liveShopShowInfo.getLive_stands().get(0);

            if (!isPaidLive || remainingTime > 0) {
                //没登陆锁住
                if (isPaidLive && !UserInfoUtils.isLogin()) {
                    // A paid live never starts for a logged-out viewer; initPaidLive has already
                    // sent them to login.
                    return;
                }
                livePlay(liveRtmp);
                setAudioLive(liveShopShowInfo.getLive_stands().get(0));
            }
        } else {
            liveVideoPlayer.setVisibility(View.GONE);
            audioLiveBgIv.setVisibility(View.GONE) ;
            if (!TextUtils.isEmpty(liveInfo.getShowImage())) {
                ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
            }
        }
        tipsCardNumber = liveShopShowInfo.getKit_card_count();
        setTipsCardNumber();
        //点赞
        liveLikeView.addLikeImages(liveShopShowInfo.getNice_images());
    }

    /**
     * Decides whether the viewer is gated by a ticket. Only regular viewers are gated: not the
     * artist role, not allowed to broadcast, user type not 2, inside the ticket window, and ticket
     * status 0. Everyone else gets isPaidLive false and no ticket bar. For a gated viewer the
     * trial counters are seeded once, the bar shows the time left or "试看结束", and an ended trial
     * opens the ticket panel while the page is in front.
     */
    private void initPaidLive() {
        if (!UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString()) && !UserInfoUtils.getIsAllowLive()
                && UserInfoUtils.getUserType() != 2 && isShowTicketView){
            if (liveInfo.getTicket() != null && liveInfo.getTicket().getStatus() == 0) {
                //是否登录
                if (!UserInfoUtils.isLogin()){
                    // A gated viewer who is not logged in is sent to login, and the method returns
                    // before the bar or isPaidLive are changed.
                    jumpLogin();
                    return;
                }
                liveBuyTicketsLayout.setVisibility(View.VISIBLE);
                liveBuyTicketsLayout.setOnClickListener(this);
                liveTicketNameTv.setText(liveInfo.getTicket().getName());
                playingIv.setVisibility(View.VISIBLE);
                ((GifDrawable) playingIv.getDrawable()).setLoopCount(0);
                ((GifDrawable) playingIv.getDrawable()).start();
                // Seeding only at zero keeps a running count across reloads. remainingTime is 0
                // both before the first seed and after a finished trial.
                if (remainingTime == 0){
                    remainingTime = remainSecond = liveInfo.getTicket().getRemain_second() ;
                }
                if (remainSecond > 0){
                    liveTryTimeTv.setTextColor(Color.parseColor("#6CDB9F"));
                    // remainSecond is in seconds and TimeUtils.getTime gets ms: 300 s becomes
                    // 300000.
                    liveTryTimeTv.setText("试看" + TimeUtils.getTime(remainSecond * 1000)) ;
                }else {
                    liveTryTimeTv.setTextColor(Color.parseColor("#66202020"));
                    liveTryTimeTv.setText("试看结束");
                    remainSecond = 0 ;
                    if (isFront) {
                        switchToFragment(16);
                    }
                }

                isPaidLive = true ;
            }else {
                isPaidLive = false ;
                liveBuyTicketsLayout.setVisibility(View.GONE);
            }
        }else {
            isPaidLive = false ;
            liveBuyTicketsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any existing socket with one whose query carries the user token and shopId,
     * connects it, and enters the show. One "message" event may carry several JSON objects. The
     * data string of each is moved to the main thread for processIMMsg, because socket callbacks
     * do not run on the UI thread.
     */
    private void initSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.close() ;
            mSocket = null ;
        }
        mSocket = SocketUtil.initSocket(ServerTypeConstant.SOCKET_LIVE_URL, "usertoken=" + UserInfoUtils.getUserToken() + "&shopid=" + shopId);
        if (mSocket != null) {
            mSocket.connect();
            //连接上了加入演出
            enterShowAndGetMsg();
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    for (int i = 0; i < args.length; i++) {
                        JSONObject jsonObject = (JSONObject) args[i];
                        try {
                            // An object without a "data" field throws JSONException; it is logged
                            // and that object is skipped.
                            Observable.just(jsonObject.getString("data"))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Throwable {
                                            processIMMsg(s);
                                        }
                                    },new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {

                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * In landscape the screen rotates first, and onConfigurationChanged opens login once portrait
     * arrives. In portrait login opens at once.
     */
    private void jumpLogin(){
        if (isHorizontal){
            isJumpToLogin = true ;
            onOrientationChanged();
        }else {
            JumpPageManager.jumpToLogin(mContext);
        }
    }

    /**
     * 横屏清屏
     */
    private void landscapeClearScreen() {

        // Toggle. Clearing slides the top bar up and the bottom bar down by their own heights
        // while fading them over 500 ms, and hides the rotate button; the next call brings them
        // back. Portrait uses ClearScreenHelper instead.
        if (isHorizontalClearScreen) {
            horizontalScreenSwitchIv.setVisibility(View.VISIBLE);
            isHorizontalClearScreen = false;
            ViewAnimator.animate(topInfoLayout)
                    .translationY(0)
                    .alpha(0, 1)
                    .duration(500)
                    .start();
            ViewAnimator.animate(liveBottomLayout)
                    .translationY(0)
                    .alpha(0, 1)
                    .duration(500)
                    .start();
        } else {
            horizontalScreenSwitchIv.setVisibility(View.GONE);
            isHorizontalClearScreen = true;
            ViewAnimator.animate(topInfoLayout)
                    .translationY(-topInfoLayout.getHeight())
                    .alpha(1, 0)
                    .duration(500)
                    .start();
            ViewAnimator.animate(liveBottomLayout)
                    .translationY(liveBottomLayout.getHeight())
                    .alpha(1, 0)
                    .duration(500)
                    .start();
        }
    }


    /**
     * Stops the stream, reports unsent trial time, and posts the leave request with the entry
     * parameters without waiting for the reply. Callers finish the activity right after.
     */
    private void leaveLive() {
        // 结束播放
        mLivePlayer.stop();
        //退出直播间
        postTryTime();
        HttpRetrofit.getPrefixServer().postLeaveLive(new EntryLiveBody(showId, UserInfoUtils.getUserToken(), shopId, from))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs on the UI thread after the animation page calls jsCallAndroid. It hides the web view,
     * releases the playing flag and starts the next queued animation.
     */
    private void liveGiftAnimEnd(){
        isPlayLiveGiftAnim.set(false);
        liveGiftAnimWb.setVisibility(View.GONE);
        if (waitPlayGiftAnim.size() > 0){
            showLiveGiftAnimation();
        }
    }

    /**
     * Claims playback and removes the head of the queue. showLiveGiftAnimation reads the head
     * before calling this, so the order must stay: read, start, load.
     */
    private void liveGiftAnimStart(){
        liveGiftAnimWb.setVisibility(View.VISIBLE);
        isPlayLiveGiftAnim.set(true);
        waitPlayGiftAnim.remove(0);
    }


    /**
     * Wraps the URL as one main H.264 FLV stream and starts it. The player stays bound to the
     * surface set in setupPlayer, so switching stands only means calling this again with another
     * URL.
     */
    private void livePlay(String liveUrl) {
        //composer 辅助类，实现url和streamInfo之间的转换
        TTLiveURLComposer composer = new TTLiveURLComposer();

        composer.addUrl(liveUrl, TTLiveURLComposer.MEDIA_ENCODE_TYPE_H264,
                TTLiveURLComposer.MEDIA_SOURCE_TYPE_MAIN,
                TTLiveURLComposer.MEDIA_FORMAT_FLV);
        //设置播放数据源
        mLivePlayer.setStreamInfo(composer.getStreamInfo());
        mLivePlayer.play();
    }

    /**
     * Flips isHorizontal and asks for the matching fixed orientation. A landscape clear-screen is
     * undone first so the bars come back. The view changes happen in onConfigurationChanged once
     * the system applies the rotation.
     */
    private void onOrientationChanged(){
        isHorizontal = !isHorizontal ;
        //横屏清屏
        if (isHorizontalClearScreen){
            landscapeClearScreen();
        }
        setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //付费直播计时器
    private void paidLiveCountdown() {
        // Any running countdown is disposed first, so only one ever ticks.
        if (paidLiveDisposable != null && !paidLiveDisposable.isDisposed()) {
            paidLiveDisposable.dispose();
        }

        // Emits remainingTime ticks one second apart, starting now, and computes remainingTime as
        // remainSecond minus the tick. With remainSecond 300 the bar shows 300, 299 … 1, then
        // onComplete ends the trial. remainSecond stays fixed during a run; paidLiveStop copies
        // remainingTime into it, so a restart resumes where it paused.
        paidLiveDisposable = Flowable.intervalRange(0, remainingTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Throwable {

                        remainingTime = (int) (remainSecond - number);
                        liveTryTimeTv.setTextColor(Color.parseColor("#6CDB9F"));
                        liveTryTimeTv.setText("试看" + TimeUtils.getTime(remainingTime * 1000));

                        // Every ten ticks after the last report, 10 seconds are posted and the
                        // mark moves, giving posts at ticks 10, 20, 30 and so on. Between posts,
                        // watchTime holds the current tick for postTryTime.
                        if (number - uploadRemainTime >= 10) {
                            //上传剩余时间
                            HttpRetrofit.getPrefixServer().postLiveRemainSecond(new LiveRemainSecondBody(UserInfoUtils.getUserToken(), liveInfo.getTicket().getTicket_id(), 10L))
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity>() {
                                        @Override
                                        public void accept(BaseEntity entity) throws Throwable {
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Throwable {
                                        }
                                    });

                            uploadRemainTime = number;
                            watchTime = 0;
                        } else {
                            watchTime = number;
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {

                        liveTryTimeTv.setTextColor(Color.parseColor("#66202020"));
                        liveTryTimeTv.setText("试看结束");

                        // At the end of the trial the stream pauses and the video hides. The
                        // ticket panel opens only while the page is in front; otherwise onResume
                        // opens it.
                        mLivePlayer.pause();
                        liveVideoPlayer.setVisibility(View.GONE);//隐藏视频

                        if (isFront) {
                            switchToFragment(16);
                        }

                        remainingTime = 0;
                    }
                }).subscribe();

        rxManager.add(paidLiveDisposable);
    }

    //暂停计时
    private void paidLiveStop() {
        // Acts only while a countdown is running. It stops the countdown, saves the time left as
        // the base for the next run, and reports the unsent watch time.
        if (paidLiveDisposable != null && !paidLiveDisposable.isDisposed()) {
            paidLiveDisposable.dispose();
            remainSecond = remainingTime;//重新计算剩余时间

            postTryTime();
        }
    }

    //上传试看时间
    private void postTryTime() {
        // Nothing is sent for zero. After a successful post both counters reset. watchTime only
        // becomes non-zero inside the paid countdown, which exists only when liveInfo has a
        // ticket.
        if (watchTime > 0) {
            //上传剩余时间
            HttpRetrofit.getPrefixServer().postLiveRemainSecond(new LiveRemainSecondBody(UserInfoUtils.getUserToken(), liveInfo.getTicket().getTicket_id(), watchTime))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) {
                            if (entity.getResult() == 1) {
                                watchTime = 0;
                                uploadRemainTime = 0;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });

        }

    }

    //转换快照消息
    private void processGiftData(List<LiveGiftHistoryEntity> newData) {
        // History values arrive as generic Gson maps. Each is serialised back to JSON and parsed
        // into the class its msgtype names, so the casts in addGiveGiftData and setGiftHistory
        // hold. Other types keep the generic value.
        for (LiveGiftHistoryEntity giftHistoryEntity : newData) {

            Object value = giftHistoryEntity.getValue();
            String valueStr = BaseUtils.createGson().toJson(value);

            switch (giftHistoryEntity.getMsgtype()) {
                case "VP":
                    IMGiftMsgEntity imGiftMsgEntity = BaseUtils.createGson().fromJson(valueStr, IMGiftMsgEntity.class);
                    giftHistoryEntity.setValue(imGiftMsgEntity);
                    break;
                case "SONG":
                    IMMsgSongEntity imMsgSongEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgSongEntity.class);
                    giftHistoryEntity.setValue(imMsgSongEntity);
                    break;
                case "AWARD":
                    IMMsgAwardInfoEntity imMsgAwardInfoEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgAwardInfoEntity.class);
                    giftHistoryEntity.setValue(imMsgAwardInfoEntity);
                    break;
                case "USEKIT":
                    IMMsgLivePkTipsEntity imMsgPkEntity = BaseUtils.createGson().fromJson(valueStr, IMMsgLivePkTipsEntity.class);
                    giftHistoryEntity.setValue(imMsgPkEntity);
                    break;
            }
        }
        // The list is refilled in place, so every holder of liveGiveGiftList sees the new data.
        liveGiveGiftList.clear();
        liveGiveGiftList.addAll(newData);

    }

    /**
     * 处理直播间IM消息，按消息类型分发
     */
    private void processIMMsg(String msg) {
        // Parses the envelope and drops messages for other shops. Most cases parse value, a JSON
        // string, into their own class and store it back. The envelope itself is what enters the
        // message list.
        IMMsgBaseEntity imMsgBaseEntity = BaseUtils.createGson().fromJson(msg, IMMsgBaseEntity.class);
        if (imMsgBaseEntity.getShopid().equals(shopId)) {
            switch (imMsgBaseEntity.getMsgtype()) {
                // Gifts go to the message list and the gift history. Those flagged for full-screen
                // animation also join the animation queue, which plays one at a time.
                case "VP":
                    //礼物
                    imMsgBaseEntity.setValue(BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMGiftMsgEntity.class));
                    addLiveMsg(imMsgBaseEntity);
                    addGiveGiftData(imMsgBaseEntity);
                    if (((IMGiftMsgEntity) imMsgBaseEntity.getValue()).isIsFullAnimation()) {
                        waitPlayGiftAnim.add(imMsgBaseEntity);
                        showLiveGiftAnimation();
                    }
                    break;
                case "AWARD":
                    imMsgBaseEntity.setValue(BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgAwardInfoEntity.class));
                    addLiveMsg(imMsgBaseEntity);
                    addGiveGiftData(imMsgBaseEntity);
                    if (((IMMsgAwardInfoEntity) imMsgBaseEntity.getValue()).isFullAnimation()) {
                        waitPlayGiftAnim.add(imMsgBaseEntity);
                        showLiveGiftAnimation();
                    }
                    break;
                // A hot update replaces liveHotInfo and redraws the counts and supporter avatars.
                case "HOTPOINT":
                    //更新热度
                    liveHotInfo = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveHotEntity.class);
                    initLiveHot();
                    break;
                // Same layout as the PK load: entries 0 and 1 are the teams and entry 2 is the
                // room total.
                case "HOT_PK":
                    IMmsgPKHotEntity pkHotEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMmsgPKHotEntity.class);
                    livePkHotInfoList = pkHotEntity.getHotPoints();
                    liveHotInfo = livePkHotInfoList.get(2);
                    initLiveHot();
                    pkLiveTeamLayout.refreshTeamHot(livePkHotInfoList.get(0), livePkHotInfoList.get(1));
                    break;
                case "LIVE_BANNER":
                    //Banner
                    liveBannerData = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), new TypeToken<List<LiveBannerEntity>>() {
                    }.getType());
                    liveBand.setLiveBanner(liveBannerData);
                    break;
                // Entries are shown only in portrait. Users of level 7 or more also queue for the
                // entry banner, which starts here only when no banner run is active.
                case "ENTRY":
                    if (!isHorizontal) {
                        //进场
                        IMMsgEnterValueEntity imMsgEnterValueEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgEnterValueEntity.class);
                        imMsgBaseEntity.setValue(imMsgEnterValueEntity);
                        addLiveMsg(imMsgBaseEntity);
                        if (imMsgEnterValueEntity.getUserlevel() >= 7) {
                            if (showLevelUser == null) {
                                showLevelUser = new ArrayList<>();
                            }
                            showLevelUser.add(imMsgEnterValueEntity);
                            if (!userLevelEntryLayoutAnimateShow.getAndSet(true)) {
                                showLevelUserEntry();
                            }
                        }
                    }
                    break;
                // The song badge changes only for this show, when the song button and grabbing are
                // both on, and never in PK lives.
                case "SONG":
                    //点歌
                    IMMsgSongEntity imMsgSongEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgSongEntity.class);
                    imMsgBaseEntity.setValue(imMsgSongEntity);
                    addLiveMsg(imMsgBaseEntity);
                    addGiveGiftData(imMsgBaseEntity);
                    if (liveShopShowInfo.isShowGrabSongButton()) {
                        if (liveInfo.isCanGrabSong()) {
                            if (imMsgBaseEntity.getActivityid().equals(showId)) {
                                if (imMsgSongEntity.getLeft() > 0 && !isPkLive) {
                                    songOrderNumberTv.setVisibility(View.VISIBLE);
                                    songOrderNumberTv.setText(imMsgSongEntity.getLeft() + "");
                                } else {
                                    songOrderNumberTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                // Comments from the current user are skipped here; liveCommentFragmentCallBack
                // adds those when they are sent. In landscape, others' comments also fly as
                // danmaku without a border.
                case "COMMENT":
                    //评论
                    IMMsgCommentEntity imMsgCommentEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgCommentEntity.class);
                    if (!imMsgCommentEntity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        imMsgBaseEntity.setValue(imMsgCommentEntity);
                        addLiveMsg(imMsgBaseEntity);
                        //如果是横屏的话添加弹幕
                        if (isHorizontal) {
                            addBarrage(imMsgCommentEntity.getContent(), false);
                        }
                    }
                    break;
                case "JOIN_FANS_CLUB_USER":
                    imMsgBaseEntity.setValue(BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgJoinFansClubEntity.class));
                    addLiveMsg(imMsgBaseEntity);

                    break;
                // The shop moved to another show: close the panel and reload everything with
                // isNext true, keeping the socket.
                case "CHANGE_SHOW":
                    //刷新界面
                    hideFragment();
                    dataInitRequest(true);
                    break;
                // Refetches the stand info and keeps the current stand if its stream id is still
                // listed; otherwise it falls back to the first stand. It then replays or stops the
                // stream. isUpdata marks changes that can affect orientation: the kept stand
                // changed orientation, a fallback happened, or no stands are left.
                case "SWITCH_LIVE_STANDS":
                    //修改机位
                    HttpRetrofit.getPrefixServer().getShopLiveShowInfo(shopId, UserInfoUtils.getUserToken())
                            .compose(RxSchedulers.<BaseEntity<LiveShopShowInfoEntity>>io_main())
                            .subscribe(new Consumer<BaseEntity<LiveShopShowInfoEntity>>() {
                                @Override
                                public void accept(BaseEntity<LiveShopShowInfoEntity> result) {
                                    liveShopShowInfo = result.getData();
                                    boolean isUpdata = false;
                                    //更新数据
                                    if (liveShopShowInfo.getLive_stands() != null && liveShopShowInfo.getLive_stands().size() > 0) {
                                        if (liveSeatData != null) {

                                            boolean hasLiveSeat = false;
                                            for (LiveShopShowStandsEntity shopShowStands : liveShopShowInfo.getLive_stands()) {

                                                //获取数据
                                                if (liveSeatData.getStream_id().equals(shopShowStands.getStream_id())) {
                                                    // Example: the kept stand moving from orientation 2
                                                    // to 1 sets isUpdata, and in landscape that rotates
                                                    // back to portrait below.
                                                    isUpdata = liveSeatData.getScreen_orient() != shopShowStands.getScreen_orient();
                                                    liveSeatData = shopShowStands;
                                                    hasLiveSeat = true;
                                                }
                                            }
                                            if (!hasLiveSeat) {
                                                liveSeatData = liveShopShowInfo.getLive_stands().get(0);
                                                isUpdata = true;
                                            }
                                        } else {
                                            liveSeatData = liveShopShowInfo.getLive_stands().get(0);
                                            isUpdata = true;
                                        }

                                    } else {
                                        isUpdata = true;
                                        liveSeatData = null;
                                    }

                                    //设置机位数据
                                    if (liveShopShowInfo.getLive_stands() != null && liveShopShowInfo.getLive_stands().size() >= 1) {
                                        seatNumberLayout.setVisibility(View.VISIBLE);
                                        seatNumberTv.setText("机位\n" + liveShopShowInfo.getLive_stands().size());
                                    } else {
                                        if (UserInfoUtils.getIsAllowLive()) {
                                            seatNumberLayout.setVisibility(View.VISIBLE);
                                            if (liveShopShowInfo.getLive_stands() != null) {
                                                seatNumberTv.setText("机位\n" + liveShopShowInfo.getLive_stands().size());
                                            } else {
                                                seatNumberTv.setText("机位\n0");
                                            }
                                        } else {
                                            seatNumberLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    // Playback restarts on the chosen stand when the live is on
                                    // and open, within the paid-trial rules. Otherwise the player
                                    // and the trial clock stop, the size resets, and the cover
                                    // shows the show image or the default drawable.
                                    if (liveShopShowInfo.getLive_status() > 0 && Constant.IS_OPEN_LIVE) {
                                        liveVideoPlayer.setVisibility(View.VISIBLE);
                                        if (!isPaidLive || remainingTime > 0) {
                                            setAudioLive(liveSeatData);
                                            livePlay(liveSeatData.getLive_rtmp());
                                        }
                                    } else {
                                        videoWidth = 0;
                                        videoHeight = 0;
                                        mLivePlayer.pause();
                                        paidLiveStop();
                                        liveVideoPlayer.setVisibility(View.GONE);
                                        audioLiveBgIv.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(liveInfo.getShowImage())) {
                                            ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
                                        } else {
                                            coverView.setVisibility(View.VISIBLE);
                                            coverView.setImageResource(R.drawable.img_show_normal_bg);//默认图片
                                        }
                                    }

                                    // After asking for portrait, the surface is reset to full
                                    // height with no top offset and no rule placing it below
                                    // another view.
                                    if (isHorizontal && isUpdata) {
                                        onOrientationChanged();
                                        horizontalScreenSwitchIv.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveVideoPlayer.getLayoutParams();
                                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                        layoutParams.removeRule(RelativeLayout.BELOW);
                                        layoutParams.topMargin = 0;
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable result) {

                                }
                            });
                    break;
                // Only kits for the current user open a dialog, which is built with both PK teams.
                // Using a kit posts it. A successful type-2 kit in a PK live refreshes panel key 3
                // when that slot holds a LivePkGiftFragment.
                case "GETKIT":
                    //领取道具卡片
                    IMMsgGetKitEntity tipsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgGetKitEntity.class);
                    if (tipsEntity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        setTipsCardNumber();
                        livePkGiftTipsDialog = new LivePkGiftTipsDialog(mContext, tipsEntity,
                                null, tipsLayoutCardIv, true,
                                liveInfo.getTeams().get(0), liveInfo.getTeams().get(1), showId);
                        livePkGiftTipsDialog.setUseTips(new LivePkGiftTipsDialog.UseTips() {
                            @Override
                            public void usePkTips(UseLivePkTipsBody body) {
                                rxManager.add(HttpRetrofit.getPrefixServer().postUserTips(body)
                                        .compose(RxSchedulers.<BaseEntity>io_main())
                                        .subscribe(new Consumer<BaseEntity>() {
                                            @Override
                                            public void accept(BaseEntity result) {
                                                if (result.getResult() == 1) {
                                                    BaseUtils.toastSuccessShow(mContext, "使用成功");
                                                    if (isPkLive && tipsEntity.getKittype() == 2) {
                                                        //刷新一波客户取的数据
                                                        Fragment keyThreeFragment = sparseArray.get(3);
                                                        if (keyThreeFragment instanceof LivePkGiftFragment) {
                                                            ((LivePkGiftFragment) keyThreeFragment).refreshData();
                                                        }
                                                    }
                                                } else {
                                                    BaseUtils.toastSuccessShow(mContext, result.getError());
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable result) {

                                            }
                                        })
                                );

                            }
                        });

                        livePkGiftTipsDialog.show();
                    }
                    break;
                // Others' card openings enter the list. The user's own come from openCardCallBack.
                case "GET_KIT_PRIZE":
                    //道具卡领奖
                    IMMsgOpenTipsCardEntity tipsCardEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgOpenTipsCardEntity.class);

                    if (!tipsCardEntity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        imMsgBaseEntity.setValue(tipsCardEntity);
                        addLiveMsg(imMsgBaseEntity);
                    }
                    break;
                // For the current user, the club with the same id is replaced in place or
                // appended. The main artist's club level, status and name then update. If the user
                // does not yet follow the artist, a follow is posted; otherwise only the badge is
                // redrawn.
                case "UPDATE_FANS_CLUB_USER":
                    //更新我的粉丝团数据
                    LiveFansClubsEntity fansClubsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveFansClubsEntity.class);
                    if (userFansClubList == null) userFansClubList = new ArrayList<>();
                    //保存粉丝团的数据
                    if (UserInfoUtils.getUserToken().equals(fansClubsEntity.getUsertoken())) {

                        boolean isCreated = false;
                        int saveIndex = -1;
                        if (userFansClubList.size() > 0) {
                            for (int i = 0; i < userFansClubList.size(); i++) {
                                if (fansClubsEntity.getId().equals(userFansClubList.get(i).getId())) {
                                    isCreated = true;
                                    saveIndex = i;
                                }
                            }
                        }
                        if (isCreated) {
                            userFansClubList.remove(saveIndex);
                            userFansClubList.add(saveIndex, fansClubsEntity);
                        } else {
                            userFansClubList.add(fansClubsEntity);
                        }

                        //这里的头像信息更新
                        liveInfo.getArtist().get(0).setFans_club_user_level(fansClubsEntity.getLevel());
                        liveInfo.getArtist().get(0).setFans_club_user_status(fansClubsEntity.getStatus());
                        liveInfo.getArtist().get(0).setFans_club_name(fansClubsEntity.getClub_name());
                        if (liveInfo.getArtist().get(0).getCannice() == 0) {

                            HttpUtil.like(mContext, liveInfo.getArtist().get(0).get_id(), liveInfo.getArtist().get(0).getName(), 5, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity result) {
                                    if (result.getResult() == 1) {
                                        //更新UI
                                        liveInfo.getArtist().get(0).setCannice(1);
                                        attentionArtistTv.setVisibility(View.GONE);
                                        if (ViewUtil.isShowFansClub()) {
                                            ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(liveInfo.getArtist().get(0).getFans_club_user_status(), liveInfo.getArtist().get(0).getFans_club_user_level()), artistFansClubIv);
                                            artistFansClubIv.setVisibility(View.VISIBLE);
                                        } else {
                                            artistFansClubIv.setVisibility(View.GONE);
                                        }

                                        //取消关注的订阅
                                        if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()) {
                                            artistAttentionSubscription.dispose();
                                        }
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, result.getError());
                                    }
                                }
                            });

                        } else {
                            if (ViewUtil.isShowFansClub()) {
                                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(liveInfo.getArtist().get(0).getFans_club_user_status(), liveInfo.getArtist().get(0).getFans_club_user_level()), artistFansClubIv);
                                artistFansClubIv.setVisibility(View.VISIBLE);
                            } else {
                                artistFansClubIv.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Applies only to regular viewers. A notice for this user carrying a different
                // device id than lastestUdid logs out locally, stops the stream and the trial
                // clock, and offers to leave or to log in again.
                case "EXIT_BROADCAST_ROOM":
                    //退出直播间
                    LiveExitBroadcastRoomEntity exitBroadcastRoomModel = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveExitBroadcastRoomEntity.class);
                    if (!UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString()) && UserInfoUtils.getUserType() != 2) {
                        if (exitBroadcastRoomModel.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                            if (!exitBroadcastRoomModel.getLatest_udid().equals(lastestUdid)) {
                                UserInfoUtils.clearUserInfo();
                                BaseSharedPreferences.saveUserSign("");
                                //停止拉流
                                mLivePlayer.stop();
                                paidLiveStop();
                                liveVideoPlayer.setVisibility(View.GONE);
                                PromptDialog promptDialog = new PromptDialog(mContext);
                                promptDialog.setmTitle("提示");
                                promptDialog.setMessage(exitBroadcastRoomModel.getPrompt());
                                promptDialog.setButtonText("退出直播间", "重新登录");
                                promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
                                promptDialog.setNegativeButtonTextColor(Color.parseColor("#61BEC0"));
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        leaveLive();
                                        finish();
                                    }
                                });
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        jumpLogin();
                                    }
                                });

                                promptDialog.show();
                            }
                        }
                    }
                    break;
                // In portrait, with the kit-card button enabled, the user's own card notices queue
                // for tipsCardAnimation, which shows them one dialog at a time.
                case "GET_KIT_CARD":
                    //请求道具卡片
                    IMMsgGetTipsCardEntity kitCardEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgGetTipsCardEntity.class);
                    if (kitCardEntity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        //判断是否能显示领取道具卡片的功能
                        if (liveShopShowInfo.isShowkitCardButton()) {
                            //道具卡片动画的添加
                            if (!isHorizontal) {
                                waitTipsCardAnimation.add(BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgGetTipsCardEntity.class));
                                tipsCardAnimation();
                            }
                        }
                    }
                    break;
                // Every used kit enters the list. Type 1 also queues a PK tips banner (started
                // only in portrait), lowers the local card count, and restarts the countdown of
                // team code 1 (red) or the other team (blue).
                case "USEKIT":
                    IMMsgLivePkTipsEntity imMsgLivePkTipsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgLivePkTipsEntity.class);
                    //进入到公屏当中
                    imMsgBaseEntity.setValue(imMsgLivePkTipsEntity);
                    addLiveMsg(imMsgBaseEntity);

                    if (showPkTips == null) {
                        showPkTips = new ArrayList<>();
                    }
                    if (imMsgLivePkTipsEntity.getKittype() == 1) {
                        //添加显示数据
                        showPkTips.add(imMsgLivePkTipsEntity);
                        if (!tipsAnimateShow.getAndSet(true)) {
                            //首次显示
                            if (!isHorizontal) {
                                showTipsLayout();
                            }
                        }
                        tipsCardNumber--;
                        setTipsCardNumber();
                        //开始countDown
                        if (imMsgLivePkTipsEntity.getTeamCode() == 1) {
                            pkLiveTeamLayout.startRedTeamTipsCountdown(imMsgLivePkTipsEntity.getTimeout());
                        } else {
                            pkLiveTeamLayout.startBlueTeamTipsCountdown(imMsgLivePkTipsEntity.getTimeout());
                        }
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Reports a banner tap; the reply and any error are ignored.
     */
    private void pushLiveBannerClick(String id){
        HttpRetrofit.getPrefixServer().postLiveBannerClick(new PushLiveBannerClickBody(id, UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(baseEntity -> {
                }, throwable -> {
                });


    }

    /**
     * A stand of type "audio" shows its background image behind the player, cached on disk as
     * original data. Other types hide it.
     */
    private void setAudioLive(LiveShopShowStandsEntity entity) {
        if(entity.getLive_type().equals("audio")){
            audioLiveBgIv.setVisibility(View.VISIBLE);
            GlideConfig.with(mContext).load(entity.getBackground()).diskCacheStrategy(DiskCacheStrategy.DATA).into(audioLiveBgIv);
        }else {
            audioLiveBgIv.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the gift strip from the first three entries of liveGiveGiftList. Avatars are 16 dp
     * with a left margin of 4 dp × (count − index) + 4 dp, added oldest first. With three entries,
     * index 2 sits at 8 dp, 1 at 12 dp and 0 at 16 dp, and the newest is drawn last, on top. Index
     * 0 also supplies the large gift image and count.
     */
    private void setGiftHistory() {
        // In landscape the strip stays INVISIBLE, so it keeps its space while it is still filled.
        if (isHorizontal) {
            giftHistoryLayout.setVisibility(View.INVISIBLE);
        } else {
            giftHistoryLayout.setVisibility(View.VISIBLE);
        }
        int maxShowCount = liveGiveGiftList.size() > 3 ? 3 : liveGiveGiftList.size();
        giveGiftUserPhotoLayout.removeAllViews();
        for (int index = maxShowCount - 1; index >= 0; index--) {
            LiveGiftHistoryEntity entity = liveGiveGiftList.get(index);
            RImageView userPhotoIv =
                    (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
            switch (entity.getMsgtype()) {
                case "SONG":
                    IMMsgSongEntity songEntity = (IMMsgSongEntity) entity.getValue();
                    ViewUtil.loadImg(mContext, songEntity.getUserimage(), userPhotoIv,
                            R.drawable.userpic);
                    if (index == 0) {
                        ViewUtil.loadImg(mContext, songEntity.getSongimage(), giftImgIv);
                        giftCountTv.setVisibility(View.GONE);
                    }
                    break;
                case "AWARD":
                    IMMsgAwardInfoEntity awardEntity = (IMMsgAwardInfoEntity) entity.getValue();
                    ViewUtil.loadImg(mContext, awardEntity.getUserimage(), userPhotoIv,
                            R.drawable.userpic);
                    if (index == 0) {
                        ViewUtil.loadImg(mContext, awardEntity.getAwardimage(), giftImgIv);
                        giftCountTv.setVisibility(View.VISIBLE);
                        giftCountTv.setText("x " + awardEntity.getCount() + "  ");
                    }
                    break;
                case "VP":
                    //礼物
                    IMGiftMsgEntity dataMsgEntity = (IMGiftMsgEntity) entity.getValue();
                    ViewUtil.loadImg(mContext, dataMsgEntity.getUserimage(), userPhotoIv,
                            R.drawable.userpic);
                    if (index == 0) {
                        ViewUtil.loadImg(mContext, dataMsgEntity.getVpimage(), giftImgIv);
                        giftCountTv.setVisibility(View.VISIBLE);
                        giftCountTv.setText("x " + dataMsgEntity.getCount() + "  ");
                    }
                    break;
                case "USEKIT":
                    //道具
                    IMMsgLivePkTipsEntity imMsgLivePkTipsEntity = (IMMsgLivePkTipsEntity) entity.getValue();
                    ViewUtil.loadImg(mContext, imMsgLivePkTipsEntity.getUserimage(), userPhotoIv,
                            R.drawable.userpic);
                    if (index == 0) {
                        ViewUtil.loadImg(mContext, imMsgLivePkTipsEntity.getKitimage(), giftImgIv);
                        giftCountTv.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            giveGiftUserPhotoLayout.addView(userPhotoIv);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BaseUtils.dp2px(mContext, 16),
                    BaseUtils.dp2px(mContext, 16));
            params.leftMargin = (BaseUtils.dp2px(mContext, 4) * (maxShowCount - index)) + BaseUtils.dp2px(mContext,
                    4);
            userPhotoIv.setLayoutParams(params);
        }
    }
    /**
     * Enables the ticket view only inside the ticket's start and end window, given in seconds and
     * checked by TimeUtils.isEffectiveDate. It then schedules a timer for the end time. When the
     * timer fires, the paid gate lifts, the ticket bar hides, and an open ticket panel closes.
     * Outside the window the flag clears and nothing is scheduled.
     */
    private void setShowTicketView(){
        if(showTicketObservable!=null&&!showTicketObservable.isDisposed()){
            showTicketObservable.dispose();
        }
        if(TimeUtils.isEffectiveDate(liveInfo.getTicket().getStart()*1000L,liveInfo.getTicket().getEnd()*1000L,"yyyy-MM-dd HH:mm")){
            isShowTicketView=true;
            // Example: an end 1,000 s after now gives a delay of 1,000,000 ms.
            long delay=liveInfo.getTicket().getEnd()*1000L-System.currentTimeMillis();
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // onSubscribe runs during subscribe, so the disposable is stored
                            // before rxManager.add below and a later call can cancel this timer.
                            showTicketObservable=d;

                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            isShowTicketView=false;
                            isPaidLive=false;
                            liveBuyTicketsLayout.setVisibility(View.GONE);
                            if (openFragmentPosition == 16) {
                                hideFragment();
                            }
                        }
                    });
            rxManager.add(showTicketObservable);
            return;
        }
        isShowTicketView=false;
    }

    //显示道具 数量
    final void setTipsCardNumber() {
        // Zero or less hides the badge.
        if (tipsCardNumber <= 0) {
            tipsCardNumberTv.setVisibility(View.GONE);
        } else {
            tipsCardNumberTv.setVisibility(View.VISIBLE);
            tipsCardNumberTv.setText(tipsCardNumber +"");
        }
    }




    //初始化直播器
    private void setupPlayer() {
        // DisplayMode must exist before the player, because size callbacks use it.
        initDisPlayMode();
        LivePlayerBuilder livePlayerBuilder = LivePlayerBuilder.newBuilder(getApplicationContext());
        // Player events drive the trial clock. It starts on the first frame only while
        // remainingTime is above 0, which needs a seed from initPaidLive, and it stops when the
        // stream completes.
        livePlayerBuilder.setListener(new ILiveListener.Stub() {
            @Override
            public void onCompletion() {
                paidLiveStop();
            }

            @Override
            public void onFirstFrame(boolean b) {
                if(remainingTime > 0){
                    paidLiveCountdown();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoSizeChanged(width, height);
            }
        }).setNetworkClient(new LiveHttpClient());

        mLivePlayer = livePlayerBuilder.build();
        mLivePlayer.setIntOption(6, 1);
        mLivePlayer.setIntOption(35, 1);
        mLivePlayer.setIntOption(36, 1);
        mLivePlayer.setIntOption(4, 0);
        mLivePlayer.setIntOption(11, 10);
        mLivePlayer.setIntOption(10, 3000);
        mLivePlayer.setIntOption(37, 10);
        // The player draws onto this surface from now on; livePlay only changes the stream.
        mLivePlayer.setSurfaceHolder(liveVideoPlayer.getHolder());
    }

    /**
     * Shows the head of showLevelUser in the entry banner. After BaseUtils.delayTime(2L, …) it
     * removes that head and shows the next, or clears userLevelEntryLayoutAnimateShow. A fans-club
     * tag shows only for a club whose id equals artistId, with status 1, level 5 or more, and the
     * feature switch on; the banner's selected state follows the tag.
     */
    private void showLevelUserEntry() {
        IMMsgEnterValueEntity entity = showLevelUser.get(0);
        userLevelIv.setImageResource(ViewUtil.getUserLevelImg(entity.getUserlevel()));
        userNameTv.setText(entity.getUsername());
        if (entity.getFans_clubs() != null && entity.getFans_clubs().size() > 0) {
            int fansIndex = -1;
            for (int i = 0; i < entity.getFans_clubs().size(); i++) {
                if (entity.getFans_clubs().get(i).getId().equals(artistId)) {
                    fansIndex = i;
                    break;
                }
            }
            if (fansIndex != -1) {
                //                判断是否显示粉丝团
                if (entity.getFans_clubs().get(fansIndex).getStatus() == 1 && ViewUtil.isShowFansClub()) {
                    if (entity.getFans_clubs().get(fansIndex).getLevel() >= 5) {
                        fansClubLayout.setVisibility(View.VISIBLE);
                        ViewUtil.loadImg(mContext,
                                ViewUtil.getFansClubLevelIconUrl(entity.getFans_clubs().get(fansIndex).getStatus(),
                                        entity.getFans_clubs().get(fansIndex).getLevel()), fansClubLevelIv);
                        fansClubNameTv.setText(entity.getFans_clubs().get(fansIndex).getClub_name());
                        userLevelEntryLayout.setSelected(true);
                    } else {
                        fansClubLayout.setVisibility(View.GONE);
                        userLevelEntryLayout.setSelected(false);
                    }
                } else {
                    fansClubLayout.setVisibility(View.GONE);
                    userLevelEntryLayout.setSelected(false);
                }
            } else {
                fansClubLayout.setVisibility(View.GONE);
                userLevelEntryLayout.setSelected(false);
            }
        } else {
            fansClubLayout.setVisibility(View.GONE);
            userLevelEntryLayout.setSelected(false);
        }
        // Singer and artist roles get the big-V badge. Other users show their auth icon, if they
        // have one.
        if (entity.getUserrole().equals(UserRoleType.歌手.toString()) ||entity.getUserrole().equals(UserRoleType.艺人.toString())) {
            userPositionIv.setVisibility(View.VISIBLE);
            userPositionIv.setBackgroundResource(R.drawable.big_v);
        } else {
            if (!TextUtils.isEmpty(entity.getAuth_icon())) {
                userPositionIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, entity.getAuth_icon(), userPositionIv);
            } else {
                userPositionIv.setVisibility(View.GONE);
            }
        }
        userLevelEntryLayout.setAlpha(1f);
        AnimationUtil.doSlidingInFromLeft(userLevelEntryLayout);
        BaseUtils.delayTime(2L, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
                showLevelUser.remove(0);
                userLevelEntryLayout.setAlpha(0f);
                if (showLevelUser.size() > 0) {
                    showLevelUserEntry();
                } else {
                    userLevelEntryLayoutAnimateShow.set(false);
                }
            }
        });
    }

    /**
     * Plays the head of waitPlayGiftAnim when nothing is playing and no download is running. The
     * gifType of a VP or AWARD message is the key into liveGiftAnimation. An empty type or a
     * missing HTML file returns without playing. A key with no entry throws, and the catch removes
     * that head.
     */
    private void showLiveGiftAnimation() {
        if (isPlayLiveGiftAnim.get() || waitPlayGiftAnim.size() <= 0 || isDownLoadAnimFile) {
            return;
        }
        try {
            IMMsgBaseEntity entity = waitPlayGiftAnim.get(0);
            String gifType = "";
            switch (entity.getMsgtype()) {
                case "VP":
                    gifType = ((IMGiftMsgEntity) entity.getValue()).getGifType();
                    break;
                case "AWARD":
                    gifType = ((IMMsgAwardInfoEntity) entity.getValue()).getGifType();
                    break;
            }
            if (TextUtils.isEmpty(gifType) || !FileUtils.isFileExists(liveGiftAnimation.get(gifType).getHtmlPath())) {
                return;
            }
            liveGiftAnimStart();
            liveGiftAnimWb.showGiftHtmlPath(liveGiftAnimation.get(gifType).getHtmlPath());
        } catch (Exception e) {
            e.printStackTrace();
            waitPlayGiftAnim.remove(0);
        }
    }

    /**
     * Shows the head of showPkTips as a banner: a team-coloured background, a four-part line (user
     * name, "对", team name, content) and the description. After 2000 ms it removes that head and
     * shows the next, or clears tipsAnimateShow.
     */
    private void showTipsLayout() {
        IMMsgLivePkTipsEntity entity = showPkTips.get(0);
        ViewUtil.loadImg(mContext, entity.getUserimage(), tipsUserPhoto);
        ViewUtil.loadImg(mContext, entity.getLkitimage(), tipsImgIv);
        tipsBgLayout.setBackgroundResource(entity.getTeamCode() == 1 ? R.drawable.bg_live_pk_tips_team_red :
                R.drawable.bg_live_pk_tips_team_blue);
        tipsUserName.reset();
        tipsUserName.addPiece(BaseUtils.builderPiece(entity.getUsername(), Color.parseColor("#FFF8E71C"), (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
        tipsUserName.addPiece(BaseUtils.builderPiece("对", Color.parseColor("#FFFFFAFB"), (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
        tipsUserName.addPiece(BaseUtils.builderPiece(entity.getTeamName(), entity.getTeamCode() == 1 ? ContextCompat.getColor(mContext, R.color.pk_live_team_red_color) : ContextCompat.getColor(mContext, R.color.pk_live_team_blue_color), (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
        tipsUserName.addPiece(BaseUtils.builderPiece(entity.getContent(), Color.parseColor("#FFFFFAFB"), (int) mContext.getResources().getDimension(R.dimen.text_size_13sp)));
        tipsUserName.display();
        tipsDescriptionTv.setText(entity.getGiftContent());
        tipsMainLayout.setAlpha(1f);
        AnimationUtil.doSlidingInFromLeft(tipsMainLayout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showPkTips.remove(0);
                tipsMainLayout.setAlpha(0f);
                if (showPkTips.size() > 0) {
                    showTipsLayout();
                } else {
                    tipsAnimateShow.set(false);
                }
            }
        }, 2000);
    }

    /**
     * Landscape version of switchToFragment that accepts only keys 10 and 11 and ignores all
     * others. After 50 ms it adds the panel to the right-side container if it is not cached yet,
     * slides it in from the right, and hides every other cached panel.
     */
    private void switchToHorizontalFragment(int fragmentPosition) {
        if (fragmentPosition != 10 && fragmentPosition != 11) {
            return;
        }
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment;
                if (sparseArray.get(fragmentPosition) == null) {
                    fragment = getFragment(fragmentPosition);
                    //给加在容器里的Frament定义进入和退出时动画
                    transaction.setCustomAnimations(R.anim.fragment_from_right,
                            R.anim.fragment_out_right,
                            R.anim.fragment_from_right,
                            R.anim.fragment_out_right)
                            .add(R.id.live_horizontal_info_layout, fragment,
                                    getFragmentByKey(fragmentPosition));
                    sparseArray.put(fragmentPosition, fragment);
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    int position = sparseArray.keyAt(i);
                    fragment = sparseArray.get(position);
                    if (fragment != null) {
                        if (position == fragmentPosition) {
                            if (fragmentPosition == 4) {
                                liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 249);
                            }
                            transaction.setCustomAnimations(R.anim.fragment_from_right,
                                    R.anim.fragment_out_right,
                                    R.anim.fragment_from_right,
                                    R.anim.fragment_out_right)
                                    .show(fragment);
                            liveHorizontalInfoLayout.setClickable(true);
                        } else {
                            transaction.hide(fragment);
                            liveHorizontalInfoLayout.setClickable(false);
                        }
                    }
                }
                transaction.commit();
                openFragmentPosition = fragmentPosition;
            }
        });

    }

    //道具云音卡动画展示
    final void tipsCardAnimation() {
        // Only one card dialog at a time: the flag is claimed before the image loads.
        if (isShowTipsCardAnimation.getAndSet(true) || waitTipsCardAnimation.size() <= 0) {
            return;
        }
        IMMsgGetTipsCardEntity entity = waitTipsCardAnimation.get(0);
        // The card image loads first. Closing the dialog frees the slot, drops the head and shows
        // the next card. A failed load frees the slot but leaves the card queued.
        ViewUtil.getImgPhoto(mContext, entity.getCons_image()).compose(RxSchedulers.io_main()).subscribe(photoPath -> {
            showDialog(CustomLiveTipsCardDialog.showTipsCardDialog(mContext, entity.getMessages(),
                    entity.getTipskit_number(), photoPath, v -> {
                        isShowTipsCardAnimation.set(false);
                        waitTipsCardAnimation.remove(0);
                        if (waitTipsCardAnimation.size() > 0) {
                            tipsCardAnimation();
                        }
                    }));
        }, throwable -> {
            isShowTipsCardAnimation.set(false);
        });
    }

    private void showDialog(android.app.Dialog dialog) {
        dialog.show();
    }

    /**
     * Stores the stream size and lays out the container for the stand's orientation. Orientation 1
     * fills from the top, with the show image as cover. Orientation 2 uses the landscape cover and
     * the rotate button (hidden for paid lives); it sits 8 dp below the top bar in portrait and
     * fills the screen in landscape. The size goes to DisplayMode in every case. liveSeatData must
     * be set.
     */
    private void videoSizeChanged(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveVideoPlayerContainer.getLayoutParams();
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
            if (isPaidLive) {
                horizontalScreenSwitchIv.setVisibility(View.GONE);
            } else {
                horizontalScreenSwitchIv.setVisibility(View.VISIBLE);
            }
            // 判断一下是否为横屏
            if (!isHorizontal) {
                // Portrait
                layoutParams.addRule(RelativeLayout.BELOW, R.id.top_info_layout);
                layoutParams.topMargin = BaseUtils.dp2px(mContext, 8.0F);
                displayMode.setDisplayMode(1);
            } else {
                // Landscape
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.topMargin = 0;
                displayMode.setDisplayMode(3);
            }
        }
        // 景片的宽高
        displayMode.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * Only binds views. Apart from the mask view, click listeners are attached in setListener.
     */
    @Override
    protected void findViewById() {
        // keep the screen on while in the live room
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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

        liveBarrageView = (master.flame.danmaku.controller.IDanmakuView) findViewById(R.id.live_barrage_view);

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

    /**
     * Reads the entry parameters from the intent's data URI (only the id, other values defaulted)
     * or from the extras written by getLiveDataBundle. It then creates every queue, map and list
     * the message handlers use, and builds the player. These must exist before the socket
     * connects, which first happens inside dataInitRequest.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent().getExtras() == null) {
            showId = getIntent().getData().getQueryParameter("id");
            currentDate = "";
            openView = -1;
            from = "";
        } else {
            showId = getIntent().getExtras().getString("show_id");
            shopId = getIntent().getExtras().getString("shopId");
            currentDate = getIntent().getExtras().getString("currentDate");
            openView = getIntent().getExtras().getInt("openView", -1);
            from = getIntent().getExtras().getString("from");
        }
        waitPlayGiftAnim = new ArrayList<>();
        waitTipsCardAnimation = new ArrayList<>();
        liveGiftAnimation = new HashMap<>();
        liveGiveGiftList = new ArrayList<>();
        liveMsgList = new ArrayList<>();
        liveMsgAdapter = new LiveMsgAdapter(liveMsgList);
        barrageRv.setLayoutManager(new LinearLayoutManager(mContext));
        liveMsgAdapter.bindToRecyclerView(barrageRv);
        // Animation entries saved by earlier sessions. Null means no cache, and
        // getLiveGiftAnimation handles that case.
        liveGift = StartLiveSettingSharedPreferences.getLiveGiftAnim();

        // The helper works over the root layout; setListener binds the cells it hides.
        mClearScreenHelper = new ClearScreenHelper(this, liveMainLayout);
        setupPlayer();
    }

    /**
     * Exposed to the animation page as main.jsCallAndroid. JavaScript bridge calls arrive on a
     * background thread, so the end handling is posted to the UI thread.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                liveGiftAnimEnd();
            }
        });
    }

    /**
     * Lets panels ask which key is open; -1 when none.
     */
    public int getOpenFragmentPosition() {
        return openFragmentPosition;
    }

    /**
     * Closes whichever panel is open. With none open, key -1 finds no fragment and nothing
     * happens.
     */
    public void hideFragment() {
        hideFragment(openFragmentPosition);
    }

    /**
     * Reload after a ticket purchase. isNext false repeats the first-load steps, so the socket is
     * replaced, the show is entered again, and openView is honoured again.
     */
    public void buyTicketsRefresh() {
        dataInitRequest(false);
    }

    /**
     * 直播间评论回调方法
     */
    public void liveCommentFragmentCallBack(IMMsgCommentEntity msg) {
        // The user's own comment appears locally with their fans clubs, the panel closes, and the
        // list jumps to the end with the unread count cleared. processIMMsg skips the socket copy
        // of this comment.
        if (userFansClubList != null) {
            msg.setFans_clubs(userFansClubList);
        }
        hideFragment(openFragmentPosition);
        IMMsgBaseEntity msgBaseEntity = new IMMsgBaseEntity();
        msgBaseEntity.setMsgtype("COMMENT");
        msgBaseEntity.setValue(msg);
        addLiveMsg(msgBaseEntity);
        if (isHorizontal) {
            // In landscape the viewer's own comment flies with a border, while others' comments
            // have none.
            addBarrage(msg.getContent(), true);
        }

        if (noScrollNewMessageNumber > 0) {
            noScrollNewMessageNumber = 0;
        }
        noScrollNewMessageTv.setVisibility(View.GONE);
        barrageRv.scrollToPosition(liveMsgAdapter.getData().size() - 1);
    }

    /**
     * Soft-input modes are set before super.onCreate; the later call, adjust-pan, is the one in
     * effect.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles the stand list (request 0). Result 1 with data switches to the chosen stand,
     * restarting playback within the trial rules, and turns the shop's stream on if it was off.
     * Result -1 turns it off and stops the player and the trial clock. Map.replace only changes
     * keys already present, and dataInitRequest has put this shop's key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == 1 && data != null) {//座位切换
                    liveSeatData = data.getParcelableExtra("selectLiveSeat");
                    //如果是收费直播秀剩余时间可以继续播放
                    if (!isPaidLive || remainingTime > 0) {
                        liveVideoPlayer.setVisibility(View.VISIBLE);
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

    /**
     * Back closes an open panel first. With no panel open, or with the ticket panel open, it
     * leaves the room.
     */
    @Override
    public void onBackPressed() {
        if (openFragmentPosition == -1 || openFragmentPosition == 16) {
            leaveLive();
            super.onBackPressed();
        } else {
            hideFragment(openFragmentPosition);
        }
    }

    /**
     * Single handler for most controls. While a panel is open, any click closes it, with two
     * exceptions after a paid trial has ended: the back button leaves the room, and the ticket
     * panel stays open with a toast. With no panel open, the view id chooses the action, and
     * several actions require login through jumpLogin.
     */
    @Override
    public void onClick(View v) {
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
            switch (v.getId()) {
                // PK lives open the team ranking (6); other lives open the hot ranking (0).
                case R.id.head_top_layout://演出详情
                    if (isPkLive) {
                        switchToFragment(6);
                    } else {
                        switchToFragment(0);
                    }
                    break;
                case R.id.live_share_iv:
                    if (liveShopShowInfo != null && liveInfo != null && shareShowUtil != null) {
                        // The time line reads "MM月dd日 HH:mm - HH:mm", built from the start and end
                        // strings. PK lives use the show's share image and title, others the first
                        // artist's first image.
                        String shareImage; //分享卡片上显示的图片
                        String title;
                        if (isPkLive) {
                            shareImage = liveInfo.getShare_image();
                            title = liveInfo.getTitle();
                        } else {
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
                // Kit cards open the PK card panel (7) in PK lives and the normal card panel (9)
                // otherwise.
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
                    // Landscape uses its own slide toggle; portrait asks the helper, whose
                    // callbacks set isClearScreen.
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
                    if (isHorizontal) {
                        landscapeClearScreen();
                    }
                    break;
                case R.id.gift_order_iv:
                    if (UserInfoUtils.isLogin()) {
                        // In landscape the gift and reward buttons open the side panels 10 and 11
                        // instead of the bottom ones.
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
                    // In landscape the dialog waits: the screen rotates and onConfigurationChanged
                    // opens it in portrait. The flag is set only when liveInfo is loaded.
                    if (isHorizontal) {
                        onOrientationChanged();
                        if (liveInfo != null) {
                            isShowFansClubDialog = true;
                        }
                        break;
                    }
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
                    // Request code 0 is what onActivityResult expects for a stand choice.
                    startActivityForResult(LiveAllSeatActivity.class, bundle, 0);
                    break;
                case R.id.choose_song_guide_layout://点歌提示
                    chooseSongGuideLayout.setVisibility(View.GONE);
                    // Clearing the preference keeps the guide hidden in later sessions.
                    BaseSharedPreferences.saveLiveShowChooseSongGuide(false);
                    break;
                case R.id.no_scroll_new_message_tv://新消息提示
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

    /**
     * Rearranges the same views for the new orientation instead of recreating the activity.
     * Portrait restores the header, side and bottom controls, puts the band info to the right of
     * the artist info, and binds the clear-screen cells again. Landscape unbinds them, hides those
     * controls, shows the side panel area and the danmaku, and widens the margins to 32 dp.
     * Deferred actions run last: login in portrait, then the fans-club dialog.
     */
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
            // liveShopShowInfo must already be loaded when the screen returns to portrait.
            if (liveShopShowInfo.isShowkitCardButton()) {
                bottomControlTipsCardLayout.setVisibility(View.VISIBLE);
            } else {
                bottomControlTipsCardLayout.setVisibility(View.GONE);
            }
            bottomControlSongLayout.setVisibility(View.VISIBLE);
            liveHorizontalInfoLayout.setVisibility(View.GONE);
            // The gift strip comes back only if it has entries.
            if (liveGiveGiftList.size() > 0) {
                giftHistoryLayout.setVisibility(View.VISIBLE);
            }

            liveBarrageView.hide();

            //修改乐队和歌手位置的依赖关系
            RelativeLayout.LayoutParams artistInfoLayoutParams = (RelativeLayout.LayoutParams) artistInfoLayout.getLayoutParams();
            artistInfoLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            artistInfoLayoutParams.addRule(RelativeLayout.START_OF, R.id.band_info_layout);
            artistInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.band_info_layout);
            RelativeLayout.LayoutParams bandInfoLayoutParams = (RelativeLayout.LayoutParams) bandInfoLayout.getLayoutParams();
            bandInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            bandInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
            // A login asked for in landscape opens here, now that portrait is in place.
            if (isJumpToLogin) {
                isJumpToLogin = false;
                JumpPageManager.jumpToLogin(mContext);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换成横向模式
            //解绑清屏布局
            mClearScreenHelper.unbindAllCell();
            liveClearScreenLayout.setVisibility(View.GONE);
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
            giftHistoryLayout.setVisibility(View.INVISIBLE);

            liveBarrageView.show();

            //修改乐队和歌手位置的依赖关系
            RelativeLayout.LayoutParams artistInfoLayoutParams = (RelativeLayout.LayoutParams) artistInfoLayout.getLayoutParams();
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
            // The flag clears before the dialog opens, so it shows once. It is set only from
            // landscape, so it usually fires on the return to portrait.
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

    /**
     * 开卡的卡片的点击事件回调，用于显示普通消息
     *
     * @param entityList 开卡的卡片内容
     */
    public void openCardCallBack(List<LiveTipsCardPrizeEntity> entityList, int cardNumber) {
        // Builds a local GET_KIT_PRIZE message for the user's own opened cards, since processIMMsg
        // skips the socket copy, and lowers the card count by the number opened. Example: 5 cards,
        // open 2, the badge shows 3.
        IMMsgBaseEntity mEntity = new IMMsgBaseEntity();
        mEntity.setMsgtype("GET_KIT_PRIZE");
        IMMsgOpenTipsCardEntity value = new IMMsgOpenTipsCardEntity();
        value.setPrizes(entityList);
        value.setUsertoken(UserInfoUtils.getUserToken());
        mEntity.setValue(value);

        addLiveMsg(mEntity);

        tipsCardNumber -= cardNumber;
        setTipsCardNumber();
    }

    /**
     * Removes the socket listeners and disconnects, ends the like burst, stops and releases the
     * player, and blanks, clears and destroys the gift web view. The danmaku view is released
     * after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
        }
        if (subscription != null && (!subscription.isDisposed())) {
            subscription.dispose();
        }

        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.release();
        }
        if (liveGiftAnimWb != null) {
            liveGiftAnimWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            liveGiftAnimWb.clearHistory();
            liveGiftAnimWb.destroy();

        }
        super.onDestroy();
        if (liveBarrageView != null) {
            liveBarrageView.release();
            liveBarrageView = null;
        }
    }

    /**
     * Marks the page as not in front, so the end of the trial does not open the ticket panel, and
     * pauses the danmaku.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        if (liveBarrageView != null && liveBarrageView.isPrepared()) {
            liveBarrageView.pause();
        }
    }

    /**
     * Reapplies full screen and resumes the stream when the shop's stream is open. It also resumes
     * paused danmaku and opens the ticket panel if the paid trial ran out while the page was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        setFullScreenWindowLayoutInDisplayCutout();
        if (Constant.IS_OPEN_LIVE) {
            mLivePlayer.play();
        }

        if (liveBarrageView != null && liveBarrageView.isPrepared() && liveBarrageView.isPaused()) {
            liveBarrageView.resume();
        }

        if (isPaidLive) {
            if (remainingTime <= 0) {
                switchToFragment(16);
            }
        }

    }


    /**
     * Starts the first load and the animation sync together. Gift animations queued meanwhile
     * wait, because getLiveGiftAnimation sets isDownLoadAnimFile before its request starts.
     */
    @Override
    protected void processLogic() {
        dataInitRequest(false);
        getLiveGiftAnimation();
    }


    /**
     * Opens the comment panel with an @ target. An existing panel gets it directly; otherwise
     * atUser holds it for getFragment. The lookup runs before the 50 ms delayed switch, so the
     * first open always goes through atUser.
     */
    public void setAtUser(LiveHotPointsEntity pointsEntity) {
        switchToFragment(4);
        LiveCommentFragment commentFragment = (LiveCommentFragment) sparseArray.get(4);
        if (commentFragment != null) {
            if (pointsEntity != null) {
                commentFragment.setAtUser(pointsEntity.getNickname(), pointsEntity.getUsertoken());
            }
        } else {
            atUser = pointsEntity;
        }
    }

    /**
     * Stores the rules link that key 13's panel reads; it must be set before that panel is first
     * built.
     */
    public void setFansClubRules(String rules) {
        this.fansClubRules = rules;
    }

    /**
     * 在刘海屏全面屏手机上使用全屏沉浸模式
     */
    @TargetApi(28)
    public void setFullScreenWindowLayoutInDisplayCutout() {
        // Hides the status bar and lays the content out behind it. On API 28 and later,
        // WindowCutoutHelper also lets content extend into short-edge cutouts.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
    }


    /**
     * Wires the clear-screen helper, click listeners, message-list behaviour, the animation
     * download callback, the bus events and the danmaku. Several listeners are attached only when
     * isHorizontal is false at this point.
     */
    @Override
    protected void setListener() {
        //设置 绑定布局中需要隐藏的子控件
        mClearScreenHelper.bind(topInfoLayout,
                tipsMainLayout,
                userLevelEntryLayout,
                giftLayout, giftHistoryLayout,
                barrageRvMask,
                sideControlLayout,
                liveBottomLayout, horizontalScreenSwitchIv);
        // 设置Activity对象
        mClearScreenHelper.setActivity(this);
        // After a clear, the button widens from 32 to 100 dp over 200 ms and shrinks back after a
        // 2-second delay. Share and more hide until recovery.
        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
                isClearScreen = true;
                liveShareIv.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                liveClearScreenIv.setImageResource(R.drawable.icon_clear_screen_expand);
                ViewAnimator.animate(liveClearScreenLayout)
                        .dp().width(32, 100)
                        .duration(200)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                ViewAnimator.animate(liveClearScreenLayout)
                                        .dp().duration(200)
                                        .width(100, 32).startDelay(2000).start();

                            }
                        }).start();
            }

            @Override
            public void onRecovery() {
                isClearScreen = false;
                liveShareIv.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                liveClearScreenIv.setImageResource(R.drawable.icon_clear_screen_collapsed);
            }
        });
        liveClearScreenLayout.setOnClickListener(this);
        horizontalScreenSwitchIv.setOnClickListener(this);
        rewardOrderIv.setOnClickListener(this);
        giftOrderIv.setOnClickListener(this);
        sendBarrageEt.setOnClickListener(this);
        chooseSongGuideLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // These listeners are attached only in portrait; in landscape only the controls wired
        // above react.
        if (!isHorizontal) {
            artistLayout.setOnClickListener(this);
            pkLiveTeamLayout.setOnClickListener(this);
            liveLineUpLayout.setOnClickListener(this);
            seatNumberLayout.setOnClickListener(this);
            headTopLayout.setOnClickListener(this);
            liveMainLayout.setOnClickListener(this);
            songOrderIv.setOnClickListener(this);
            giftLayout.setOnClickListener(this);
            liveShareIv.setOnClickListener(this);
            tipsLayoutCardIv.setOnClickListener(this);
            noScrollNewMessageTv.setOnClickListener(this);
        }
        // The animation page reaches jsCallAndroid through the name "main". The transparent
        // background lets the video show through.
        liveGiftAnimWb.addJavascriptInterface(this, "main");
        liveGiftAnimWb.setBackgroundColor(0);
        liveGiftAnimWb.getBackground().setAlpha(0);

        barrageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = BaseUtils.dp2px(mContext, 8);
            }
        });
        // Reaching the bottom by scrolling clears the unread counter and hides the pill.
        barrageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (noScrollNewMessageNumber > 0) {
                        noScrollNewMessageNumber = 0;
                        noScrollNewMessageTv.setVisibility(View.GONE);
                    }

                }
            }
        });
        giftHistoryLayout.setOnClickListener(this);
        artistFansClubIv.setOnClickListener(this);

        // Tapping a user in the list opens the artist dialog for artist or singer roles and the
        // user dialog for everyone else.
        liveMsgAdapter.setOpenUserDialog(new LiveMsgAdapter.OpenUserDialog() {
            @Override
            public void openUserDialog(String token, String type) {
                if (type.equals(UserRoleType.艺人.toString()) || type.equals(UserRoleType.歌手.toString())) {
                    new LiveTableArtistDialog(mContext, token, shopId).show();
                } else {
                    new LiveUserDialog(mContext, token, shopId, artistId).show();
                }
            }
        });
        liveMsgAdapter.openLoadAnimation(3);
        // Each download update is copied onto the matching cached entry, and the cache is saved.
        // When the manager reports the batch done, playback unblocks, the map is refilled, and
        // queued animations start.
        DownloadManager.getInstance().setCallBackDownloadInfo((info, isHideDownLoadIv) -> {
            for (LiveGiftAnimationEntity item : liveGift) {
                if (item.getId().equals(info.getId())) {
                    item.setSaveFilePath(info.getDownloadFilePath());
                    item.setDownloadStatus(info.getDownloadStatus());
                    item.setHtmlPath(info.getHtmlPath());
                }
            }
            StartLiveSettingSharedPreferences.saveLiveGiftAnim(liveGift);
            if (isHideDownLoadIv) {
                isDownLoadAnimFile = false;
                if (liveGift != null) {
                    if (liveGift.size() > 0) {
                        for (LiveGiftAnimationEntity liveGiftAnimationEntity : liveGift) {
                            liveGiftAnimation.put(liveGiftAnimationEntity.getId(), liveGiftAnimationEntity);
                        }
                    }
                }
                showLiveGiftAnimation();
            }
        });
        // After login the room reloads as a first load; a login event without a logged-in user, or
        // a cancelled login, leaves the room.
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (UserInfoUtils.isLogin()) {
                    dataInitRequest(false);
                } else {
                    leaveLive();
                    finish();
                }
            }
        });
        rxManager.on("loginCancel", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                leaveLive();
                finish();
            }
        });

        // The danmaku is prepared here, hidden until landscape.
        initBarrage();
        // Another screen changed the follow state of the main artist. The value becomes cannice,
        // and the same badge or follow-button logic as in initLiveInfo runs again.
        rxManager.on("refreshfollow", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {

                LiveArtistInfoEntity artistInfoEntity = liveInfo.getArtist().get(0);
                artistInfoEntity.setCannice(integer);
                if (UserInfoUtils.isLogin()) {
                    if (artistInfoEntity.getCannice() > 0) {
                        attentionArtistTv.setVisibility(View.GONE);
                        if (ViewUtil.isShowFansClub()) {
                            artistFansClubIv.setVisibility(View.VISIBLE);
                            String fansClubLvIcon = ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level());
                            ViewUtil.loadImg(mContext, fansClubLvIcon, artistFansClubIv);
                        } else {
                            artistFansClubIv.setVisibility(View.GONE);
                        }

                    } else {
                        artistFansClubIv.setVisibility(View.GONE);
                        attentionArtistTv.setVisibility(View.VISIBLE);
                        artistAttentionCountdown();

                        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new Consumer<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        if (baseEntity.getResult() == 1) {
                                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                            artistInfoEntity.setCannice(1);
                                            attentionArtistTv.setVisibility(View.GONE);
                                            if (ViewUtil.isShowFansClub()) {
                                                String fansClubLvIcon = ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level());
                                                ViewUtil.loadImg(mContext, fansClubLvIcon, artistFansClubIv);
                                                artistFansClubIv.setVisibility(View.VISIBLE);
                                            } else {
                                                artistFansClubIv.setVisibility(View.GONE);
                                            }

                                            if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()) {
                                                artistAttentionSubscription.dispose();
                                            }

                                        } else {
                                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                        }
                                    }
                                });
                            }
                        });

                    }
                } else {
                    artistFansClubIv.setVisibility(View.GONE);
                    attentionArtistTv.setVisibility(View.VISIBLE);
                    artistAttentionCountdown();

                    attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    if (baseEntity.getResult() == 1) {
                                        BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                        artistInfoEntity.setCannice(1);
                                        attentionArtistTv.setVisibility(View.GONE);
                                        if (ViewUtil.isShowFansClub()) {
                                            String fansClubLvIcon = ViewUtil.getFansClubLevelIconUrl(artistInfoEntity.getFans_club_user_status(), artistInfoEntity.getFans_club_user_level());
                                            ViewUtil.loadImg(mContext, fansClubLvIcon, artistFansClubIv);
                                            artistFansClubIv.setVisibility(View.VISIBLE);
                                        } else {
                                            artistFansClubIv.setVisibility(View.GONE);
                                        }
                                        if (artistAttentionSubscription != null && !artistAttentionSubscription.isDisposed()) {
                                            artistAttentionSubscription.dispose();
                                        }

                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /**
     * Adds number, which may be negative, to tipsNumber and shows the total on songOrderNumberTv,
     * hiding it at zero or below.
     */
    public void setTipsNumber(int number) {
        tipsNumber += number;
        if (tipsNumber > 0) {
            songOrderNumberTv.setVisibility(View.VISIBLE);
            songOrderNumberTv.setText(tipsNumber + "");
        } else {
            songOrderNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * Every call adds 20 hearts, one every 100 ms, replacing any burst still running. At most one
     * like request goes out until a delayed callback sets isLike again. A successful request
     * raises the local like count by one.
     */
    public void showLike() {
        if (isLike.getAndSet(false)) {
            HttpUtil.like(mContext, showId, "", 2, "", new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        liveInfo.setCannice(1);
                        liveHotInfo.setLike_count(liveHotInfo.getLike_count() + 1);
                        liveLikeTv.setText(liveHotInfo.getLike_count() + "");
                    }
                }
            });

            BaseUtils.delayTime(1, new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Throwable {
                    isLike.set(true);
                }
            });
        }

        liveLikeView.setVisibility(View.VISIBLE);
        if (subscription != null && (!subscription.isDisposed())) {
            subscription.dispose();
        }

        Disposable sub = subscription = Flowable.intervalRange(0, 20, 0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Throwable {
                        liveLikeView.addFavor();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // errors of the like animation are ignored
                    }
                });
        rxManager.add(sub);
    }

    /**
     * Opens a panel by key. In landscape every key except 4 goes to switchToHorizontalFragment.
     * After 50 ms the panel is built and cached on first use, the bottom container is resized for
     * it, it slides up, and every other cached panel is hidden. openFragmentPosition changes only
     * after the commit.
     */
    public void switchToFragment(final int position) {
        if (isHorizontal && position != 4) {//横屏下除位置4外，其余都走switchToHorizontalFragment
            switchToHorizontalFragment(position);
            return;
        }

        BaseUtils.delayTime(rxManager, 50L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                transaction = getSupportFragmentManager().beginTransaction();

                Fragment tempf = sparseArray.get(position);
                if (tempf == null) {
                    tempf = getFragment(position);//创建新的fragment
                    transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).add(R.id.live_bottom_info_layout, tempf, getFragmentByKey(position));
                    sparseArray.put(position, tempf);
                }

                // Every cached fragment is visited. The one at position gets the size and
                // animation below; all others go through hide().
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    Fragment fragment = sparseArray.get(key);
                    if (fragment != null) {
                        if (key == position) {
                            // Heights in dp: 1 is 418; 2, 5, 6, 14 and 15 are 572; 3 is 421 in PK
                            // or 372; 4 is 249 in landscape or 372; 7 and 9 are 469; 12 and 13 are
                            // 519; 16 is 550; any other key is 372.
                            switch (position) {
                                case 1:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 418.0F);
                                    break;

                                case 2:
                                case 5:
                                case 6:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    break;

                                case 3:
                                    if (isPkLive) {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 421.0F);
                                    } else {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    }
                                    break;

                                case 4:
                                    if (isHorizontal) {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 249.0F);
                                    } else {
                                        liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    }
                                    break;

                                case 7:
                                case 9:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 469.0F);
                                    break;

                                case 12:
                                case 13:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 519.0F);
                                    break;

                                case 16:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 550.0F);
                                    break;

                                // Banner panels are reused, so a cached one is pointed at the
                                // newly tapped banner on every open.
                                case 14:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    ((LiveBannerActivityWebFragment) tempf).replaceUrl(clickBanner.getUrl());
                                    break;

                                case 15:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 572.0F);
                                    ((LiveBannerActivityFragment) tempf).replaceActivity(clickBanner.getId());
                                    break;

                                default:
                                    liveBottomInfoLayout.getLayoutParams().height = BaseUtils.dp2px(mContext, 372.0F);
                                    break;
                            }
                            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).show(fragment);
                            liveBottomInfoLayout.setClickable(true);

                        } else {
                            transaction.hide(fragment);
                            liveBottomInfoLayout.setClickable(false);
                        }
                    }
                }
                transaction.commit();

                openFragmentPosition = position;
            }
        });
    }

    /**
     * Builds the extras that initData reads. openView -1 opens no panel and 8 opens the song
     * screen.
     */
    public static Bundle getLiveDataBundle(String showId, String shopId, String currentDate, int openView, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("show_id", showId);
        bundle.putString("shopId", shopId);
        bundle.putString("currentDate", currentDate);
        bundle.putInt("openView", openView);
        bundle.putString("from", from);
        return bundle;
    }

    /**
     * Hides the soft keyboard, then after 50 ms hides the panel at this key and clears
     * openFragmentPosition. In landscape it uses the side animation, except for comments (key 4);
     * otherwise it uses the bottom animation. A key with no cached panel does nothing.
     */
    private void hideFragment(final int fragmentPosition) {
        InputManager.hideALlSoftInput((Activity) mContext);
        BaseUtils.delayTime(rxManager, 50L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                Fragment fragment = sparseArray.get(fragmentPosition);
                if (fragment != null) {
                    if (isHorizontal && fragmentPosition != 4) {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_from_right, R.anim.fragment_out_right, R.anim.fragment_from_right, R.anim.fragment_out_right).hide(fragment).commit();
                        openFragmentPosition = -1;
                        liveHorizontalInfoLayout.setClickable(false);
                    } else {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).hide(fragment).commit();
                        openFragmentPosition = -1;
                        liveBottomInfoLayout.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live;
    }
}
