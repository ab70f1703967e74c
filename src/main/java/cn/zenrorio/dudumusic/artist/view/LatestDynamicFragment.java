/*
 * Shows a paged list of artist "dynamic" posts, either for a single artist or as a global feed,
 * chosen by the isGolobal argument. onCreateView inflates the layout, and init() then finds the
 * views, attaches listeners, reads the arguments and configures the list. requestSearchData picks
 * the endpoint and page parameters. listCallBackListener sends each response to
 * doGetArtistListCallBack, and updateDynamicData then replaces or appends items in dynamicList.
 * Before each request, requestSearchData sets pageCount and isDownRefresh, and the callback reads
 * them to decide whether to merge or replace. RxBus subscriptions are made in initData and removed
 * in onDestroy.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.HomeFrameActivity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.adapter.ArtistDynamicRecyclerAdapter;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.YiRenDongTaiLieBiaoBean;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.homepage.entity.FollowRecordEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.media.PlayerManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

import rx.functions.Action1;

public class LatestDynamicFragment extends BaseFragment {
    private View root;

    private FloatRecyclerView recyclerView; //支持悬停效果
    private PullToRefreshRecyclerView refreshView;
    private ArtistDynamicRecyclerAdapter recyclerAdapter;
    /**
     * Replaced by the PageBean parsed from each successful response.
     */
    private PageBean<YiRenDongTaiLieBiaoBean> mPageBean;
    /**
     * Handed to the adapter by reference in initRecyclerView. It is only changed in place
     * (clear/addAll), followed by notifyDataSetChanged, so reassigning it later would detach it
     * from the adapter.
     */
    private ArrayList<YiRenDongTaiLieBiaoBean> dynamicList;
    /**
     * One-based index of the last page loaded. Load-more increments it, it is rolled back when the
     * server reports no more data, and a plain pull-down resets it to 1.
     */
    private int pageCount = 1;
    private int pageSize = 10;
    /**
     * Set by requestSearchData before each request. The response handlers read it to choose
     * between replacing the list (true) and appending to it (false).
     */
    private boolean isDownRefresh;
    private Context context;
    private String artistId;
    /**
     * Selects the global feed (true) or a single artist's feed (false). This decides the endpoint,
     * the adapter type, the top padding, the pull modes and the header behaviour.
     */
    private boolean isGolobal;
    private YiRenXinXiBean artistEntity;
    private RelativeLayout noDataBlock;
    private boolean isCurrentFragment = false;

    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * Installed into NetUtils in initData, so it receives the loading-error and loading-finished
     * signals.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                // The pager is hidden 200 ms after its animation is recycled, not immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);

            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries from the error view. It swaps the error view for the loading view, and after
            // 500 ms it reloads with isSwitch true, so every page loaded so far is fetched again,
            // then re-registers the list with the scroll managers.
            if (v == mErrorView) {
                mErrorView.setVisibility(View.GONE);
                mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
                PostManager.getInstance().postMain(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           requestSearchData(false, true);
                                                           initSwitch();
                                                       }
                                                   },
                        500);
            }
        }
    };

    private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> refreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            PullDownRefresh(refreshView);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            PullUpRefresh();
        }
    };

    private NetUtils.NetCallBackListener listCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String data) {
            // The artist endpoint is compared with the full url, and the global endpoint with the
            // value BaseUtil.getGetUrl derives from it. Both cases go to the same handler.
            String getUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.YIRENDONGTAILIEBIAO_URL.equals(url)) {
                doGetArtistListCallBack(data);
            } else if (ApiConstant.ARTIST_DYNAMIC_GOLOBAL.equals(getUrl)) {
                doGetArtistListCallBack(data);
            }
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            String getUrl = BaseUtil.getGetUrl(url);
            // On failure only the refresh indicator is stopped; the list and pageCount are left
            // unchanged.
            if (ApiConstant.YIRENDONGTAILIEBIAO_URL.equals(url)) {
                refreshView.onRefreshComplete();
            } else if (ApiConstant.ARTIST_DYNAMIC_GOLOBAL.equals(getUrl)) {
                refreshView.onRefreshComplete();
            }
        }
    };

    /**
     * Starts true and only changes in onHiddenChanged, so refresh events are ignored until the
     * fragment has been shown through that callback.
     */
    private boolean isHidden = true;
    /**
     * 0 until onHiddenChanged runs, then 1 while hidden and 2 while shown; onResume skips its
     * setup when the value is 1.
     */
    private int hiddenStatus = 0;
    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            // Ignores the event while the fragment is hidden, a refresh is already running, or the
            // list is still flinging.
            if (isHidden || refreshView.isRefreshing() || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                return;
            }
            // If the list is scrolled, the first event only scrolls back to the top, and a later
            // event at the top starts a refresh. For example, a scroll of 300 gives
            // smoothScrollBy(0, -10300); the extra 10000 px makes sure the top is reached. Pulling
            // and scrolling are disabled for 500 ms, then the stored offset is reset to 0.
            if (recyclerView.getNewScrollY() != 0) {
                MyLogUtil.e("Larkin", "new scroll y:" + recyclerView.getNewScrollY());
                recyclerView.smoothScrollBy(0, -recyclerView.getNewScrollY() - 10000);
                ViewScrollShowHideUtil.getInstance("artistList").updateSearchView(-recyclerView.getNewScrollY());
                refreshView.setEnabled(false);
                recyclerView.setScrollEnable(false);
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.setEnabled(true);
                        recyclerView.setScrollEnable(true);
                        recyclerView.setNewScrollY(0);
                    }
                }, 500);

            } else {
                refreshView.startRefreshing();
            }
        }
    };

    private FloatRecyclerView.OnScrollBoundaryListener onScrollBoundaryListener = new FloatRecyclerView.OnScrollBoundaryListener() {
        @Override
        public void onScrollTopEnd(RecyclerView recyclerView) {
            // Only in global mode, the shared "artistList" header is shown again when the top is
            // reached after a downward pull.
            if (isGolobal && ViewScrollShowHideUtil.getInstance("artistList").isDownPull()) {
                ViewScrollShowHideUtil.getInstance("artistList").showWithAnim();
            }
        }

        @Override
        public void onScrollBottomEnd(RecyclerView recyclerView) {

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions outside the current list, such as header or footer rows.
            if (position >= 0 && position < dynamicList.size()) {
                ArtistViewManager.jumpIntoDetail(dynamicList.get(position), getContext(), isGolobal);
            }
        }
    };

    private Action1<FollowRecordEntity> rxFolowListenerAction = new Action1<FollowRecordEntity>() {
        @Override
        public void call(FollowRecordEntity followRecordEntity) {
            // Reloads the list (keeping the current page depth) unless the follow change came from
            // "artistDynamic". cancelFollow runs with the record's id in every case.
            if (!"artistDynamic".equals(followRecordEntity.getFrom())) {
                requestSearchData(false, true);
            }

            ArtistViewManager.cancelFollow(followRecordEntity.getId());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the XML alone; this is
        // why the lint warning is suppressed.
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_dynamic, null);
        init();
        return root;
    }

    /**
     * The order matters: initListener and initData both use the views found by initView.
     */
    private void init() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) root.findViewById(R.id.artist_dynamic_refresh_view);
        mLoadingPager = (LoadingPager) root.findViewById(R.id.loading_view);
        // The error view is owned by the loading pager, not found in the fragment layout.
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        recyclerView = (FloatRecyclerView) refreshView.getRefreshableView();
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        noDataBlock = (RelativeLayout) root.findViewById(R.id.artist_dynamic_nodata);
    }
    //绑定监听事件

    private void initListener() {
        mErrorView.setOnClickListener(onClickListener);
        refreshView.setOnRefreshListener(refreshListener2);
        recyclerView.setOnScrollBoundaryListener(onScrollBoundaryListener);
    }

    //初始化数据
    @Override
    public void initData() {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        mErrorView.stopAnima();
        context = getActivity();
        // getArguments() must be non-null here. A fixed default id is used when "artistid" is
        // missing.
        artistId = getArguments().getString("artistid", "564999a2fd9176b8082d2bf1");
        isGolobal = getArguments().getBoolean("dynamicIsGolobal", false);
        isCurrentFragment = getArguments().getBoolean("isFirstTab");
        artistEntity = (YiRenXinXiBean) getArguments().getSerializable("artistentity");
        // dynamicList must exist before initRecyclerView hands it to the adapter.
        initDynamicData();
        isDownRefresh = true;
        initRecyclerView();
        initBottomLocation();
        initRefreshViewForArtistHome();
        // Main-thread RxBus subscriptions, removed again in onDestroy.
        RxBus.getInstance().registerMain(6, rxRefreshAction);
        RxBus.getInstance().registerMain(13, rxFolowListenerAction);

    }

    private void initRecyclerView() {
        // The adapter is given type 1 for the global feed and type 3 for an artist feed, along
        // with the shared list and click listener.
        recyclerAdapter = new ArtistDynamicRecyclerAdapter(context, dynamicList, isGolobal ? 1 : 3, onItemClickListener);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // In artist mode, a 228 dp top offset is applied to the mask, the loading pager margin and
        // the list padding so content starts below the artist header, and only pull-from-end (load
        // more) is allowed. Global mode uses a 54 dp padding, allows both directions, and offsets
        // the pull-down header by 48 dp.
        if (!isGolobal) {
            recyclerView.setTopAllTrans(true, ViewUtil.dipToPix(getContext(), 228));
            recyclerView.setMask(FloatRecyclerView.MaskType.top_all_trans);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoadingPager.getLayoutParams();
            layoutParams.setMargins(0, CommonUtil.dip2px(getContext(), 228), 0, 0);
            mLoadingPager.setLayoutParams(layoutParams);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), ViewUtil.dipToPix(context, 228f), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoadingPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mLoadingPager.setLayoutParams(layoutParams);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), ViewUtil.dipToPix(context, 54f), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshView.setHeadRefreshViewMargin(ViewUtil.dipToPix(getActivity(), 48));
        }
        recyclerView.startHeadViewFollowMode(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
    }

    private void initRefreshViewForArtistHome() {
        if (!isGolobal) {
            // In artist mode the pull-down header sits below the floating tab area: its maximum
            // scroll height plus 79 dp.
            refreshView.setHeadRefreshViewMargin(FloatTabViewManager.getInstance().getMaxScrollHeight() + ViewUtil.dipToPix(context, 79));
        }
    }

    private void initBottomLocation() {
        // In global mode a 48 dp bottom margin keeps the list clear of the bottom of the screen.
        if (isGolobal) {
            RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            refreshParams.bottomMargin = ViewUtil.dipToPix(context, 48f);
        }
    }

    /**
     * Load-more increments pageCount and uses the id of the last item as a cursor. A switch reload
     * requests page 1 with pageSize*pageCount items, so the current depth is kept: with pageCount
     * 3 that is 30 items. A plain refresh resets pageCount to 1 and requests 10 items.
     */
    private void requestSearchData(boolean isLoadMore, boolean isSwitch) {
        String fromid = "";
        int realPageSize = pageSize;
        int realPageCount = pageCount;
        if (isLoadMore) {
            isDownRefresh = false;
            pageCount++;
            realPageCount = pageCount;
            if (dynamicList != null && dynamicList.size() > 0) {
                fromid = dynamicList.get(dynamicList.size() - 1).get_id();
            }
        } else {
            isDownRefresh = true;
            if (isSwitch) {
                realPageSize = pageSize * pageCount;
            } else {
                pageCount = 1;
            }
            realPageCount = 1;
        }
        if (isGolobal) {
            // The global endpoint is paged by the fromid cursor and size; it receives no page
            // number.
            HttpImpls.getArtistGolobalDynamic(getActivity(), context, realPageSize, fromid, listCallBackListener);
        } else {
            HttpImpls.getYiRenDongTaiLieBiao(getActivity(), context, artistId, realPageSize, realPageCount, listCallBackListener);
        }
    }


    //初始化动态数据
    private void initDynamicData() {
        mPageBean = new PageBean<>();
        mPageBean.initPage();
        dynamicList = new ArrayList<>();
    }

    private void PullUpRefresh() {
        requestSearchData(true, false);
    }

    private void PullDownRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
        String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        requestSearchData(false, false);
    }

    /**
     * Result 1 shows the list and merges the data. Result -1 on a load-more past page 1 shows a
     * "no more data" toast and undoes the increment, for example 3 back to 2. Any other -1 clears
     * the list and shows the empty block. The finally block stops the refresh indicator even when
     * parsing throws.
     */
    private void doGetArtistListCallBack(String data) {
        try {
            int result = JSONParser.getResult(data);
            if (result == 1) {
                noDataBlock.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                updateDynamicData(data);
            } else if (result == -1) {
                if (!isDownRefresh && pageCount > 1) {
                    ViewUtil.showToast(context, "没有更多数据");
                    pageCount--;
                } else {
                    dynamicList.clear();
                    recyclerAdapter.notifyDataSetChanged();
                    noDataBlock.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
                // Both pull directions are switched off after an empty result.
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                // Marks the refresh view as empty, alongside the DISABLED mode set above.
                refreshView.setListEmpty(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            refreshView.onRefreshComplete();
        }
    }


    private void updateDynamicData(String data) {
        try {
            MyLogUtil.e("Mosby", data);
            Type type = new TypeToken<PageBean<YiRenDongTaiLieBiaoBean>>() {
            }.getType();
            // The response is parsed a second time, now into a typed PageBean. A result other than
            // 1 leaves the list untouched.
            mPageBean = JSONParser.getPageBean(data, type);
            if (mPageBean.getResult() != 1) {
                return;
            }
            // Receives the new items, the current list (not yet cleared), the refresh direction,
            // the page size and the refresh view.
            BaseUtil.judgeLastPage(mPageBean.getData(), dynamicList, isDownRefresh, pageSize, refreshView);
            if (mPageBean.getData() == null) {
                return;
            }
            if (isDownRefresh) {
                //下拉刷新，刷新数据
                ArtistViewManager.setInheritance(mPageBean.getData(), dynamicList);
                dynamicList.clear();
                PlayerManager.getInstance().stop();
                onScrollBoundaryListener.onScrollTopEnd(recyclerView);
            } else if (mPageBean.getData().size() < pageSize) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // The artist entity from the arguments is attached to the new items before they are
            // added.
            ArtistViewManager.addArtistInfoToList(mPageBean.getData(), artistEntity);
            dynamicList.addAll(mPageBean.getData());
            recyclerAdapter.notifyDataSetChanged();
            // The extra item refresh runs only after an append, not after a replace.
            if (!isDownRefresh) {
                BaseUtil.letItemRefresh(recyclerView);
            }
            // If the list is still empty after merging, the empty block is shown.
            if (dynamicList.size() == 0) {
                noDataBlock.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this list with the FloatTabViewManager and FloatPullDownManager singletons so they
     * follow its scrolling. It is called whenever this fragment becomes the current one.
     */
    private void initSwitch() {
        FloatTabViewManager.getInstance().setScrollView(recyclerView);
        FloatPullDownManager.getInstance().setListenerView(getActivity(), recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads with the current page depth, even while hidden. The scroll-manager
        // setup below runs only when the fragment is visible.
        requestSearchData(false, true);
        if (isHidden() || hiddenStatus == 1) {
            return;
        }
        if (isCurrentFragment && !isGolobal) {
            initSwitch();
        }
        if (isGolobal) {
            ViewScrollShowHideUtil.getInstance("artistList").showWithAnim();
            ViewScrollShowHideUtil.getInstance("artistList").setScrollView(recyclerView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null recyclerView means the views are not built yet, so it takes the hidden branch.
        isHidden = hidden;
        hiddenStatus = hidden ? 1 : 2;
        if (hidden || recyclerView == null) {
            isCurrentFragment = false;
            PlayerManager.getInstance().stop();
        } else {
            isCurrentFragment = true;
            initSwitch();
            if (isGolobal) {
                RxBus.getInstance().post(false, 8);
                ViewScrollShowHideUtil.getInstance("artistList").showWithAnim();
                ViewScrollShowHideUtil.getInstance("artistList").setScrollView(recyclerView);
            } else {
                if (getActivity() instanceof HomeFrameActivity) {
                } else if (getActivity() instanceof ArtistHomeActivity) {
                    ((ArtistHomeActivity) getActivity()).setTopState();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both subscriptions registered in initData, so the bus no longer calls into a
        // destroyed fragment.
        RxBus.getInstance().unregisterMain(rxRefreshAction);
        RxBus.getInstance().unregisterMain(rxFolowListenerAction);
    }
}
