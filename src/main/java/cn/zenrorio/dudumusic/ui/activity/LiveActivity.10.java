package cn.zenrorio.dudumusic.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import annotation.NonNull;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.IMMsgOpenTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardPrizeEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.sharedPreferences.StartLiveSettingSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveCommentFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.EdgeGradientView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimWebView;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimationLayout;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.ui.view.live.liveLike.LikeView;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.ClearScreenHelper;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac.IClearEvent;
import cn.zenrorio.dudumusic.ui.widget.clearScreenView.view.RelativeRootView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import com.ss.videoarch.liveplayer.ILivePlayer;

import callback.ValueCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.v_2;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播页面
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    RelativeRootView liveMainLayout;

    private RecyclerView barrageRv;
    private LiveMsgAdapter liveMsgAdapter;
    private String shopId;
    private LinearLayout topInfoLayout;
    private RelativeLayout artistLayout;
    private RTextView attentionArtistTv;
    private AppCompatImageView artistFansClubIv;
    AppCompatImageView tipsLayoutCardIv;
    private AppCompatImageView horizontalScreenSwitchIv;
    private AppCompatImageView rewardOrderIv;
    private AppCompatImageView giftOrderIv;
    private AppCompatImageView liveShareIv;
    private AppCompatImageView songOrderIv;
    private LinearLayout sideControlLayout;
    private RRelativeLayout moreLayout;
    private RelativeLayout chooseSongGuideLayout;
    private RTextView sendBarrageEt;


    private RLinearLayout giftHistoryLayout;
    private EdgeGradientView barrageRvMask;
    private RTextView noScrollNewMessageTv;

    private LiveGiftAnimationLayout giftLayout;
    private RLinearLayout userLevelEntryLayout;
    private LiveGiftAnimWebView liveGiftAnimWb;

    private boolean isHorizontal;
    private ILivePlayer mLivePlayer;

    //礼物的动画信息
    private List<LiveGiftAnimationEntity> liveGift;


    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation;

    /**
     * This running total is changed only through deltas passed to setTipsNumber.
     */
    private int tipsNumber;
    int tipsCardNumber;

    private RTextView songOrderNumberTv;
    private String showId;

    private LiveInfoEntity liveInfo;
    private Disposable subscription;
    private Disposable artistAttentionSubscription;
    private RelativeLayout headTopLayout;
    private RelativeLayout seatNumberLayout;

    private int remainingTime;
    private RelativeLayout tipsMainLayout;
    private RelativeLayout liveLineUpLayout;

    private PkLiveTeamInfoView pkLiveTeamLayout;

    private boolean isPaidLive;
    private io.socket.client.e_2 mSocket;
    private master.flame.danmaku.controller.f_2 liveBarrageView;

    private String fansClubRules;


    // 清屏辅助工具
    private ClearScreenHelper mClearScreenHelper;

    private boolean isDownLoadAnimFile;

    private CustomTextView liveLikeTv;

    private RelativeLayout liveBottomLayout;


    private boolean isClearScreen;

    private LikeView liveLikeView;
    private AppCompatImageView liveClearScreenIv;
    private RLinearLayout liveClearScreenLayout;
    private boolean isFront = true;
    private LiveHotEntity liveHotInfo;
    /**
     * This counts messages that arrived while the list was not at the bottom. Zero means the tip
     * is hidden.
     */
    private int noScrollNewMessageNumber;

    private String artistId;
    /**
     * Fragments are stored by the same index passed to switchToFragment.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);
    /**
     * True means a like request may be sent now.
     */
    private AtomicBoolean isLike = new AtomicBoolean(true);

    /**
     * 开卡的卡片的点击事件回调，用于显示普通消息
     *
     * @param entityList 开卡的卡片内容
     */
    public void openCardCallBack(List<LiveTipsCardPrizeEntity> entityList, int cardNumber) {
        IMMsgBaseEntity mEntity = new IMMsgBaseEntity();
        mEntity.setMsgtype("GET_KIT_PRIZE");
        IMMsgOpenTipsCardEntity value = new IMMsgOpenTipsCardEntity();
        value.setPrizes(entityList);
        value.setUsertoken(UserInfoUtils.getUserToken());
        mEntity.setValue(value);

        addLiveMsg(mEntity);

        // This subtracts the opened cards from the stored total with no floor at zero. For
        // example, 5 cards minus 2 opened leaves 3. The prize message is added to the chat before
        // the count changes.
        tipsCardNumber -= cardNumber;
        setTipsCardNumber();
    }

    @Override
    protected void onDestroy() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.v();
        }
        if (subscription != null && (!subscription.isDisposed())) {
            subscription.dispose();
        }

        if (liveGiftAnimWb != null) {
            // A blank document replaces the animation page before history is cleared and the
            // WebView is destroyed.
            liveGiftAnimWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            liveGiftAnimWb.clearHistory();
            liveGiftAnimWb.destroy();

        }
        super.onDestroy();
        // The barrage view is released after super.onDestroy and then nulled, so the pause and
        // resume checks skip it.
        if (liveBarrageView != null) {
            liveBarrageView.release();
            liveBarrageView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        if (liveBarrageView != null && liveBarrageView.h()) {
            liveBarrageView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // This is reapplied on each resume so the full-screen layout holds after returning to the
        // page.
        setFullScreenWindowLayoutInDisplayCutout();
        // mLivePlayer must be non-null whenever Constant.IS_OPEN_LIVE is true.
        if (Constant.IS_OPEN_LIVE) {
            mLivePlayer.play();
        }

        if (liveBarrageView != null && liveBarrageView.h() && liveBarrageView.q()) {
            liveBarrageView.resume();
        }

        // On every resume, a paid live with no remaining time moves to fragment 16.
        if (isPaidLive) {
            if (remainingTime <= 0) {
                switchToFragment(16);
            }
        }

    }


    @Override
    protected void processLogic() {
        dataInitRequest(false);
        getLiveGiftAnimation();
    }


    public void setAtUser(LiveHotPointsEntity pointsEntity) {
        // Key 4 must match the index that switchToFragment uses for the comment fragment, or the
        // lookup below returns null.
        switchToFragment(4);
        LiveCommentFragment commentFragment = (LiveCommentFragment) sparseArray.get(4);
        if (commentFragment != null) {
            if (pointsEntity != null) {
                commentFragment.setAtUser(pointsEntity.getNickname(), pointsEntity.getUsertoken());
            }
        } else {
            // If the fragment does not exist yet, the target is kept in atUser for later use. If
            // the fragment exists and pointsEntity is null, nothing happens.
            atUser = pointsEntity;
        }
    }

    private LiveHotPointsEntity atUser;

    public void setFansClubRules(String rules) {
        this.fansClubRules = rules;
    }

    /**
     * 在刘海屏全面屏手机上使用全屏沉浸模式
     */
    @TargetApi(28)
    public void setFullScreenWindowLayoutInDisplayCutout() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The full-screen flags apply on every API level. The short-edges cutout mode exists only
        // from API 28, so it is guarded.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
    }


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
        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
                isClearScreen = true;
                liveShareIv.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                liveClearScreenIv.setImageResource(R.drawable.icon_clear_screen_expand);
                // After clearing the screen, the toggle widens from 32dp to 100dp over 200 ms.
                // After a 2000 ms delay it shrinks back to 32dp, also over 200 ms.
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

        // In horizontal mode these views get no click handling.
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
        // Page scripts reach this activity under the name "main". From API 17, only methods
        // annotated for JavaScript are callable.
        liveGiftAnimWb.addJavascriptInterface(this, "main");
        // A transparent background lets the gift animation page overlay the video.
        liveGiftAnimWb.setBackgroundColor(0);
        liveGiftAnimWb.getBackground().setAlpha(0);

        barrageRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every message row, including the first, gets an 8dp top gap.
                outRect.top = BaseUtils.dp2px(mContext, 8);
            }
        });
        barrageRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the list cannot scroll further down, the newest message is visible. The
                // unread counter resets and its tip hides.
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

        liveMsgAdapter.setOpenUserDialog(new LiveMsgAdapter.OpenUserDialog() {
            @Override
            public void openUserDialog(String token, String type) {
                // Artist and singer roles open the artist dialog, and every other role opens the
                // user dialog. type must be non-null.
                if (type.equals(UserRoleType.艺人.toString()) || type.equals(UserRoleType.歌手.toString())) {
                    new LiveTableArtistDialog(mContext, token, shopId).show();
                } else {
                    new LiveUserDialog(mContext, token, shopId, artistId).show();
                }
            }
        });
        liveMsgAdapter.openLoadAnimation(3);
        // Entries are matched by id, and every matching entry is updated. liveGift must already be
        // set when a callback arrives.
        DownloadManager.getInstance().setCallBackDownloadInfo((info, isHideDownLoadIv) -> {
            for (LiveGiftAnimationEntity item : liveGift) {
                if (item.getId().equals(info.getId())) {
                    item.setSaveFilePath(info.getDownloadFilePath());
                    item.setDownloadStatus(info.getDownloadStatus());
                    item.setHtmlPath(info.getHtmlPath());
                }
            }
            // The whole list is persisted after each callback, including partial progress.
            StartLiveSettingSharedPreferences.saveLiveGiftAnim(liveGift);
            if (isHideDownLoadIv) {
                isDownLoadAnimFile = false;
                if (liveGift != null) {
                    if (liveGift.size() > 0) {
                        // The lookup map is keyed by id, so a duplicate id keeps the last entry.
                        for (LiveGiftAnimationEntity liveGiftAnimationEntity : liveGift) {
                            liveGiftAnimation.put(liveGiftAnimationEntity.getId(), liveGiftAnimationEntity);
                        }
                    }
                }
                showLiveGiftAnimation();
            }
        });
        // After a login event, a logged-in user reloads the live data. Otherwise the page leaves
        // the live and closes.
        rxManager.on("loginOk", new ValueCallback<Object>() {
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
        // Cancelling login always leaves the live and closes the page.
        rxManager.on("loginCancel", new ValueCallback<Object>() {
            @Override
            public void accept(Object o) {
                leaveLive();
                finish();
            }
        });

        initBarrage();
        rxManager.on("refreshfollow", new ValueCallback<Integer>() {
            @Override
            public void accept(Integer integer) {

                // This needs liveInfo loaded with at least one artist, and only the first one is
                // used. A cannice above zero means the artist is followed.
                LiveArtistInfoEntity artistInfoEntity = liveInfo.getArtist().get(0);
                artistInfoEntity.setCannice(integer);
                if (UserInfoUtils.isLogin()) {
                    // The fans club icon appears only for a followed artist and only when
                    // ViewUtil.isShowFansClub() allows it.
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
                        // An unfollowed artist shows the follow button and starts the follow
                        // countdown. The click handler is replaced on each refresh.
                        artistAttentionCountdown();

                        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new ValueCallback<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity baseEntity) {
                                        // A result of 1 marks the artist as followed locally. Any
                                        // other result shows the server error and leaves the
                                        // button visible.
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

                                            // Stops the countdown started by
                                            // artistAttentionCountdown once the follow succeeds.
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
                    // A logged-out user always sees the follow button, whatever the cannice value.
                    artistFansClubIv.setVisibility(View.GONE);
                    attentionArtistTv.setVisibility(View.VISIBLE);
                    artistAttentionCountdown();

                    attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new ValueCallback<BaseEntity>() {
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
     * The argument is a delta added to the running total, not a new value. The badge shows only
     * while the total is above zero. For example, +3 then -3 hides it.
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

    public void showLike() {
        // Only the first tap in a window sends a like request. getAndSet(false) closes the gate,
        // and the delayed callback below opens it again. Taps in between still play the heart
        // animation but send nothing.
        if (isLike.getAndSet(false)) {
            HttpUtil.like(mContext, showId, "", 2, "", new ValueCallback<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) {
                    if (baseEntity.getResult() == 1) {
                        liveInfo.setCannice(1);
                        // The count is raised locally by one after a successful like, without
                        // fetching it again. For example, 41 likes shows 42.
                        liveHotInfo.setLike_count(liveHotInfo.getLike_count() + 1);
                        liveLikeTv.setText(liveHotInfo.getLike_count() + "");
                    }
                }
            });

            BaseUtils.delayTime(1, new ValueCallback<Long>() {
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

        // Each tick adds one heart to liveLikeView. Any earlier run was disposed just above, so
        // repeated taps restart the run instead of stacking several.
        Disposable sub = subscription = v_2.D3(0, 20, 0, 100, TimeUnit.MILLISECONDS)
                .z4(AndroidSchedulers.mainThread())
                .J6(AndroidSchedulers.mainThread())
                .E6(new ValueCallback<Long>() {
                    @Override
                    public void accept(Long tick) throws Throwable {
                        liveLikeView.addFavor();
                    }
                }, new ValueCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // errors of the like animation are ignored
                    }
                });
        // Registering with rxManager ties this run to the rxManager lifecycle as well as to the
        // field used for restart and onDestroy.
        rxManager.add(sub);
    }


}
