/*
 * Fragment that shows the home select feed in a pull-to-refresh RecyclerView and keeps it in step
 * with RxBus events. A pull-down or a channel 11 event calls requestData(true), and a channel 4
 * event scrolls back to the top and sets the view refreshing. The shared netCallBackListener
 * routes each reply by its URL to doGetSelectCallBack or doGetGuessLikeCallBack. A successful
 * select reply replaces showDataList and then requests guess-you-like data, whose single entity is
 * appended after it. showDataList is changed in place and the adapter is notified after each
 * change, and the three RxBus registrations made in initData are undone in onDestroy.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.factory.HomePageFactory;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLEntity;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLItemEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * Home "select" feed. A pull-down refresh loads the select list, and each select response that
 * replaces the list then requests the guess-you-like section, which is appended after it.
 */
public class HomePageSelectFragment extends BaseFragment implements ViewInit {
    private View rootView;
    private PullToRefreshRecyclerView refreshView;
    /**
     * Decides how a select reply is applied: true replaces showDataList, false leaves it
     * untouched; requestData sets it on every pull.
     */
    private boolean isDownloadRefresh = true;
    private FloatRecyclerView recyclerView;
    private HomePageAdapter homePageAdapter;
    private ViewScrollShowHideUtil viewScrollShowHideUtil;
    /**
     * Backing list for homePageAdapter: the select callback replaces its contents, the guess-like
     * callback appends one item, and rxCloseGoOverAction removes its head.
     */
    private List<HomePageBaseEntity> showDataList;
    /**
     * Set in onPause only while the app is still in the foreground, and consumed in onResume to
     * post one channel 4 refresh.
     */
    private boolean isBackground = false;
    /**
     * Mirrors onHiddenChanged; both RxBus refresh actions do nothing while it is true.
     */
    private boolean isHidden = false;
    /**
     * Static, so every instance of this fragment shares one list; it is passed to HomePageManager
     * in the select callback and in onResume.
     */
    public static Vector<ShopBean> goOverShopList = new Vector<>();
    /**
     * Cached token used for the guess-like request; onResume re-reads it, while the select request
     * reads a fresh token each time.
     */
    private String userToken;
    private List<FollowGuessYLItemEntity> followGuessYLItemEntities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage_select, null);
        init();
        return rootView;
    }

    @Override
    public void init() {
        // Order matters: initData and initListener use refreshView and recyclerView, which
        // initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.homepage_select_refresh_view);
        // The refreshable view is cast to FloatRecyclerView, which supplies getNewScrollY and the
        // scroll-boundary listener used below.
        recyclerView = (FloatRecyclerView) refreshView.getRefreshableView();
    }

    @Override
    public void initData() {
        showDataList = new ArrayList<>();
        homePageAdapter = new HomePageAdapter(showDataList, getContext());
        initRecycleView();
        //设置buttomView
        refreshView.setFootRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
        refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Each of these three registrations is paired with an unregisterMain in onDestroy, so
        // adding a channel here needs a matching removal there.
        RxBus.getInstance().registerMain(4, rxRefreshAction);
        RxBus.getInstance().registerMain(11, rxDirectRefreshAction);
        //千万注意，加入转身
        RxBus.getInstance().registerMain(18, rxCloseGoOverAction);
        userToken = BaseUtil.getUserToken(getContext());
        // The instance is fetched by the key selectFollow and bound to this recyclerView;
        // onHiddenChanged binds it again each time the fragment is shown.
        viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("selectFollow");
        viewScrollShowHideUtil.setScrollView(recyclerView);
    }

    @Override
    public void initListener() {
        refreshView.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnScrollBoundaryListener(onScrollBoundaryListener);
    }

    ///------------------------------------------初始化方法---------------------------------
    private void initRecycleView() {
        recyclerView.setAdapter(homePageAdapter);
        // With clipping off and 48dp top and bottom padding, items scroll through the padded bands
        // instead of being cut at them; initData gives the refresh header and footer the same 48dp
        // margin.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 48), recyclerView.getPaddingRight(), ViewUtil.dipToPix(getContext(), 48));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    ///--------------------------------------监听事件------------------------------------
    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            requestData(false);
        }
    };

    /**
     * 请求数据
     *
     * @param isRefresh true则刷新，false则结束上拉
     */
    private void requestData(boolean isRefresh) {
        // A pull-up never fetches a further page. It only clears isDownloadRefresh and calls
        // refreshView.onRefreshComplete().
        if (isRefresh) {
            isDownloadRefresh = true;
            // Location comes from HomePageFragment's static fields; the reply reaches
            // netCallBackListener, whose onSuccess routes it by URL.
            HttpImpls.getNewHomeSelectInfo(getActivity(), BaseUtil.getUserToken(getContext()), HomePageFragment
                    .localtionCity, HomePageFragment.jingDu, HomePageFragment.weiDu, netCallBackListener);
        } else {
            isDownloadRefresh = false;
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregisterMain(rxRefreshAction);
        RxBus.getInstance().unregisterMain(rxDirectRefreshAction);
        RxBus.getInstance().unregisterMain(rxCloseGoOverAction);
    }

    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean flag) {
            // Ignored while hidden or while a refresh is already running, so repeated channel 4
            // posts don't restart a refresh in progress.
            if (!isHidden && !refreshView.isRefreshing()) {
                if (recyclerView.getNewScrollY() != 0) {
                    MyLogUtil.e("DevTag", "new scroll y:" + recyclerView.getNewScrollY());
                    // Asks for more than the current offset so the list goes back past its top
                    // edge, where RecyclerView stops; for a scroll of 300 the call asks for
                    // -20300.
                    recyclerView.smoothScrollBy(0, -recyclerView.getNewScrollY() - 20000);
                    // The search view is moved by the same offset, read before the smooth scroll
                    // has advanced.
                    viewScrollShowHideUtil.updateSearchView(-recyclerView.getNewScrollY());
                    refreshView.setRefreshing();
                } else {
                    refreshView.setRefreshing();
                }
            }
        }
    };

    private Action1<Boolean> rxDirectRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            // Unlike channel 4, this requests at once, with no scroll to the top and no refreshing
            // header.
            if (!isHidden)
                requestData(true);
        }
    };

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String url, HttpException e, String error) {
            // A failure of either request ends the refresh; the result of the URL lookup is not
            // used.
            BaseUtil.getGetUrl(url);
            refreshView.onRefreshComplete();
        }

        @Override
        public void onSuccess(String url, String result) {
            String getUrl = BaseUtil.getGetUrl(url);
            // One listener serves both endpoints, so the URL from BaseUtil.getGetUrl picks the
            // handler; a reply from any other URL is ignored.
            if (ApiConstant.NEW_HOME_PAGE_SELECT.equals(getUrl)) {
                doGetSelectCallBack(result);
            } else if (ApiConstant.SELECT_GUESS_LIKE.equals(getUrl)) {
                doGetGuessLikeCallBack(result);
            }
        }
    };

    /**
     * 获取到精选的回调
     *
     * @param result
     */
    private void doGetSelectCallBack(String result) {
        try {
            // Only a result code of 1 is handled; any other code, or a JSONException, goes
            // straight to the onRefreshComplete at the end.
            int code = JSONParser.getResult(result);
            if (code == 1) {
                List<HomePageBaseEntity> ps = HomePageFactory.getHomePageEntityList(result);
                // Called with the page size 15 before the empty check, so it also sees empty
                // replies.
                BaseUtil.judgeLastPage(ps, showDataList, isDownloadRefresh, 15,
                        refreshView);
                // An empty or null page ends the refresh and leaves the current list as it was.
                if (ps == null || ps.size() == 0) {
                    refreshView.onRefreshComplete(); //拿到的数据是空
                    return;
                }
                // A non-empty page is applied only on a pull-down; with isDownloadRefresh false it
                // is dropped.
                if (isDownloadRefresh) {
                    showDataList.clear();
                    showDataList.addAll(ps);
                    //更新状态
                    HomePageManager.updateGoOver(goOverShopList, showDataList);
                    //定位并设置第一个店铺活动
                    HomePageManager.locateAndSetFirstShopActivity(showDataList);

                    homePageAdapter.notifyDataSetChanged();
                    // Posts true on channel 3 once the adapter holds the new list.
                    RxBus.getInstance().post(true, 3);
                    // Requested only after the list is replaced, so the guess-like entity lands
                    // after the select items; it uses the cached userToken and currentCity rather
                    // than the location city used by the select request.
                    HttpImpls.getGuessLike(getActivity(), userToken, HomePageFragment.currentCity, netCallBackListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshView.onRefreshComplete();
    }

    /**
     * 猜你喜欢的回调
     *
     * @param result
     */
    private void doGetGuessLikeCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                followGuessYLItemEntities = JSONParser.getDataList(result, new TypeToken<List<FollowGuessYLItemEntity>>() {
                }.getType());
                // No items means no entity is added; this handler never ends the refresh, because
                // the select callback has already done so.
                if (followGuessYLItemEntities == null || followGuessYLItemEntities.size() == 0) return;
                FollowGuessYLEntity entity = new FollowGuessYLEntity();
                entity.setGuess(followGuessYLItemEntities);
                // All guess items go into one list row of item type 14, appended at the end.
                entity.setHomePageItemType(14);
                showDataList.add(entity);
                homePageAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private FloatRecyclerView.OnScrollBoundaryListener onScrollBoundaryListener = new FloatRecyclerView.OnScrollBoundaryListener() {
        @Override
        public void onScrollTopEnd(RecyclerView scrollableView) {
            // Reaching the top shows the search view only when the last scroll direction was a
            // downward pull.
            if (viewScrollShowHideUtil.isDownPull()) {
                viewScrollShowHideUtil.showWithAnim();
            }
        }

        @Override
        public void onScrollBottomEnd(RecyclerView scrollableView) {
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown, channel 9 is posted and the scroll helper is reattached to
        // this recyclerView.
        isHidden = hidden;
        if (!hidden) {
            RxBus.getInstance().post(true, 9);
            viewScrollShowHideUtil.showWithAnim();
            viewScrollShowHideUtil.setScrollView(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps userToken current for the guess-like request when the stored token has changed.
        if (!userToken.equals(BaseUtil.getUserToken(getContext()))) {
            userToken = BaseUtil.getUserToken(getContext());
        }
        viewScrollShowHideUtil.showWithAnim();
        // Posts channel 4, which this fragment's own rxRefreshAction receives. It needs
        // isBackground set in onPause and the app in the foreground at resume. The flag is
        // cleared so it posts once per such pause.
        if ((CommonUtil.isAppOnForeground(getActivity()) && isBackground)) {
            isBackground = false;
            RxBus.getInstance().post(true, 4);
        }
        // Runs on every resume against the shared goOverShopList.
        HomePageManager.checkAndAddGoOver(goOverShopList, showDataList, homePageAdapter, recyclerView);
    }

    //记录应用是否在前台时暂停
    @Override
    public void onPause() {
        super.onPause();
        if (CommonUtil.isAppOnForeground(getActivity())) {
            isBackground = true;
        }
    }

    private Action1<Boolean> rxCloseGoOverAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            // Acts only on true and removes only a head item of type 16; notifyItemRemoved(0) lets
            // the DefaultItemAnimator animate that single removal.
            if (aBoolean) {
                if (showDataList != null && showDataList.size() > 0) {
                    if (showDataList.get(0).getHomePageItemType() == 16) {
                        showDataList.remove(0);
                        homePageAdapter.notifyItemRemoved(0);
                    }
                }
            }
        }
    };
}
