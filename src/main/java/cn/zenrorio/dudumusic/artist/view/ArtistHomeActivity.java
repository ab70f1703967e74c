/*
 * Shows an artist's home page: it reads the artist id from a deep link's "id" query parameter or
 * the "yirenid" extra, requests the artist info, and on a successful response builds the header
 * view once, puts an ArtistHomeFragment in the container and sets the release button. Each
 * onResume starts a fresh info request, or, right after a logged-out follow tap led to login,
 * refetches and then sends the follow. It also clears and re-registers the header views with the
 * shared float scroll managers. Header movement calls setTopState, which switches the top bar and
 * tab colours once the header has scrolled up 150dp. Follow requests update the fan count and post
 * a FollowRecordEntity on RxBus with code 13.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.artist.view.head.ArtistHomeHeadView;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.popup.manager.PopupManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatEntourageListener;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;

import com.handmark.pulltorefresh.library.PullToRefreshRelativeScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.mob.moblink.Scene;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 艺人个人主页
 */

public class ArtistHomeActivity extends BaseActivity {

    /**
     * 背景
     */
    private ImageView artistHomeBg;

    /**
     * 遮罩
     */
    private ViewGroup kayView;

    private ImageView blockTopBack;
    private ImageView blockTopShare;
    /** 头部区域 */
    private View blockTop;
    /** fragment 容器 */
    private View blockFragmentContainer;
    private View blockRoot;
    /** 渐变背景 */
    private View blockGradient;
    /**白背景*/
    private View blockWhite;

    private View blockTopInfoOne;
    private ImageView btnRelease;
    private ArtistHomeHeadView artistHomeHeadView;
    private List<String> taglist;
    private String shareurl;
    private YiRenXinXiBean artistEntity;
    private String artistId;
    private static final String TAG = "ArtistHomeActivity";
    private String recommentShopName01, recommentShopName02;
    /**
     * Set only when follow is tapped while logged out; onResume clears it and finishes the follow
     * once the user is logged in.
     */
    private boolean hadClickFollow = false;// 标示是否刚跳转登录页
    /**
     * Chooses between the follow and unfollow requests in onFollowClick; the request callbacks and
     * setFollowStatus keep it in step with the icon.
     */
    private boolean isFollowed = false;// 标示当前是否已关注

    /**
     * Scroll distance in pixels (150dp, set in initSwitch) at which setTopState switches to the
     * collapsed top state.
     */
    private int maxHeadY = 0;
    private ArtistHomeFragment artistFragment;
    /**
     * Artist id the current fragment was built for; addFragmentTab compares it so that a response
     * for the same artist does not rebuild the tabs.
     */
    private String fragmentArtistId;


    @Override
    public void initView() {
        this.setContentView(R.layout.activity_artist_home);
        // The id is read here as well so that it is set before the first load.
        artistId = getIntent().getStringExtra("yirenid");
        btnRelease = (ImageView) findViewById(R.id.btn_artist_dynamic_release);
        artistHomeBg = (ImageView) findViewById(R.id.artist_home_bg);
        // Header container that the tab manager moves; setTopState reads its Y to know how far the
        // page has scrolled.
        kayView = (ViewGroup) findViewById(R.id.artist_home_head_block);
        blockTopBack = (ImageView) findViewById(R.id.artist_home_btn_back_block);
        blockTopShare = (ImageView) findViewById(R.id.artist_home_btn_share_block);
        blockTop = findViewById(R.id.top_layout);
        blockFragmentContainer = findViewById(R.id.artist_fragment_container);
        blockRoot = findViewById(R.id.artist_home_root);
        blockGradient = findViewById(R.id.gradient_block);
        blockWhite = findViewById(R.id.white_block);
    }

    /**
     * 添加主页fragment
     */
    private void addFragmentTab() {
        // Re-reads the id because onNewIntent may have swapped the intent, so a different artist
        // leads to a fragment replace below.
        getIntentData();
        //能找到fragment 且 artistId能匹配
        if (getSupportFragmentManager().findFragmentById(R.id.artist_fragment_container) != null
                && !StringUtil.isEmpty(artistId) &&
                artistId.equals(fragmentArtistId)) {
            // Skips the replace when the container already holds a fragment for this id,
            // so repeated responses keep the existing tabs and their state.
            return;
        }
        if (StringUtil.isEmpty(artistId))
            return;
        // 艺人内容主页
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is given the entity that has just arrived, and it passes it on to every tab
        // through its argument Bundle.
        artistFragment = new ArtistHomeFragment();
        artistFragment.setArtistId(artistId);
        artistFragment.setArtistEntity(artistEntity);
        transaction.replace(R.id.artist_fragment_container, artistFragment);
        // Allows the commit even after the activity state has been saved, which can happen because
        // this runs from a network response.
        transaction.commitAllowingStateLoss();
        // Recorded only after the commit is queued, so the early-return check above matches this
        // fragment from then on.
        fragmentArtistId = artistId;
    }

    /**
     * A deep link takes priority; if the data uri has no "id" parameter, getQueryParameter gives
     * null and every later load is skipped by the empty-id checks.
     */
    private void getIntentData() {
        if (this.getIntent().getData() == null) {
            artistId = this.getIntent().getStringExtra("yirenid");
        } else {
            artistId = this.getIntent().getData().getQueryParameter("id");
        }
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);
        // Re-reads the id and starts a new info request when the base class delivers scene data.
        refreshData();
    }

    private void refreshData() {
        getIntentData();
        loadArtistInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers with the application's activity list, then puts the header at the top so
        // setTopState starts from zero scroll.
        DNApplication.getInstance().addActivity(this);
        initHeadView();
        taglist = new ArrayList<>();
    }

    private void initSwitch() {
        maxHeadY = ViewUtil.dipToPix(mContext, 150);
        // The managers are singletons and this runs on every onResume, so clearing first drops
        // views left by an earlier page or resume instead of registering them twice.
        FloatTabViewManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
        FloatTabViewManager.getInstance().setHeadMaxScrollHeight(maxHeadY);

        // Only the header container gets a listener, so its Y changes drive setTopState; the
        // gradient and white blocks are moved with it and with pull-downs but report nothing.
        FloatTabViewManager.getInstance().registHeaderView(kayView, headViewListener);
        FloatTabViewManager.getInstance().registHeaderView(blockGradient, null);
        FloatPullDownManager.getInstance().registEntourageView(blockGradient, null);

        FloatTabViewManager.getInstance().registHeaderView(blockWhite, null);
        FloatPullDownManager.getInstance().registEntourageView(blockWhite, null);
    }

    /**
     * 初始化位置
     */
    private void initHeadView() {
        // A Y of 0 means no scroll, which setTopState reads as the expanded state.
        kayView.setY(0);
    }

    @Override
    public void setClickListener() {
        blockTopBack.setOnClickListener(onClickListener);
        blockTopShare.setOnClickListener(onClickListener);
        blockTop.setOnClickListener(onClickListener);
        btnRelease.setOnClickListener(onClickListener);
    }

    @Override
    public void processNetData(String url, String response) {
        // The url is passed through BaseUtil.getGetUrl before it is compared with the endpoint
        // constant; any other url is ignored here.
        url = BaseUtil.getGetUrl(url);
        if (ApiConstant.GET_ARTIST_HOME_INFO.equals(url)) {
            // 获取艺人信息
            doGetArtistInfoCallBack(response);
        }
    }

    @Override
    public void onFailure(String url, HttpException e,
                          String response) {
        // Failed requests are left to the base class; the page keeps whatever it already shows.
        super.onFailure(url, e, response);
    }

    /**
     * 获取艺人信息
     */
    private void loadArtistInfo() {
        // Without an id nothing is requested, so the page stays empty.
        if (StringUtil.isEmpty(artistId)) return;
        // A logged-in user's first user-info field is sent with the request and a guest sends an
        // empty string; the response comes back through processNetData because this activity is
        // the callback.
        if (SPUtils.isLogin(getApplicationContext())) {
            HttpImpls.getYiRenXinXi(this, getApplicationContext(), artistId, SPUtils.getUserInfo(getApplicationContext())[0], this);
        } else {
            HttpImpls.getYiRenXinXi(this, getApplicationContext(), artistId, "", this);
        }

    }

    /**
     * 处理艺人信息返回结果
     *
     * @param response
     */
    private void doGetArtistInfoCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            // Result 1 parses and rebinds the page, -1 shows a no-more-data toast, and other
            // results are dropped; a JSON error is only printed.
            if (result == 1) {
                artistEntity = JSONParser.getData(response, YiRenXinXiBean.class);
                // The visit event, keyed by the artist name, is recorded only in release builds.
                if (BaseUtil.isRelease()) {
                    TCAgent.onEvent(this, "艺人访问统计", artistEntity.getName());
                }
                updateView(artistEntity);
            } else if (result == -1) {
                ViewUtil.showToast(mContext, getResources().getString(R.string.no_more_data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs artistFragment, artistHomeHeadView and artistEntity to have been set by updateView, as
     * it reads all three.
     */
    public void setTopState() {
        // -Y is how far the header has moved up; with 150dp at density 3, maxHeadY is 450, so a Y
        // of -450 gives 450 and the collapsed state is used.
        if (-kayView.getY() >= maxHeadY) {
            // Collapsed: the top bar is hidden, the tab strip and gradient turn solid, the second
            // info block becomes fully visible and the activity icon is hidden.
            blockTop.setVisibility(View.GONE);
            artistFragment.blockTabStrip.setBackgroundColor(getResources().getColor(R.color.mine_user_name));
            artistHomeHeadView.getBlockTopInfoTwo().setAlpha(1);
            blockGradient.setBackgroundColor(getResources().getColor(R.color.mine_user_name));
            artistHomeHeadView.getArtistHomeIcon().setVisibility(View.GONE);
            for (int i = 0; i < artistFragment.getTabViewPager().getCount(); i++) {
                if (i == artistFragment.getViewPager().getCurrentItem()) {
                    ((TextView) artistFragment.getTabViewPager().getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.lan));
                } else {
                    ((TextView) artistFragment.getTabViewPager().getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.warmGrey));
                }
            }
        } else if (-kayView.getY() < maxHeadY - 1) {
            // Expanded: the top bar and gradient come back, the second info block is hidden and
            // unselected tab titles turn white instead of grey.
            blockTop.setVisibility(View.VISIBLE);
            blockGradient.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gradient));
            artistHomeHeadView.getBlockTopInfoTwo().setAlpha(0);
            // The literal is octal zero, so the tab strip colour is 0, which is fully transparent.
            artistFragment.blockTabStrip.setBackgroundColor(00000000);
            // The icon comes back only when the artist has at least one activity.
            if (artistEntity.getActivity() != null && artistEntity.getActivity().size() > 0) {
                artistHomeHeadView.getArtistHomeIcon().setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < artistFragment.getTabViewPager().getCount(); i++) {
                if (i == artistFragment.getViewPager().getCurrentItem()) {
                    ((TextView) artistFragment.getTabViewPager().getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.lan));
                } else {
                    ((TextView) artistFragment.getTabViewPager().getTabTitleList().get(i)).setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * 更新数据
     */
    private void updateView(YiRenXinXiBean entity) {
        if (entity == null) return;
        // The header is built only on the first response; later responses only rebind the data.
        // The first image, when there is one, is used as the background.
        if (artistHomeHeadView == null) {
            if (entity.getImage() != null && entity.getImage().size() > 0) {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(entity.getImage().get(0), artistHomeBg, 500, 500, 2, 0);
            }
            artistHomeHeadView = new ArtistHomeHeadView(this);
            // The header is a child of the moving container, so it scrolls with it; the zoom
            // manager uses it as the mask view.
            kayView.addView(artistHomeHeadView);
            FloatZoomManager.getInstance().setMaskView(artistHomeHeadView);
            BaseUtil.reSetBigImgShowList(entity.getImage());
            taglist.clear();
        }
        // Stored for onShareClick, which builds the share link from it.
        shareurl = entity.getShareurl();
        // Runs after artistEntity was assigned in doGetArtistInfoCallBack, so a new fragment
        // receives this entity.
        addFragmentTab();
        checkReleaseButton(entity);
        // Binding happens on every response, including ones that do not rebuild the header or the
        // fragment.
        artistHomeHeadView.setData(this, entity);
    }

    private void checkReleaseButton(YiRenXinXiBean entity) {
        // Hides the release button when the artist has a user id; otherwise it is shown.
        if (entity != null && !StringUtil.isEmpty(entity.getUserid())) {
            btnRelease.setVisibility(View.GONE);
            return;
        }
        btnRelease.setVisibility(View.VISIBLE);
    }


    @Override
    public void doFinishAction() {
        PlayerManager.getInstance().stop();
        FloatTabViewManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
        PullToRefreshRelativeScrollView.clear();
        this.finish();
    }

    /**
     * 跳转到艺人动态发布页面
     */
    private void doOpenReleasePageAction() {
        Intent intent = new Intent(mContext, ArtistDynamicReleaseChooseActivity.class);
        // The release page is given the same artist id this page is showing.
        intent.putExtra("yirenid", artistId);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_enter, 0);
    }

    private void onBigBgClick() {
        Intent intent = new Intent(mContext, ShopHomePagerActivity.class);
        intent.putExtra("position", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, 0);
    }

    public void onShareClick() {
        // Sharing needs an entity, a non-null sign and at least one image; otherwise it is logged
        // and skipped.
        if (artistEntity == null || artistEntity.getSign() == null || artistEntity.getImage() == null || artistEntity.getImage().size() == 0) {
            MyLogUtil.e(TAG, "some data is null in on share click.");
            return;
        }
        String imageUrl = artistEntity.getImage().size() > 0 ? artistEntity.getImage().get(0) : "";
        // With a single image the second share image is an empty string.
        String shareurlOne = artistEntity.getImage().size() > 1 ? artistEntity.getImage().get(1) : "";
        // The link is built from the stored shareurl, the artist id, the type "artist" and the
        // current user's first info field.
        String shareUrl = BaseUtil.getShareUrl(mContext, shareurl, artistEntity.get_id(), "artist", SPUtils.getUserInfo(mContext)[0]);

        // An empty sign is swapped for a fixed string resource, so the share text is never blank.
        if (StringUtil.isEmpty(artistEntity.getSign())) {
            //没有签名的时候分享
            ShareUtil.getInstance().showShareForArtist(mContext, artistEntity.getName(), shareUrl, getResources().getString(R.string.artist_share_no_content), shareUrl, imageUrl, shareurlOne, "yiren");
        } else {
            //有签名的情况下
            ShareUtil.getInstance().showShareForArtist(mContext, artistEntity.getName(), shareUrl, artistEntity.getSign(), shareUrl, imageUrl, shareurlOne, "yiren");
        }
    }

    public void onFollowClick() {
        if (artistEntity == null) {
            return;
        }
        // Only a logged-in user can follow; a guest is sent to the login page instead.
        if (SPUtils.isLogin(mContext)) {// 已登录
            if (isFollowed) {// 取消关注
                HttpImpls.cancleNice(this, mContext, artistEntity.get_id(), "5", SPUtils.getUserInfo(mContext)[0], new NetUtils.NetCallBackListener() {
                    @Override
                    public void onSuccess(String url, String response) {
                        try {
                            int result = JSONParser.getResult(response);
                            if (result == 1) {// 取消关注成功
                                // -1 lowers the shown fan count by one and resets the icon;
                                // isFollowed changes only after a result of 1.
                                updateFollowStatus(-1);
                                isFollowed = false;
                                // Broadcasts the new follow state for this artist on RxBus code
                                // 13; request failures are silent and change nothing.
                                RxBus.getInstance().post(new FollowRecordEntity(artistEntity.get_id(), false), 13);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String url, HttpException e, String response) {

                    }

                    @Override
                    public void onStartRequest() {
                    }
                });
            } else {// 登录后的关注
                HttpImpls.getNice(this, mContext, artistEntity.get_id(), "5", SPUtils.getUserInfo(mContext)[0], artistEntity.getName(), "", "", "", new NetUtils.NetCallBackListener() {
                    @Override
                    public void onSuccess(String url, String response) {
                        // 关注艺人成功回调
                        try {
                            int result = JSONParser.getResult(response);
                            if (result == 1) {
                                // +1 raises the fan count and turns the icon grey; other results
                                // leave the state as it was.
                                updateFollowStatus(1);
                                isFollowed = true;
                                RxBus.getInstance().post(new FollowRecordEntity(artistEntity.get_id(), true), 13);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    public void onFailure(String url, HttpException e,
                                          String response) {

                    }
                });
            }
        } else {// 未登录，先跳转登录页
            JumpScrubManager.jumpLoginRegistPage(this, false);
            // The flag lets onResume send the follow automatically once the user comes back logged
            // in.
            hadClickFollow = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intent may have been replaced by onNewIntent, so the id is read again before any
        // request.
        getIntentData();
        if (artistEntity != null) {
            BaseUtil.reSetBigImgShowList(artistEntity.getImage());
            if (Constant.SHOPPIC != null) {
                Constant.SHOPPIC.size();
            }
        }
        // 已登录 && 刚从登录页返回
        if (SPUtils.isLogin(getApplicationContext()) && artistEntity != null && hadClickFollow) {
            hadClickFollow = false;
            HttpImpls.getYiRenXinXi(this, getApplicationContext(), artistId, SPUtils.getUserInfo(getApplicationContext())[0], new NetUtils.NetCallBackListener() {
                @Override
                public void onSuccess(String url, String response) {
                    // 获取艺人信息
                    doGetArtistInfoCallBack(response);
                    // 关注艺人
                    HttpImpls.getNice(ArtistHomeActivity.this, mContext, artistEntity.get_id(), "5", SPUtils.getUserInfo(mContext)[0], artistEntity.getName(), "", "", "", new NetUtils.NetCallBackListener() {
                        @Override
                        public void onSuccess(String url, String response) {
                            try {
                                if (JSONParser.getResult(response) == 1) {
                                    updateFollowStatus(1);
                                    isFollowed = true;
                                    RxBus.getInstance().post(new FollowRecordEntity(artistEntity.get_id(), true), 13);
                                } else {
                                    // A follow result other than 1 calls updateFollowStatus(0):
                                    // the icon turns grey, the count gets +0 and the notice is
                                    // shown, but isFollowed stays false.
                                    updateFollowStatus(0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStartRequest() {
                        }

                        @Override
                        public void onFailure(String url, HttpException e, String response) {

                        }
                    });
                }

                @Override
                public void onStartRequest() {

                }

                @Override
                public void onFailure(String url, HttpException e, String response) {

                }
            });
        } else {
            // 重新加载艺人信息
            loadArtistInfo();
        }
        // Runs after the requests are started, so the managers are rebuilt on every resume
        // whatever path was taken.
        initSwitch();
    }

    /**
     * 根据关注状态 更新关注按钮icon
     */
    public void setFollowStatus() {
        if (SPUtils.isLogin(mContext)) {// 已登录
            // A cannice value of "-1" shows the normal icon and counts as not followed; any other
            // value shows the grey icon and counts as followed. Needs artistEntity, a non-null
            // cannice and the header view.
            if (artistEntity.getCannice().equals("-1")) {
                artistHomeHeadView.getArtistBtnFollowIcon().setImageResource(R.drawable.artist_home_attention);
                isFollowed = false;
            } else {
                artistHomeHeadView.getArtistBtnFollowIcon().setImageResource(R.drawable.artist_home_attention_gray);
                isFollowed = true;
            }
        } else {
            artistHomeHeadView.getArtistBtnFollowIcon().setImageResource(R.drawable.artist_home_attention);
            isFollowed = false;
        }
    }

    /**
     * 关注人数加减
     *
     * @param followCount 1 增加；-1 次数减少
     */
    private void updateFollowStatus(int followCount) {
        // Zero or more gives the grey icon and a negative value the normal one, so 0 changes only
        // the icon.
        if (followCount >= 0) {
            artistHomeHeadView.getArtistBtnFollowIcon().setImageResource(R.drawable.artist_home_attention_gray);
        } else {
            artistHomeHeadView.getArtistBtnFollowIcon().setImageResource(R.drawable.artist_home_attention);
        }
        // The count is kept as a string: "12" with +1 becomes "13"; a non-numeric count makes
        // parseInt throw NumberFormatException.
        artistEntity.setNicecount("" + (Integer.parseInt(artistEntity.getNicecount()) + followCount));
        artistHomeHeadView.getTvFansCount().setText(String.format(getResources().getString(R.string.fans_count), artistEntity.getNicecount()));
        // Each follow change also shows the artist notice popup under the "ARTIST" key.
        PopupManager.showNotice(this, getResources().getString(R.string.dialog_notice_artist_content), "ARTIST");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is handled here and consumed; repeats from a
        // held key go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets getIntentData on the next resume read the new id, and
        // addFragmentTab then replaces the fragment if the id changed.
        this.setIntent(intent);
    }


    /**
     * Every Y change of the header container runs setTopState again.
     */
    private FloatEntourageListener headViewListener = new FloatEntourageListener() {

        @Override
        public void onYChange(float y) {
            setTopState();
        }

    };

    private ItemClickListener<View> switchItemClickListener = new ItemClickListener<View>() {

        @Override
        public void onItemClick(int index, View view, View outView, int position) {
            Intent intent = new Intent(mContext, ShopHomePagerActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, 0);
        }
    };

    private FloatPullDownManager.PullDownListener pullDownListener = new FloatPullDownManager.PullDownListener() {
        @Override
        public void onPullDown(float distanceY) {
            FloatZoomManager.getInstance().onHeightChange(distanceY);
            FloatZoomManager.getInstance().onMaskAlphaChange(distanceY);
        }

    };

    /**
     * Buttons are matched by identity; a view with no branch, such as the top bar, gets the click
     * and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == blockTopBack) {
                doFinishAction();
            } else if (v == blockTopShare) {
                onShareClick();
            } else if (v == btnRelease) {
                doOpenReleasePageAction();
            }
        }
    };




}
