package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.TZMusicApplication;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.IMMsgOpenTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveExitBroadcastRoomEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgEnterValueEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetKitEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgJoinFansClubEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMmsgPKHotEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.UseLivePkTipsBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LivePkGiftTipsDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkGiftFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.LiveBannerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.ss.videoarch.liveplayer.ILivePlayer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live room screen. The code here turns incoming IM messages into UI updates for the room
 * identified by shopId and showId.
 */
public class LiveActivity extends BaseActivity
        implements  View.OnClickListener {

    /**
     * Fragments kept by integer key. Key 3 is read back and cast to LivePkGiftFragment after a kit
     * card is used in a PK live, so that slot must hold that type whenever isPkLive is true.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);
    /**
     * This device's id, read once when the activity is constructed and compared with latest_udid
     * in EXIT_BROADCAST_ROOM messages.
     */
    private String lastestUdid = Settings.System.getString(
            TZMusicApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

    private boolean isHorizontal;//是否是横屏显示
    private AppCompatImageView horizontalScreenSwitchIv;

    private boolean isPkLive;
    private List<LiveHotEntity> livePkHotInfoList;
    private LivePkGiftTipsDialog livePkGiftTipsDialog;
    private PkLiveTeamInfoView pkLiveTeamLayout;

    private Disposable artistAttentionSubscription;
    private AppCompatImageView artistFansClubIv;
    private RTextView attentionArtistTv;
    private AppCompatImageView audioLiveBgIv;
    private AppCompatImageView coverView;
    private boolean isPaidLive;
    private LiveBannerView liveBand;
    private List<LiveBannerEntity> liveBannerData;
    private LiveHotEntity liveHotInfo;
    private LiveInfoEntity liveInfo;
    private LiveShopShowStandsEntity liveSeatData;
    private LiveShopShowInfoEntity liveShopShowInfo;
    private SurfaceView liveVideoPlayer;
    private ILivePlayer mLivePlayer;
    private int remainingTime;
    private RelativeLayout seatNumberLayout;
    private CustomTextView seatNumberTv;
    private String shopId;
    private String showId;
    private List<IMMsgEnterValueEntity> showLevelUser;
    private List<IMMsgLivePkTipsEntity> showPkTips;
    private RTextView songOrderNumberTv;
    int tipsCardNumber;
    AppCompatImageView tipsLayoutCardIv;
    private List<LiveFansClubsEntity> userFansClubList;
    private int videoHeight;
    private int videoWidth;
    /**
     * Gift and award messages waiting for their full-screen animation. Messages are added without
     * a null check, so the list must exist before VP or AWARD messages arrive.
     */
    private List<IMMsgBaseEntity> waitPlayGiftAnim;
    /**
     * Kit-card messages waiting for their animation. Messages are added without a null check, so
     * the list must exist before GET_KIT_CARD messages arrive.
     */
    List<IMMsgGetTipsCardEntity> waitTipsCardAnimation;
    /**
     * Set while the high-level entry banner is running. getAndSet lets only the first queued user
     * start it; later users just wait in showLevelUser.
     */
    private AtomicBoolean userLevelEntryLayoutAnimateShow = new AtomicBoolean(false);
    /**
     * Set once the PK tips layout has been started. Later tips only join showPkTips.
     */
    private AtomicBoolean tipsAnimateShow = new AtomicBoolean(false);

    /**
     * 处理直播间IM消息，按消息类型分发
     */
    private void processIMMsg(String msg) {
        // The value field arrives as a JSON string. Most branches below parse it into a typed
        // entity and store it back with setValue, so addLiveMsg receives the parsed object rather
        // than the raw string.
        IMMsgBaseEntity imMsgBaseEntity = BaseUtils.createGson().fromJson(msg, IMMsgBaseEntity.class);
        // Messages for any other shop are dropped. A message without shopid throws here.
        if (imMsgBaseEntity.getShopid().equals(shopId)) {
            switch (imMsgBaseEntity.getMsgtype()) {
                // Gift: the parsed value replaces the raw string before the message is posted and
                // added to the gift data.
                case "VP":
                    //礼物
                    imMsgBaseEntity.setValue(BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMGiftMsgEntity.class));
                    addLiveMsg(imMsgBaseEntity);
                    addGiveGiftData(imMsgBaseEntity);
                    // Only gifts flagged for full-screen animation are queued. Other gifts appear
                    // only in the message list.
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
                case "HOTPOINT":
                    //更新热度
                    liveHotInfo = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveHotEntity.class);
                    initLiveHot();
                    break;
                case "HOT_PK":
                    IMmsgPKHotEntity pkHotEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMmsgPKHotEntity.class);
                    livePkHotInfoList = pkHotEntity.getHotPoints();
                    // hotPoints must hold at least three entries. Index 2 is the room heat shown
                    // by initLiveHot; indices 0 and 1 are the two teams passed to the PK team
                    // view.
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
                case "ENTRY":
                    // In landscape, entry messages are ignored entirely: they are neither posted
                    // nor queued.
                    if (!isHorizontal) {
                        //进场
                        IMMsgEnterValueEntity imMsgEnterValueEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgEnterValueEntity.class);
                        imMsgBaseEntity.setValue(imMsgEnterValueEntity);
                        addLiveMsg(imMsgBaseEntity);
                        // Only users of level 7 or higher get the entry banner. Lower levels
                        // appear only in the message list.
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
                case "SONG":
                    //点歌
                    IMMsgSongEntity imMsgSongEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgSongEntity.class);
                    imMsgBaseEntity.setValue(imMsgSongEntity);
                    addLiveMsg(imMsgBaseEntity);
                    addGiveGiftData(imMsgBaseEntity);
                    // The remaining grab-song count changes only when all of these hold: the show
                    // enables the grab button, the live allows grabbing, and the message belongs
                    // to the current show. Any other SONG message leaves the label as it is.
                    if (liveShopShowInfo.isShowGrabSongButton()) {
                        if (liveInfo.isCanGrabSong()) {
                            if (imMsgBaseEntity.getActivityid().equals(showId)) {
                                // The count is hidden in PK lives and when no grabs are left. For
                                // example, left = 3 shows "3" and left = 0 hides it.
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
                case "COMMENT":
                    //评论
                    IMMsgCommentEntity imMsgCommentEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgCommentEntity.class);
                    // Comments carrying the current user's token are not posted here. Other users'
                    // comments are posted, and in landscape they are also shown as a barrage.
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
                case "CHANGE_SHOW":
                    //刷新界面
                    hideFragment();
                    dataInitRequest(true);
                    break;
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
                                                    // For example, the same stream switching
                                                    // screen_orient from 0 to 1 sets isUpdata. The same
                                                    // stream with an unchanged orientation leaves it
                                                    // false.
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

                                    // Plays only when the show is live and live is enabled
                                    // globally. A paid live with no remaining time keeps the
                                    // player view visible but does not start the stream.
                                    if (liveShopShowInfo.getLive_status() > 0 && Constant.IS_OPEN_LIVE) {
                                        liveVideoPlayer.setVisibility(View.VISIBLE);
                                        if (!isPaidLive || remainingTime > 0) {
                                            setAudioLive(liveSeatData);
                                            livePlay(liveSeatData.getLive_rtmp());
                                        }
                                    } else {
                                        // Not live: reset the stored video size, pause the player,
                                        // call paidLiveStop, and show the show image or the
                                        // default cover instead of the video.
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

                                    // In landscape, a changed or replaced seat re-runs the
                                    // orientation layout. The player is then stretched to full
                                    // height and detached from the view above it.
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
                case "GETKIT":
                    //领取道具卡片
                    IMMsgGetKitEntity tipsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgGetKitEntity.class);
                    // Only the message addressed to the current user opens the kit-card dialog.
                    // The dialog reads teams 0 and 1, so liveInfo must carry two teams.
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
                                                    // After a kit type 2 card is used in a PK live, the
                                                    // PK gift fragment at key 3 reloads its data.
                                                    if (isPkLive && tipsEntity.getKittype() == 2) {
                                                        //刷新一波客户取的数据
                                                        LivePkGiftFragment pkGiftFragment = (LivePkGiftFragment) sparseArray.get(3);
                                                        pkGiftFragment.refreshData();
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
                case "GET_KIT_PRIZE":
                    //道具卡领奖
                    IMMsgOpenTipsCardEntity tipsCardEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgOpenTipsCardEntity.class);

                    // Other users' prize messages go to the public screen. The current user's own
                    // prize messages are not posted.
                    if (!tipsCardEntity.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        imMsgBaseEntity.setValue(tipsCardEntity);
                        addLiveMsg(imMsgBaseEntity);
                    }
                    break;
                case "UPDATE_FANS_CLUB_USER":
                    //更新我的粉丝团数据
                    LiveFansClubsEntity fansClubsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveFansClubsEntity.class);
                    // Created lazily. Only fan club updates for the current user are stored.
                    if (userFansClubList == null) userFansClubList = new ArrayList<>();
                    //保存粉丝团的数据
                    if (UserInfoUtils.getUserToken().equals(fansClubsEntity.getUsertoken())) {

                        boolean isCreated = false;
                        int saveIndex = -1;
                        // An entry with the same id is replaced in place, keeping its position;
                        // otherwise the update is appended. If several entries match, the last
                        // matching index is the one replaced.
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
                        // cannice 0 is the state in which the follow button is still shown. The
                        // code follows the artist first via HttpUtil.like with type 5, and only on
                        // success sets cannice to 1, hides the follow button and shows the fan
                        // club badge.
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
                case "EXIT_BROADCAST_ROOM":
                    //退出直播间
                    LiveExitBroadcastRoomEntity exitBroadcastRoomModel = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), LiveExitBroadcastRoomEntity.class);
                    // Artists and users of type 2 are never forced out by this message.
                    if (!UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString()) && UserInfoUtils.getUserType() != 2) {
                        if (exitBroadcastRoomModel.getUsertoken().equals(UserInfoUtils.getUserToken())) {
                            // Acts only when the message names a device id other than this
                            // device's. The local login and sign are cleared, pulling stops, and
                            // the user chooses between leaving the room and logging in again.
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
                                // The positive button leaves the room and finishes the activity.
                                // The negative button only dismisses the dialog and opens login.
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
                case "USEKIT":
                    IMMsgLivePkTipsEntity imMsgLivePkTipsEntity = BaseUtils.createGson().fromJson((String) imMsgBaseEntity.getValue(), IMMsgLivePkTipsEntity.class);
                    //进入到公屏当中
                    imMsgBaseEntity.setValue(imMsgLivePkTipsEntity);
                    // Every USEKIT message is posted to the public screen. Only kit type 1 drives
                    // the tips layout, the card count and the team countdown.
                    addLiveMsg(imMsgBaseEntity);

                    if (showPkTips == null) {
                        showPkTips = new ArrayList<>();
                    }
                    if (imMsgLivePkTipsEntity.getKittype() == 1) {
                        //添加显示数据
                        showPkTips.add(imMsgLivePkTipsEntity);
                        // getAndSet starts the tips layout only for the first tip, and only in
                        // portrait. Later tips wait in showPkTips.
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
}
