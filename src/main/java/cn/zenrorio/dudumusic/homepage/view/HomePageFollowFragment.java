/*
 * Fragment that shows the home page follow feed in a pull-to-refresh RecyclerView and pages it
 * from the server. A pull down, or requestData(true), restarts at page 0. A pull up asks for the
 * next page and sends the id of the last shown item. Replies come through netCallBackListener,
 * which matches the URL and passes the body to doGetSelectCallBack to replace or extend
 * showDataList and toggle the empty image. RxBus ids 4 and 12 trigger scroll-to-top-or-refresh and
 * scroll-to-position. onResume reloads when the list is empty or the user token changed, and
 * hiding the fragment stops the player.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.factory.HomePageFactory;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.lidroid.xutils.exception.HttpException;
import com.zero.zerolib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class HomePageFollowFragment extends BaseFragment implements ViewInit {
    private FloatRecyclerView recyclerView;
    private PullToRefreshRecyclerView refreshView;
    private ImageView ivEmpty;
    private View rootView;

    /**
     * Backing list shared with homePageAdapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<HomePageBaseEntity> showDataList;
    private HomePageAdapter homePageAdapter;
    /**
     * Records whether the request in flight is a refresh. The reply handler uses it to choose
     * between replacing and appending, so it is set before each request is sent.
     */
    private boolean isDownloadRefresh = true;
    /**
     * Zero-based page index. It is reset to 0 on refresh and incremented on each load-more.
     */
    private int pageCount = 0;
    private int pageSize = 10;
    private String userToken;
    /**
     * Starts true and is updated in onHiddenChanged; rxRefreshAction does nothing while it is
     * true.
     */
    private boolean isHidden = true;

    private ViewScrollShowHideUtil viewScrollShowHideUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage_follow,null);
        init();
        return rootView;
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshRecyclerView)rootView.findViewById(R.id.homepage_follow_refresh_view);
        ivEmpty = (ImageView) rootView.findViewById(R.id.homepage_follow_empty);
        // The RecyclerView is owned by the refresh wrapper, so it is taken from getRefreshableView
        // rather than looked up by id.
        recyclerView = (FloatRecyclerView) refreshView.getRefreshableView();
    }

    @Override
    public void initData() {
        showDataList = new ArrayList<>();
        homePageAdapter = new HomePageAdapter(showDataList,getContext());
        // BOTH enables pull-down refresh and pull-up load-more.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setFootRefreshViewMargin(ViewUtil.dipToPix(getContext(),48));
        refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext(),48));
        initRecycleView();
        RxBus.getInstance().registerMain(4,rxRefreshAction);
        RxBus.getInstance().registerMain(12,rxScrollToPositionAction);
        // The first request is sent before userToken is stored. onResume compares against that
        // stored token to detect a change of user.
        requestData(true);
        userToken = BaseUtil.getUserToken(getContext());
        viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("selectFollow");
    }

    @Override
    public void initListener() {
        refreshView.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnScrollBoundaryListener(onScrollBoundaryListener);
    }

    private void initRecycleView(){
        recyclerView.setAdapter(homePageAdapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Adds 58dp top and 48dp bottom padding. With clipToPadding off, items are still drawn
        // inside the padding area while scrolling.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), ViewUtil.dipToPix(getContext(),58),
                recyclerView.getPaddingRight(),ViewUtil.dipToPix(getContext(),48));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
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
     * @param isRefresh 是否刷新的状态
     */
    private void requestData(boolean isRefresh) {
        if(isRefresh) {//刷新
            isDownloadRefresh = true;
            pageCount = 0;
            HttpImpls.getHomeFollowInfo(getActivity(), BaseUtil.getUserToken(getContext()),
                    pageCount, "", pageSize, HomePageFragment.currentCity, netCallBackListener);
        }else{
            isDownloadRefresh = false;
            // Example: after page 0, a pull up asks for page 1 and sends the last item's id. With
            // an empty list, the id sent is an empty string.
            pageCount ++;
            String lastItemId = showDataList.isEmpty() ? "" : showDataList.get(showDataList.size() - 1).getHomePageItemId();
            HttpImpls.getHomeFollowInfo(getActivity(), BaseUtil.getUserToken(getContext()),
                    pageCount, lastItemId, pageSize, HomePageFragment.currentCity, netCallBackListener);
        }

    }

    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isRefresh) {
            // Acts only while this fragment is shown and refreshView.isRefreshing() returns false.
            if(!isHidden && !refreshView.isRefreshing()){
                // When the list is scrolled, it scrolls up by the offset plus 10000 px and moves
                // the search view by the same offset. Only at offset 0 does it start a refresh.
                // Example: an offset of 800 gives smoothScrollBy(0, -10800).
                if(recyclerView.getNewScrollY() != 0){
                    MyLogUtil.e("ScrollDebug","new scroll y:"+recyclerView.getNewScrollY());
                    recyclerView.smoothScrollBy(0,(-recyclerView.getNewScrollY() - 10000));
                    viewScrollShowHideUtil.updateSearchView(-recyclerView.getNewScrollY());
                }else {
                    refreshView.setRefreshing();
                }
            }
        }
    };

    private FloatRecyclerView.OnScrollBoundaryListener onScrollBoundaryListener = new FloatRecyclerView.OnScrollBoundaryListener() {
        @Override
        public void onScrollTopEnd(RecyclerView view) {
            // At the top edge, the search view is shown again only when the helper reports a
            // downward pull.
            if(viewScrollShowHideUtil.isDownPull()){
                viewScrollShowHideUtil.showWithAnim();
            }
        }

        @Override
        public void onScrollBottomEnd(RecyclerView view) {

        }
    };
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String entity) {
            // The URL is passed through BaseUtil.getGetUrl before it is compared with
            // ApiConstant.HOME_PAGE_FOLLOW; replies for other URLs are ignored.
            url = BaseUtil.getGetUrl(url);
            if(ApiConstant.HOME_PAGE_FOLLOW.equals(url)){
                //成功的回调处理。
                doGetSelectCallBack(entity);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            url = BaseUtil.getGetUrl(url);
            if(ApiConstant.HOME_PAGE_FOLLOW.equals(url)){
                // On failure, only the refresh indicator is stopped; the list and the page index
                // stay as they are.
                refreshView.onRefreshComplete();
            }
        }
    };

    private void doGetSelectCallBack(String entity){

        try {
            // Only a result of 1 changes the list. Other results and JSON errors skip to the final
            // onRefreshComplete and leave the list unchanged.
            if(JSONParser.getResult(entity) == 1){
                List<HomePageBaseEntity> homePageBaseEntityList = HomePageFactory.getHomePageEntityList(entity);
                // judgeLastPage receives the new page, the current list, the refresh flag, the
                // page size and the refresh view before the list is changed.
                BaseUtil.judgeLastPage(homePageBaseEntityList, showDataList, isDownloadRefresh, pageSize,
                        refreshView);
                // An empty page returns early. A refresh that returns nothing clears the old items
                // and shows ivEmpty.
                if(homePageBaseEntityList == null || homePageBaseEntityList.size() == 0){
                    if(isDownloadRefresh){
                        showDataList.clear();
                        homePageAdapter.notifyDataSetChanged();
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                    refreshView.onRefreshComplete();
                    return;
                }
                //填充数据
                if(isDownloadRefresh){
                    // A refresh replaces the list and a load-more appends. Example: 10 shown items
                    // plus a load-more that returns 4 leaves 14.
                    showDataList.clear();
                }
                showDataList.addAll(homePageBaseEntityList);
                homePageAdapter.notifyDataSetChanged();
                //判断空界面显示
                if(showDataList.size() == 0){
                    ivEmpty.setVisibility(View.VISIBLE);
                }else{
                    ivEmpty.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after each handled reply other than the early return above, which makes its own
        // call, so the pull indicator stops.
        refreshView.onRefreshComplete();
    }
    private Action1<Integer> rxScrollToPositionAction = new Action1<Integer>() {
        @Override
        public void call(Integer position) {
            // Jumps without animation to the posted adapter position, then asks BaseUtil to
            // refresh the visible items.
            recyclerView.getLayoutManager().scrollToPosition(position);
            BaseUtil.letItemRefresh(recyclerView);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // With no token, it posts false on RxBus id 1 and loads nothing. With a token, it reloads
        // from page 0 when the list is empty or the stored token differs from the current one.
        if(StringUtil.isEmpty(BaseUtil.getUserToken(getContext()))){
            RxBus.getInstance().post(false, 1);
        }else {
            if (showDataList == null || showDataList.size() == 0
                    || !userToken.equals(BaseUtil.getUserToken(getContext()))) {
                userToken = BaseUtil.getUserToken(getContext());
                requestData(true);
            }
        }
        viewScrollShowHideUtil.showWithAnim();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden is updated first so rxRefreshAction sees the new state.
        isHidden = hidden;
        if(!hidden){
            RxBus.getInstance().post(false, 9);
            viewScrollShowHideUtil.showWithAnim();
            // When shown, it posts false on id 9, shows the search view and binds the scroll
            // helper to this list.
            viewScrollShowHideUtil.setScrollView(recyclerView);
        }
        HomePageManager.checkFollowLogin(hidden, getActivity());
        if(isHidden){
            // Playback stops whenever the fragment becomes hidden.
            PlayerManager.getInstance().stop();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both RxBus actions that were registered in initData.
        RxBus.getInstance().unregisterMain(rxRefreshAction);
        RxBus.getInstance().unregisterMain(rxScrollToPositionAction);
    }
}
