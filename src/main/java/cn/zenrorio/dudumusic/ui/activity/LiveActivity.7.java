package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMGiftMsgEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgAwardInfoEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgEnterValueEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetTipsCardEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgLivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgSongEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.LiveHttpClient;
import cn.zenrorio.dudumusic.http.postBody.PushLiveBannerClickBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimWebView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovio.live.player.LivePlayerBuilder;
import com.ss.videoarch.liveplayer.ILiveListener;
import com.ss.videoarch.liveplayer.ILivePlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fragments are keyed by position. Eight is only the initial capacity.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);

    private AppCompatImageView audioLiveBgIv;
    private boolean isHorizontal;
    private LiveInfoEntity liveInfo;
    private List<LiveGiftHistoryEntity> liveGiveGiftList;
    private RelativeLayout liveBuyTicketsLayout;
    private RelativeLayout giveGiftUserPhotoLayout;//礼物列表
    private CustomTextView giftCountTv;//礼物数量
    private AppCompatImageView giftImgIv;//一线礼物图片
    private RLinearLayout giftHistoryLayout;//一线礼物信息layout
    private boolean isShowTicketView=false;

    private RImageView tipsUserPhoto;
    private RelativeLayout tipsBgLayout;
    private RTextView tipsCardNumberTv;
    private CustomTextView tipsDescriptionTv;
    private AppCompatImageView tipsImgIv;
    private BabushkaText tipsUserName;
    int tipsCardNumber;

    private RelativeLayout liveBottomInfoLayout, liveHorizontalInfoLayout;

    /**
     * These flags mark whether the entry-banner chain and the PK-tips chain are running.
     */
    private AtomicBoolean userLevelEntryLayoutAnimateShow = new AtomicBoolean(false);
    private AtomicBoolean tipsAnimateShow = new AtomicBoolean(false);

    private FragmentTransaction transaction;

    private SurfaceView liveVideoPlayer;
    private ILivePlayer mLivePlayer;
    private int remainingTime;

    /**
     * Fire-and-forget: both the result and any error are ignored.
     */
    private void pushLiveBannerClick(String id){
        HttpRetrofit.getPrefixServer().postLiveBannerClick(new PushLiveBannerClickBody(id, UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(baseEntity -> {
                }, throwable -> {
                });


    }

    private void setAudioLive(LiveShopShowStandsEntity entity) {
        // Only the "audio" live type shows the background image. The original image data is kept
        // in the disk cache.
        if(entity.getLive_type().equals("audio")){
            audioLiveBgIv.setVisibility(View.VISIBLE);
            GlideConfig.with(mContext).load(entity.getBackground()).diskCacheStrategy(DiskCacheStrategy.DATA).into(audioLiveBgIv);
        }else {
            audioLiveBgIv.setVisibility(View.GONE);
        }
    }

    private void setGiftHistory() {
        if (isHorizontal) {
            giftHistoryLayout.setVisibility(View.INVISIBLE);
        } else {
            giftHistoryLayout.setVisibility(View.VISIBLE);
        }
        // At most three senders are shown. The loop runs from the last shown entry down to index
        // 0, so entry 0 is added last and is drawn on top. An empty list clears the row and adds
        // nothing.
        int maxShowCount = liveGiveGiftList.size() > 3 ? 3 : liveGiveGiftList.size();
        giveGiftUserPhotoLayout.removeAllViews();
        for (int index = maxShowCount - 1; index >= 0; index--) {
            LiveGiftHistoryEntity entity = liveGiveGiftList.get(index);
            RImageView userPhotoIv =
                    (RImageView) View.inflate(mContext, R.layout.view_topic_banner_rank, null);
            // Msgtype decides which entity class getValue() is cast to. Unknown types still get an
            // avatar view, but it has no image loaded.
            switch (entity.getMsgtype()) {
                case "SONG":
                    IMMsgSongEntity songEntity = (IMMsgSongEntity) entity.getValue();
                    ViewUtil.loadImg(mContext, songEntity.getUserimage(), userPhotoIv,
                            R.drawable.userpic);
                    // Only entry 0 sets the large gift image and the count label. The other
                    // entries contribute just their avatar.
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
            // Each avatar sits further right as index falls: left margin = 4dp * (maxShowCount -
            // index) + 4dp. With three entries, index 2 gets 8dp, index 1 gets 12dp and index 0
            // gets 16dp, so entry 0 ends up rightmost.
            params.leftMargin = (BaseUtils.dp2px(mContext, 4) * (maxShowCount - index)) + BaseUtils.dp2px(mContext,
                    4);
            userPhotoIv.setLayoutParams(params);
        }
    }

    //租借门票时效监听
    private Disposable showTicketObservable;
    private void setShowTicketView(){
        // Cancel any earlier expiry timer so that only one timer can clear the ticket state.
        if(showTicketObservable!=null&&!showTicketObservable.isDisposed()){
            showTicketObservable.dispose();
        }
        // Ticket start and end are in seconds and are scaled to milliseconds. The 1000L keeps the
        // multiplication in long arithmetic.
        if(TimeUtils.isEffectiveDate(liveInfo.getTicket().getStart()*1000L,liveInfo.getTicket().getEnd()*1000L,"yyyy-MM-dd HH:mm")){
            isShowTicketView=true;
            // The timer fires when the ticket ends. For example, an end time 90 s from now gives a
            // delay of about 90000 ms.
            long delay=liveInfo.getTicket().getEnd()*1000L-System.currentTimeMillis();
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // onSubscribe runs during the subscribe call, so this field is already
                            // set when it is added to rxManager below.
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
                            // On expiry the live stops counting as paid and the buy-ticket bar is
                            // hidden. The fragment is closed only if position 16 is the one open.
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
        // Outside the ticket window no timer is started.
        isShowTicketView=false;
    }

    //显示道具 数量
    final void setTipsCardNumber() {
        // A count of zero or less hides the badge instead of showing "0".
        if (tipsCardNumber <= 0) {
            tipsCardNumberTv.setVisibility(View.GONE);
        } else {
            tipsCardNumberTv.setVisibility(View.VISIBLE);
            tipsCardNumberTv.setText(tipsCardNumber +"");
        }
    }




    //初始化直播器
    private void setupPlayer() {
        // The display mode is set before the player is built and bound to the surface.
        initDisPlayMode();
        LivePlayerBuilder livePlayerBuilder = LivePlayerBuilder.newBuilder(getApplicationContext());
        livePlayerBuilder.setListener(new ILiveListener.Stub() {
            @Override
            public void onCompletion() {
                paidLiveStop();
            }

            @Override
            public void onFirstFrame(boolean b) {
                // The paid countdown starts on the first frame, and only while time remains.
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
        // The surface is attached after the options are set on the built player.
        mLivePlayer.setSurfaceHolder(liveVideoPlayer.getHolder());
    }

    private List<IMMsgEnterValueEntity> showLevelUser;
    private RRelativeLayout fansClubLayout;//粉丝团标签
    private RLinearLayout userLevelEntryLayout;
    private CustomTextView fansClubNameTv;
    private AppCompatImageView fansClubLevelIv;
    private AppCompatImageView userPositionIv;
    private AppCompatImageView userLevelIv;
    private CustomTextView userNameTv;
    private String artistId;

    /**
     * Shows the head of showLevelUser, so the list must not be empty. Each entry stays for 2 s.
     * Then it is removed and the next one is shown, until the list is empty.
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
            // The fan-club tag appears only for the club whose id matches artistId, with status 1,
            // the global switch on, and level 5 or higher. Every other path hides the tag and
            // deselects the layout.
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
        // Singer and artist roles always get the big_v badge. Other users get their auth icon if
        // they have one; otherwise no badge is shown.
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
                    // Clearing the flag lets the next arriving entry start a new display chain.
                    userLevelEntryLayoutAnimateShow.set(false);
                }
            }
        });
    }


    //礼物动画
    private AtomicBoolean isPlayLiveGiftAnim = new AtomicBoolean(false); //礼物动画播放状态
    private List<IMMsgBaseEntity> waitPlayGiftAnim;  //播放礼物动画列表
    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation;//礼物动画数据
    private boolean isDownLoadAnimFile;  //是否在下载礼物动画文件
    private LiveGiftAnimWebView liveGiftAnimWb;

    /**
     * Does nothing while an animation plays, while animation files are downloading, or when the
     * queue is empty.
     */
    private void showLiveGiftAnimation() {
        if (isPlayLiveGiftAnim.get() || waitPlayGiftAnim.size() <= 0 || isDownLoadAnimFile) {
            return;
        }
        try {
            IMMsgBaseEntity entity = waitPlayGiftAnim.get(0);
            String gifType = "";
            // Only VP and AWARD messages carry a gifType. For other types gifType stays empty and
            // the method returns without playing.
            switch (entity.getMsgtype()) {
                case "VP":
                    gifType = ((IMGiftMsgEntity) entity.getValue()).getGifType();
                    break;
                case "AWARD":
                    gifType = ((IMMsgAwardInfoEntity) entity.getValue()).getGifType();
                    break;
            }
            // The animation plays only when its HTML file exists locally. A gifType with no entry
            // in liveGiftAnimation throws here and is handled by the catch below.
            if (TextUtils.isEmpty(gifType) || !FileUtils.isFileExists(liveGiftAnimation.get(gifType).getHtmlPath())) {
                return;
            }
            liveGiftAnimStart();
            liveGiftAnimWb.showGiftHtmlPath(liveGiftAnimation.get(gifType).getHtmlPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad cast or a missing map entry, drops the head entry.
            waitPlayGiftAnim.remove(0);
        }
    }


    //    PK送惩罚道具通知
    private RelativeLayout tipsMainLayout;
    private List<IMMsgLivePkTipsEntity> showPkTips;

    /**
     * Shows the head of showPkTips, so the list must not be empty. Each tip stays for 2000 ms
     * before the next one is shown.
     */
    private void showTipsLayout() {
        IMMsgLivePkTipsEntity entity = showPkTips.get(0);
        ViewUtil.loadImg(mContext, entity.getUserimage(), tipsUserPhoto);
        ViewUtil.loadImg(mContext, entity.getLkitimage(), tipsImgIv);
        // Team code 1 uses the red background and name color. Any other code uses blue.
        tipsBgLayout.setBackgroundResource(entity.getTeamCode() == 1 ? R.drawable.bg_live_pk_tips_team_red :
                R.drawable.bg_live_pk_tips_team_blue);
        tipsUserName.reset();
        // The line is built as sender name, "对", team name and content, all at 13sp.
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
                    // Clearing the flag lets a later tip start a new chain.
                    tipsAnimateShow.set(false);
                }
            }
        }, 2000);
    }

    private int openFragmentPosition = -1;


    private boolean isPaidLive;

    private void switchToHorizontalFragment(int fragmentPosition) {
        // Only positions 10 and 11 open in the horizontal container. Any other position is
        // ignored.
        if (fragmentPosition != 10 && fragmentPosition != 11) {
            return;
        }
        // The switch runs after 50 ms and is tied to rxManager.
        BaseUtils.delayTime(rxManager, 50, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment;
                // Each fragment is created once, cached in sparseArray by position and tagged with
                // its key. Later calls reuse it.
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
                // The target fragment is shown and every other cached fragment is hidden in the
                // same transaction.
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
                // Recorded after commit. Ticket expiry checks it to decide whether to close the
                // open fragment.
                openFragmentPosition = fragmentPosition;
            }
        });

    }

    AtomicBoolean isShowTipsCardAnimation = new AtomicBoolean(false);
    //    等待播放云音卡动画数据
    List<IMMsgGetTipsCardEntity> waitTipsCardAnimation;

    //道具云音卡动画展示
    final void tipsCardAnimation() {
        // getAndSet claims the flag atomically, so a second caller returns while a card is
        // pending.
        if (isShowTipsCardAnimation.getAndSet(true) || waitTipsCardAnimation.size() <= 0) {
            return;
        }
        IMMsgGetTipsCardEntity entity = waitTipsCardAnimation.get(0);
        // The card image is fetched off the main thread and the dialog is shown on the main
        // thread.
        ViewUtil.getImgPhoto(mContext, entity.getCons_image()).compose(RxSchedulers.io_main()).subscribe(photoPath -> {
            showDialog(CustomLiveTipsCardDialog.showTipsCardDialog(mContext, entity.getMessages(),
                    entity.getTipskit_number(), BitmapFactory.decodeFile(photoPath), v -> {
                        // Closing the dialog releases the flag, drops the shown card and shows the
                        // next one if any remain.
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
}
