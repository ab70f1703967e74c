package cn.zenrorio.dudumusic.ui.activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveMsgAdapter;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveEntrySiteEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LivePkTipsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgCommentEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.EntryLiveBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.live.PkLiveTeamInfoView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import io.reactivex.rxjava3.core.p0_2;
import io.reactivex.rxjava3.core.u0_2;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function5;
import java.util.HashMap;
import java.util.List;

public class LiveActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatImageView coverView;
    private RelativeLayout liveBottomInfoLayout;
    private RecyclerView barrageRv;
    private int openFragmentPosition = -1, tipsNumber;
    private boolean isHorizontal, isPkLive;
    private String from, showId, shopId, currentDate;
    private LiveInfoEntity liveInfo;
    private LiveHotEntity liveHotInfo;
    private LiveEntrySiteEntity liveEntryData;
    private int openView;
    private SparseArray<Fragment> sparseArray = new SparseArray<>(8);
    private LiveShopShowInfoEntity liveShopShowInfo;
    private List<LiveHotEntity> livePkHotInfoList;
    private PkLiveTeamInfoView pkLiveTeamLayout;
    private LiveShopShowStandsEntity liveSeatData;
    private List<LiveBannerEntity> liveBannerData;
    private List<LiveFansClubsEntity> userFansClubList;
    private List<IMMsgBaseEntity> liveMsgList;
    private LiveMsgAdapter liveMsgAdapter;
    private ShareImgUtil shareShowUtil;

    private void dataInitRequest(boolean isNext) {
        if (isNext) {
            Fragment fragment = sparseArray.get(openFragmentPosition);
            if (fragment != null) {
                // Runs a transaction on the open panel with the bottom slide animations, then
                // resets openFragmentPosition to -1 so no panel counts as open.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out).y(fragment).q();
                openFragmentPosition = -1;
                liveBottomInfoLayout.setClickable(false);
            }
            // Cached fragments are dropped so they are rebuilt for the reloaded room.
            sparseArray.clear();
        }
        //获取直播间信息和礼物历史
        rxManager.add(HttpRetrofit.getPrefixServer().getLiveInfo(showId, shopId, UserInfoUtils.getUserToken()).flatMap(new Function<BaseEntity<LiveInfoEntity>, u0_2<List<LiveGiftHistoryEntity>>>() {
            @Override
            public u0_2<List<LiveGiftHistoryEntity>> apply(BaseEntity<LiveInfoEntity> entity) throws Throwable {
                // A result of -10002 clears stored user info and the sign, opens login and ends
                // the chain with an error, so none of the follow-up requests run.
                if (entity.getResult() == -10002) {
                    UserInfoUtils.clearUserInfo();
                    BaseSharedPreferences.saveUserSign("");
                    jumpLogin();
                    return p0_2.error(new Exception(entity.getError()));
                } else {
                    liveInfo = entity.getData();
                    // The server's shop id replaces the one passed in, so every later request and
                    // the open-live cache key use it.
                    shopId = liveInfo.getShopid();
                    // IS_OPEN_LIVE is cached per shop: the first visit stores false for
                    // Constant.SHOP_ID and true for any other shop, and later visits reuse the
                    // stored value instead of recomputing it.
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
                    // A differing server _id replaces showId before it is used by the PK requests
                    // and by sharing.
                    if (liveInfo != null && liveInfo.get_id() != null && !liveInfo.get_id().equals(showId)) {
                        showId = entity.getData().get_id();
                    }
                    // PK rooms zip five requests and non-PK rooms zip four; zip emits only when
                    // every request succeeds, so one failure drops the whole load.
                    if (liveInfo != null && liveInfo.getActivityType() != null && liveInfo.getActivityType().equals("PK")) {
                        isPkLive = true;
                        return p0_2.zip(HttpRetrofit.getPrefixServer().getPkLiveHotInfo(showId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveShowInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(), null), HttpRetrofit.getPrefixServer().getLivePkTipsData(UserInfoUtils.getUserToken(), showId), HttpRetrofit.getPrefixServer().getLiveBannerData(shopId, UserInfoUtils.getUserToken()),
                                new Function5<BaseEntity<List<LiveHotEntity>>, BaseEntity<LiveShopShowInfoEntity>, BaseEntity<List<LiveGiftHistoryEntity>>, BaseEntity<LivePkTipsEntity>, BaseEntity<List<LiveBannerEntity>>, List<LiveGiftHistoryEntity>>() {
                                    @Override
                                    public List<LiveGiftHistoryEntity> apply(BaseEntity<List<LiveHotEntity>> liveHotEntity, BaseEntity<LiveShopShowInfoEntity> liveShopShowInfoEntity, BaseEntity<List<LiveGiftHistoryEntity>> liveGiftHistoryEntity, BaseEntity<LivePkTipsEntity> pkTipsEntity, BaseEntity<List<LiveBannerEntity>> bannerData) throws Throwable {
                                        livePkHotInfoList = liveHotEntity.getData();
                                        // Index 2 of the PK hot list becomes the single
                                        // liveHotInfo, so the response must hold at least three
                                        // entries or the whole zip fails into the empty error
                                        // consumer.
                                        liveHotInfo = livePkHotInfoList.get(2);
                                        liveShopShowInfo = liveShopShowInfoEntity.getData();
                                        // The PK tips payload must be present, because its count
                                        // is read without a null check.
                                        tipsNumber = pkTipsEntity.getData().getCount();
                                        liveBannerData = bannerData.getData();
                                        return liveGiftHistoryEntity.getData();
                                    }
                                });
                    } else {
                        isPkLive = false;
                        return p0_2.zip(HttpRetrofit.getPrefixServer().getLiveHotInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveShowInfo(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getShopLiveGiftHistory(shopId, UserInfoUtils.getUserToken(), null), HttpRetrofit.getPrefixServer().getLiveBannerData(shopId, UserInfoUtils.getUserToken()), new Function4<BaseEntity<LiveHotEntity>, BaseEntity<LiveShopShowInfoEntity>, BaseEntity<List<LiveGiftHistoryEntity>>, BaseEntity<List<LiveBannerEntity>>, List<LiveGiftHistoryEntity>>() {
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
                // Runs on the main thread through io_main, after the zip has filled liveInfo,
                // liveHotInfo, liveShopShowInfo and liveBannerData.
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
                // The socket and gift history are set up only on the first load; a reload only
                // re-checks orientation.
                if (!isNext) {
                    //初始连接直播间socket
                    initSocket();
                    //初始化礼物历史
                    initGiftHistory();
                    //默认打开
                    if (openView != -1) {
                        // openView 8 opens song choosing as an activity, and only for a logged-in
                        // user; every other value opens a fragment.
                        if (openView == 8) {
                            if (UserInfoUtils.isLogin()) {
                                if (liveShopShowInfo != null && liveInfo != null && liveShopShowInfo.isShowGrabSongButton()) {
                                    // With no currentDate, the playbill date and the start time
                                    // are used instead.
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
                        onOrientationChanged();
                    }
                }
                // Share failures are ignored; a successful share opens the image preview for the
                // current showId.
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
        // Posts the room entry and fetches up to 20 messages in parallel; the entry result is
        // handled inside the zip function before the list is returned.
        rxManager.add(p0_2.zip(HttpRetrofit.getPrefixServer().postEntryLive(new EntryLiveBody(showId, UserInfoUtils.getUserToken(), shopId, from)), HttpRetrofit.getPrefixServer().getLiveMsgInfo(showId, "-1", 20, -1, shopId), new BiFunction<BaseEntity<LiveEntrySiteEntity>, BaseEntity<List<IMMsgBaseEntity>>, List<IMMsgBaseEntity>>() {
            @Override
            public List<IMMsgBaseEntity> apply(BaseEntity<LiveEntrySiteEntity> liveEntrySiteEntity, BaseEntity<List<IMMsgBaseEntity>> listBaseEntity) throws Throwable {
                // Unlike the room-info load, the -10002 branch here still returns the message
                // list, leaving liveEntryData unset.
                if (liveEntrySiteEntity.getResult() == -10002) {
                    UserInfoUtils.clearUserInfo();
                    BaseSharedPreferences.saveUserSign("");
                    jumpLogin();
                } else {
                    liveEntryData = liveEntrySiteEntity.getData();
                    // Fan clubs are kept only when the entry response belongs to the current
                    // user's token.
                    if (liveEntryData.getUser().getUsertoken().equals(UserInfoUtils.getUserToken())) {
                        userFansClubList = liveEntryData.getFans_clubs();
                    }
                }
                return listBaseEntity.getData();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<IMMsgBaseEntity>>() {
            @Override
            public void accept(List<IMMsgBaseEntity> msgList) {
                liveMsgList.clear();
                if (msgList.size() > 0) {
                    // Messages are copied in reverse order, so a response of [c, b, a] becomes [a,
                    // b, c].
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        IMMsgBaseEntity baseEntity = msgList.get(i);
                        // The value must be a String here; SONG and COMMENT values are parsed from
                        // JSON into IMMsgCommentEntity, and other types keep the raw string.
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
                // The start time is in seconds; multiplying by 1000L keeps the math in long, since
                // e.g. 1,700,000,000 × 1000 would overflow int. When isExceedTime reports false, a
                // tip entry and the cover image are added.
                if (!TimeUtils.isExceedTime(TimeUtils.longToString(liveShopShowInfo.getStarttime() * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                    IMMsgBaseEntity videoLiveTipsEntity = new IMMsgBaseEntity();
                    videoLiveTipsEntity.setShopName(liveShopShowInfo.getTipMessage());
                    videoLiveTipsEntity.setMsgtype("shop");
                    // The tip entry goes straight into the list, while the shop entry below goes
                    // through addLiveMsg.
                    liveMsgList.add(videoLiveTipsEntity);
                    if (!TextUtils.isEmpty(liveInfo.getShowImage())) {
                        ViewUtil.loadImg(mContext, liveInfo.getShowImage(), coverView, R.drawable.img_show_normal_bg);
                    }
                }
                IMMsgBaseEntity shopMsgEntity = new IMMsgBaseEntity();
                shopMsgEntity.setShopName(liveShopShowInfo.getShop_name());
                shopMsgEntity.setShopImg(liveShopShowInfo.getShop_image());
                shopMsgEntity.setMsgtype("shop");
                addLiveMsg(shopMsgEntity);
                //开启pk队伍提示倒计时
                if (isPkLive) {
                    // Both countdowns read liveEntryData, which is only assigned when the entry
                    // result was not -10002.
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

}
