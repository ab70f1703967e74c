package cn.zenrorio.dudumusic.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.EntryLiveBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.FlowLayout;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimWebView;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.ui.view.live.liveLike.LikeView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.SocketUtil;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;
import com.prirovio.live.player.been.TTLiveURLComposer;
import com.ss.videoarch.liveplayer.ILivePlayer;

import callback.ValueCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.p0_2;
import io.reactivex.rxjava3.disposables.Disposable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Live room page. It plays one stand's stream, shows the artist, band and PK info, gates paid
 * lives by trial time, and receives room messages over a socket.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private String showId;      //演出id
    private String shopId;     //场馆id
    private String from;      //从哪里跳转进来
    private ILivePlayer mLivePlayer;

    private LiveInfoEntity liveInfo;
    private List<LiveHotEntity> livePkHotInfoList;
    private LiveShopShowInfoEntity liveShopShowInfo;
    private LiveShopShowStandsEntity liveSeatData;

    private boolean isPkLive;   // 是否是Pk直播
    private String liveRtmp; //直播地址
    private String artistId;      //艺人id
    private boolean isFront = true;   //当前页面是否在前面
    private boolean isPaidLive;     //是否付费直播
    /**
     * Trial counters in seconds, both seeded from the ticket's remain_second. remainingTime > 0
     * lets a paid live play.
     */
    private int remainingTime,remainSecond;
    private List<IMMsgBaseEntity> waitPlayGiftAnim;
    private AtomicBoolean isPlayLiveGiftAnim = new AtomicBoolean(false); //是否正在播放礼物动画

    private Socket mSocket;
    private Disposable artistAttentionSubscription;

    private RTextView songOrderNumberTv;
    private SurfaceView liveVideoPlayer;
    private AppCompatImageView coverView;
    private LiveGiftAnimWebView liveGiftAnimWb;
    private LinearLayout topInfoLayout;
    private RelativeLayout seatNumberLayout;
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private RelativeLayout liveLineUpLayout;
    private RelativeLayout artistLayout;
    private FlowLayout multipleArtistLayout;
    private RelativeLayout bottomControlTipsCardLayout;
    private RLinearLayout singleArtistInfoLayout;
    private CustomTextView singleArtistNameTv;
    private RImageView singleArtistPhotoIv;
    private RTextView attentionArtistTv;
    private AppCompatImageView artistFansClubIv;
    private CustomTextView singleArtistSignTv;
    private LinearLayout bandInfoLayout;
    private LinearLayout bandPhotoLayout;
    private CustomTextView seatNumberTv;
    private LiveMsgAdapter liveMsgAdapter;
    private LikeView liveLikeView;
    private GifImageView playingIv;
    private RelativeLayout liveBottomLayout;
    private RelativeLayout chooseSongGuideLayout;
    private AppCompatImageView audioLiveBgIv;    // 演艺回放背景
    private AppCompatImageView horizontalScreenSwitchIv;    //横屏切换
    private AppCompatImageView rewardOrderIv;    //发布点歌
    private AppCompatImageView songOrderIv;
    AppCompatImageView tipsLayoutCardIv;
    int tipsCardNumber;
    private boolean isJumpToLogin,isHorizontal,isHorizontalClearScreen;
    private RelativeLayout liveBuyTicketsLayout ;    //购票layout
    private CustomTextView liveTryTimeTv ;    //试看时长
    private CustomTextView  liveTicketNameTv ;    //票名
    private boolean isShowTicketView = false;    //是否显示购票界面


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
            // A PK live needs at least two entries in livePkHotInfoList, one for each side.
            pkLiveTeamLayout.initTeamInfo(livePkHotInfoList.get(0), livePkHotInfoList.get(1), liveInfo.getTeams());
            pkLiveTeamLayout.setPkShowInfo(liveInfo.getTitle(), liveInfo.getLinkUrl());
        } else {
            liveLineUpLayout.setVisibility(View.VISIBLE);
            rewardOrderIv.setVisibility(View.VISIBLE);
            artistLayout.setVisibility(View.VISIBLE);
            tipsLayoutCardIv.setVisibility(View.VISIBLE);
            pkLiveTeamLayout.setVisibility(View.GONE);
            // The artist list must not be empty. With several artists, the first one's id is still
            // the one given to the adapter.
            artistId = liveInfo.getArtist().get(0).get_id(); //艺人id
            liveMsgAdapter.setArtistId(artistId);
            if (liveInfo.getArtist().size() > 1) {
                singleArtistInfoLayout.setVisibility(View.GONE);
                multipleArtistLayout.setVisibility(View.VISIBLE);
                // Old artist views are removed first, so calling this again does not duplicate
                // them.
                multipleArtistLayout.removeAllViews();
                for (LiveArtistInfoEntity artistInfoEntity : liveInfo.getArtist()) {
                    View view = View.inflate(mContext, R.layout.view_live_multiple_artist, null);
                    // Each artist needs at least one image; only the first is shown.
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
                    // A cannice above 0 counts as already followed: the follow button is hidden
                    // and only the fan-club badge may show.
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
                        // The follow countdown starts only while the follow button is shown. A
                        // successful follow disposes it.
                        artistAttentionCountdown();
                        attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new ValueCallback<BaseEntity>() {
                                    @Override
                                    public void accept(BaseEntity entity) {
                                        if (entity.getResult() == 1){
                                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                                            // Marking the entity followed keeps later redraws of
                                            // this artist from showing the follow button again.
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
                    // Logged-out users get the same follow button and handler as logged-in users
                    // who do not follow yet.
                    artistFansClubIv.setVisibility(View.GONE);
                    attentionArtistTv.setVisibility(View.VISIBLE);
                    artistAttentionCountdown();
                    attentionArtistTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.like(mContext, artistInfoEntity.get_id(), artistInfoEntity.getName(), 5, "", new ValueCallback<BaseEntity>() {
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
                // The choose-song guide is never shown during a paid live.
                if (BaseSharedPreferences.getLiveShowChooseSongGuide() && !isPaidLive) {
                    chooseSongGuideLayout.setVisibility(View.VISIBLE);
                } else {
                    chooseSongGuideLayout.setVisibility(View.GONE);
                }
                // The remaining count shows only when it is above 0 and grabbing is allowed. The
                // icon is the same either way.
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

    private void initLiveVideoInfo() {
        if (liveShopShowInfo == null) {
            return;
        }
        //显示机位
        if (liveShopShowInfo.getLive_stands() != null && liveShopShowInfo.getLive_stands().size() >= 1) {
            seatNumberLayout.setVisibility(View.VISIBLE);
            // The label is "机位" plus the stand count on a new line, e.g. 3 stands give "机位\n3".
            seatNumberTv.setText("机位\n" + liveShopShowInfo.getLive_stands().size());
        } else { //如果没有机位出现，管理员或艺人展示默认机位
            // With no stands, only users allowed to go live still see the seat button, showing 0.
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
            // When live_status > 0, live_stands must hold at least one stand. The first stand is
            // the one played and kept as liveSeatData.
            liveRtmp = liveShopShowInfo.getLive_stands().get(0).getLive_rtmp();
            liveSeatData = liveShopShowInfo.getLive_stands().get(0);

            // Reads isPaidLive and remainingTime as initPaidLive left them. A paid live plays only
            // while trial time remains, and never for a logged-out user.
            if (!isPaidLive || remainingTime > 0) {
                //没登陆锁住
                if (isPaidLive && !UserInfoUtils.isLogin()) {
                    // This early return also skips the kit card count and the like images below.
                    return;
                }
                livePlay(liveRtmp);
                setAudioLive(liveShopShowInfo.getLive_stands().get(0));
            }
        } else {
            liveVideoPlayer.setVisibility(View.GONE);
            audioLiveBgIv.setVisibility(View.GONE) ;
            // liveInfo must already be set here; only liveShopShowInfo is null-checked above.
            if (!TextUtils.isEmpty(liveInfo.getShowImage())) {
                ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
            }
        }
        tipsCardNumber = liveShopShowInfo.getKit_card_count();
        setTipsCardNumber();
        //点赞
        liveLikeView.addLikeImages(liveShopShowInfo.getNice_images());
    }

    private void initPaidLive() {
        // Users with the artist role, users allowed to go live, user type 2, and the case where
        // the ticket view is turned off all skip the ticket gate and are treated as free.
        if (!UserInfoUtils.getUserRole().equals(UserRoleType.艺人.toString()) && !UserInfoUtils.getIsAllowLive()
                && UserInfoUtils.getUserType() != 2 && isShowTicketView){
            if (liveInfo.getTicket() != null && liveInfo.getTicket().getStatus() == 0) {
                //是否登录
                if (!UserInfoUtils.isLogin()){
                    jumpLogin();
                    return;
                }
                liveBuyTicketsLayout.setVisibility(View.VISIBLE);
                liveBuyTicketsLayout.setOnClickListener(this);
                liveTicketNameTv.setText(liveInfo.getTicket().getName());
                playingIv.setVisibility(View.VISIBLE);
                ((GifDrawable) playingIv.getDrawable()).F(0);
                ((GifDrawable) playingIv.getDrawable()).start();
                // Seeded from the ticket only while remainingTime is still 0, so a later call
                // keeps the countdown in progress instead of restarting it. Both counters start
                // equal, e.g. remain_second 90 gives 90.
                if (remainingTime == 0){
                    remainingTime = remainSecond = liveInfo.getTicket().getRemain_second() ;
                }
                if (remainSecond > 0){
                    liveTryTimeTv.setTextColor(Color.parseColor("#6CDB9F"));
                    // Seconds are converted to milliseconds for TimeUtils, e.g. 90 s becomes 90000
                    // ms.
                    liveTryTimeTv.setText("试看" + TimeUtils.getTime(remainSecond * 1000)) ;
                }else {
                    liveTryTimeTv.setTextColor(Color.parseColor("#66202020"));
                    liveTryTimeTv.setText("试看结束");
                    remainSecond = 0 ;
                    // The fragment is switched only while the page is in front.
                    if (isFront) {
                        switchToFragment(16);
                    }
                }

                // isPaidLive is set only after the views are updated, and initLiveVideoInfo reads
                // it later.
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

    private void initSocket() {
        // Tears down any earlier connection before opening a new one, so repeated calls leave one
        // socket with one "message" listener.
        if (mSocket != null) {
            mSocket.v();
            mSocket.r() ;
            mSocket = null ;
        }
        mSocket = SocketUtil.initSocket(ServerTypeConstant.SOCKET_LIVE_URL, "usertoken=" + UserInfoUtils.getUserToken() + "&shopid=" + shopId);
        if (mSocket != null) {
            mSocket.s();
            //连接上了加入演出
            enterShowAndGetMsg();
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    for (int i = 0; i < args.length; i++) {
                        // Each argument is cast to JSONObject. One with no "data" key throws
                        // JSONException, which is only logged; the remaining arguments are still
                        // handled.
                        JSONObject jsonObject = (JSONObject) args[i];
                        try {
                            // Socket.IO delivers events off the main thread, so the payload is
                            // moved to the main thread before processIMMsg touches views. Errors
                            // thrown while handling it go to the empty error consumer and are
                            // dropped.
                            p0_2.just(jsonObject.getString("data"))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ValueCallback<String>() {
                                        @Override
                                        public void accept(String s) throws Throwable {
                                            processIMMsg(s);
                                        }
                                    },new ValueCallback<Throwable>() {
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

    private void jumpLogin(){
        // In landscape the page only records isJumpToLogin and rotates back to portrait. The login
        // page is not opened from here in that case.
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

        // Toggles the landscape clear screen. The switch icon is hidden while the bars are
        // cleared.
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


    private void leaveLive() {
        // 结束播放
        mLivePlayer.stop();
        //退出直播间
        postTryTime();
        HttpRetrofit.getPrefixServer().postLeaveLive(new EntryLiveBody(showId, UserInfoUtils.getUserToken(), shopId, from))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new ValueCallback<BaseEntity>() {
                    // The leave result and any error are ignored, so leaving never shows an error.
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new ValueCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void liveGiftAnimEnd(){
        isPlayLiveGiftAnim.set(false);
        liveGiftAnimWb.setVisibility(View.GONE);
        // Once the flag is cleared, the next queued gift starts, so queued gifts play one at a
        // time.
        if (waitPlayGiftAnim.size() > 0){
            showLiveGiftAnimation();
        }
    }

    private void liveGiftAnimStart(){
        liveGiftAnimWb.setVisibility(View.VISIBLE);
        isPlayLiveGiftAnim.set(true);
        // Requires at least one queued animation; the queue head is the one now playing and is
        // removed here.
        waitPlayGiftAnim.remove(0);
    }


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

    private void onOrientationChanged(){
        // The flag is flipped before the clear-screen state is undone. A cleared landscape layout
        // is restored, bars visible and isHorizontalClearScreen false, before rotating.
        isHorizontal = !isHorizontal ;
        //横屏清屏
        if (isHorizontalClearScreen){
            landscapeClearScreen();
        }
        setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
