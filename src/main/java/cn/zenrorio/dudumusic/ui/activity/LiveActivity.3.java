package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveBannerEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftAnimationEntity;
import cn.zenrorio.dudumusic.entity.live.LiveGiftHistoryEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.entity.live.LiveInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveShopShowStandsEntity;
import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgBaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.play.DisplayMode;
import cn.zenrorio.dudumusic.ui.BaseActivity;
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
import cn.zenrorio.dudumusic.ui.fragment.live.LivePkHotRankFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveRewardFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveRewardHorizontalFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveShowTableFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTicketPayFragment;
import cn.zenrorio.dudumusic.ui.fragment.live.LiveTipsCardFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.LiveBannerView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.live.LiveGiftAnimationLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.download.DownloadInfo;
import cn.zenrorio.dudumusic.util.download.DownloadManager;

import functions.MapFunction;
import functions.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 直播间
 */

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private LiveHotEntity liveHotInfo;//热度信息 关注人数
    private LiveInfoEntity liveInfo;//直播间信息


    private List<LiveBannerEntity> liveBannerData;//直播间网页 活动数据
    private LiveBannerEntity clickBanner;//选中的数据
    private List<LiveGiftHistoryEntity> liveGiveGiftList;//礼物数据
    private HashMap<String, LiveGiftAnimationEntity> liveGiftAnimation;//礼物动画
    private List<LiveGiftAnimationEntity> liveGift;//礼物动画

    private List<IMMsgBaseEntity> waitPlayGiftAnim;//等待播放的礼物动画
    private boolean isDownLoadAnimFile;//是否正在下载动画文件

    private LiveShopShowInfoEntity liveShopShowInfo;
    private master.flame.danmaku.controller.IDanmakuView liveBarrageView;//弹幕
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser mParser;//设置解析器
    private master.flame.danmaku.danmaku.model.android.DanmakuContext barrageContext;//设置配置
    private boolean isHorizontal;//是否横屏
    private boolean isPkLive;//是否是pkLive
    private boolean isPaidLive;//是否是付费直播间
    private int remainingTime;//倒计时剩余时间
    private CustomTextView liveFireTv, liveLikeTv;
    private RTextView liveViewersTv;//观看人数
    private LinearLayout liveUserPhotoLayout;
    private SurfaceView liveVideoPlayer;//直播播放器
    private FrameLayout liveVideoPlayerContainer;//视频播放器的父布局
    private DisplayMode displayMode;//videoMode适配播放器填充
    private int videoWidth, videoHeight;//视频分辨率
    private LiveShopShowStandsEntity liveSeatData;
    private String fansClubRules;//得到粉丝团的规则链接
    private LiveGiftAnimationLayout giftLayout;//礼物动画
    private LiveBannerView liveBand;
    private LiveHotPointsEntity atUser;
    private String shopId, artistId, showId;//店铺id,艺人id,直播间id
    private String currentDate;
    /**
     * Builds the panel fragment for an index and fills its arguments from the current room fields
     * (shopId, showId, liveInfo and so on). Index 8, or any index without a case, returns null, so
     * callers must handle a null fragment. Indices must stay in step with getFragmentByKey.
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
                    // Arguments stay unset when liveInfo is null. Only the first artist is passed,
                    // or null when there is no artist list.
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
                // A pending @-mention is handed to the new comment panel once and then cleared, so
                // opening the panel again does not prefill it.
                if (atUser!=null){
                    ((LiveCommentFragment) fragment).setAtUser(atUser.getNickname(),atUser.getUsertoken());
                    atUser = null;
                }
                break;
            case 5:
                Bundle bundleHistory = new Bundle();
                bundleHistory.putString("shopId", shopId);
                // Falls back to the show start time when no date has been chosen, whether null or
                // empty.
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
                // The cast needs getTeams() to hold an ArrayList at runtime; any other List type
                // throws ClassCastException.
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
                // The final flag is true only when the show info has a non-empty live_stands list.
                fragment.setArguments(LiveTicketPayFragment.getLiveTicketPayBundle(liveInfo.getTicket().getActivity_id(), liveInfo.getTicket().getTicket_id(), shopId, liveInfo.getShopname(), liveHotInfo.getWatch_count(), liveShopShowInfo.getLive_stands()!=null&&liveShopShowInfo.getLive_stands().size()>0));
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Maps a panel index to its fragment tag. An index with no case returns the empty string.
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
     * Short form for callers that only have the ids. It passes "" and -1 for the two remaining
     * parameters of the five-argument overload.
     */
    public static Bundle getLiveDataBundle(String shopId, String shopShowId, String artistId) {
        return getLiveDataBundle(shopId, shopShowId, "", -1, artistId);
    }
    private void getLiveGiftAnimation() {
        // The flag is raised before the request. It is cleared here only when nothing needs
        // downloading or the request fails; when downloads are queued it stays raised.
        isDownLoadAnimFile = true;
        if (liveGift != null && liveGift.size() > 0) {
            // Walks the cache backwards so that removing by index does not skip the element after
            // the removed one. Entries whose unpacked file no longer exists are dropped, so they
            // count as new below and get downloaded again.
            for (int i = liveGift.size() - 1; i >= 0; i--) {
                if (!FileUtils.isFileExists(liveGift.get(i).getHtmlPath())) {
                    liveGift.remove(i);
                }
            }
        }
        HttpRetrofit.getPrefixServer().getLiveGiftAnimationInfo().map(new MapFunction<BaseEntity<List<LiveGiftAnimationEntity>>, List<DownloadInfo>>() {
            @Override
            public List<DownloadInfo> apply(BaseEntity<List<LiveGiftAnimationEntity>> baseEntity) throws Throwable {
                List<DownloadInfo> downloadInfos = new ArrayList<>();
                if (liveGift != null) {
                    for (LiveGiftAnimationEntity entity : baseEntity.getData()) {
                        boolean update = true;
                        for (LiveGiftAnimationEntity entityCache : liveGift) {
                            // A server entry counts as new only when no cached entry has the same
                            // MD5 string. Any match, even under a different id, skips it.
                            if (entity.getMD5Str().equals(entityCache.getMD5Str())) {
                                update = false;
                                break;
                            }
                        }
                        if (update) {
                            // Only zip URLs are queued. A new entry is added to the cache in the
                            // same step, so a non-zip entry is neither cached nor downloaded in
                            // this branch.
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
                    // First run with no cache: the whole server list becomes the cache, including
                    // non-zip entries, but only zip URLs are queued for download.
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
        }).compose(RxSchedulers.<List<DownloadInfo>>io_main()).subscribe(new ValueCallback<List<DownloadInfo>>() {
            @Override
            public void accept(List<DownloadInfo> downloadInfos) {
                // With downloads queued, the id map is not filled here. With nothing to download,
                // every cached entry is registered by id and any queued gift animations are played
                // at once.
                if (downloadInfos.size() > 0) {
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
        }, new ValueCallback<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure only the flag is cleared. The id map is not refreshed and queued
                // animations are not replayed from here.
                isDownLoadAnimFile = false;
            }
        });
    }


    private void initBarrage() {
        liveBarrageView.hide();
        barrageContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Type 1 is the right-to-left rolling type. It is capped at 5 lines, and overlap is
        // allowed for it and for type 5.
        int rollingType = 1;//滚动的方向 固定为:从右到左
        maxLinesPair.put(rollingType, 5);  //滚动弹幕最大显示5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(rollingType, true);
        overlappingEnablePair.put(5, true);
        barrageContext.G(2, 3).K(false).W(1.2f).V(1.2f).R(maxLinesPair).u(overlappingEnablePair).F(40);

        if (liveBarrageView != null) {
            // The parser yields an empty set, so the barrage view starts with no items.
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
                    // start() is called only once the view reports prepared. Starting before
                    // prepare() finishes would have nothing set up to draw.
                    liveBarrageView.start();
                }
            });
            liveBarrageView.prepare(mParser, barrageContext);
            liveBarrageView.s(true);
        }
    }

    private void initDisPlayMode() {
        displayMode = new DisplayMode();
        displayMode.setContainerView(liveVideoPlayerContainer);
        displayMode.setDisplayView(liveVideoPlayer);
        displayMode.setDisplayMode(4);
        // Runs on every layout change of the container, for example after switching between
        // landscape and portrait. It passes the current orientation and refits the last known
        // video size, but only once seat data has loaded.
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
     * Needs liveGiveGiftList to be non-null. The second entry is passed before the first, so the
     * first is applied last. USEKIT messages are never shown as gift items, but the history is
     * still set whenever the list is non-empty.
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

    private void initLiveBannerData() {
        if (liveBannerData != null && liveBannerData.size() > 0) {
            liveBand.setVisibility(View.VISIBLE);
            liveBand.setImageIsRadius(true);
            liveBand.setLiveBanner(liveBannerData);
            liveBand.setItemOnClickListener(new LiveBannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Once trial time has run out in a paid room, banner clicks only show the
                    // buy-ticket toast. Nothing opens and nothing is reported.
                    if(remainingTime<=0&&isPaidLive){
                        BaseUtils.toastSuccessShow(mContext,"试看已结束，请购票继续观看");
                        return;
                    }
                    clickBanner = liveBannerData.get(position);
                    // Types other than "web" and "activity" open no panel, but the click is still
                    // reported below.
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

    private void initLiveHot() {
        if (liveHotInfo != null) {
            liveFireTv.setText(liveHotInfo.getTotal()+"");
            liveLikeTv.setText(liveHotInfo.getLike_count()+"");
            liveViewersTv.setText(liveHotInfo.getWatch_count()+ "人观看");
            // Cleared first so that repeated refreshes replace the avatars instead of stacking
            // them.
            liveUserPhotoLayout.removeAllViews();
            if(liveHotInfo.getPoints()!=null) {
                // Shows at most three avatars, e.g. 5 points give 3 and 2 points give 2. Each is
                // 24dp with a 4dp left margin, and border colours follow position 0 to 2.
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


}
