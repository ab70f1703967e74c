/*
 * Shows a paged, pull-to-refresh list of activity entries fetched over HTTP, inside a fragment.
 * onCreateView inflates the layout and calls refreshData, which binds the views, then resets the
 * adapter, paging and listeners and requests page one. The request goes either to a URL taken from
 * the fragment arguments (filter page) or to the activity-list endpoint with location, city and
 * sort type. Responses come back through the NetCallBackListener methods, which act only on the
 * activity-list URL. Pull-down reloads page one and replaces the list, pull-up fetches the next
 * page and appends it, and RxBus event 5 scrolls the list to the top or refreshes it while the
 * fragment is visible.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.HuoDongListAdapter;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.domain.HuoDongBean;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class FindActivityList extends Fragment implements NetUtils.NetCallBackListener {

    private View view;

    // 活动列表
    private PullToRefreshRelativeListView find_shop_list;
    private TextView find_list_null;

    private HuoDongListAdapter huoDongAdapter;
    private List<HuoDongBean> huoDongBeanlist;
    private ListView listview;
    private RelativeLayout shoplist_null_rl;
    private PageBean<HuoDongBean> mPageBean;
    private HuoDongBean huoDongBean;
    /**
     * Set by the four-argument initData and passed only to the adapter; the request itself reads
     * HomePageFragment's static coordinates.
     */
    private double jingDu, weiDu;
    private static final int REFRESHCOMPLETE = 0; // 停止刷新
    private boolean isDownRefresh; // 是否下拉刷新
    /**
     * One-based page number: incremented on pull-up, reset to 1 on pull-down, and stepped back
     * when a pull-up request fails.
     */
    private int pageCount = 1;
    private int pageSize = 16;
    /**
     * Copied from HomePageFragment once, when the fragment is constructed, unless initData
     * overrides it.
     */
    private String city = HomePageFragment.localtionCity;
    private String sorttype = "1";//排序类型
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    private HomePagePalaceEntity palaceEntity;

    /**
     * Read from the "isFilterPage" argument; it selects both the request source and the list
     * padding.
     */
    private boolean isPalaceFilterPage = false;

    /**
     * Only stores values; it must run before onCreateView for the coordinates to reach the
     * adapter, because the adapter is built in initData().
     */
    public void initData(double jingDu, double weiDu, String city, String sorttype) {
        this.jingDu = jingDu;
        this.weiDu = weiDu;
        this.city = city;
        this.sorttype = sorttype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_tab_shop, null);
        refreshData();
        return view;
    }

    /**
     * Also run by the error view's retry, so each retry rebinds the views and rebuilds the
     * adapter, the list and the listeners.
     */
    public void refreshData() {
        initView();
        initData();
    }

    public void initView() {
        find_list_null = (TextView) view.findViewById(R.id.find_list_null);
        shoplist_null_rl = (RelativeLayout) view.findViewById(R.id.shoplist_null_rl);
        find_shop_list = (PullToRefreshRelativeListView) view.findViewById(R.id.find_shop_list);
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        listview = find_shop_list.getRefreshableView();
        // BOTH enables the pull-down and pull-up gestures, which are routed to the
        // OnRefreshListener2 set in setClickListener.
        find_shop_list.setMode(PullToRefreshBase.Mode.BOTH);
        find_list_null.setText("暂无活动哦");
    }

    public void initData() {

        // Registers the loading callback with NetUtils, so request start, failure and completion
        // drive the LoadingPager states.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        mPageBean = new PageBean<>();
        huoDongBeanlist = new ArrayList<HuoDongBean>();
        // The adapter holds this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged update the display.
        huoDongAdapter = new HuoDongListAdapter<>(jingDu, weiDu, DNApplication.getMainApplication(), huoDongBeanlist);
        // When there are no arguments, palaceEntity is null and the filter flag stays false.
        palaceEntity = getArguments() == null ? null : (HomePagePalaceEntity) getArguments().getSerializable("palaceEntity");
        isPalaceFilterPage = getArguments() == null ? false :  getArguments().getBoolean("isFilterPage", false);
        listview.setAdapter(huoDongAdapter);
        listview.setClipToPadding(false);
        listview.setClipChildren(false);
        //加载活动数据
        isDownRefresh = true;
        // isDownRefresh is true here, so the first response replaces the list rather than
        // appending to it.
        mPageBean.initPage();

        setClickListener();

        requestSearchData(false);
        // Subscribes rxRefreshAction to RxBus event 5; the matching unregister is in onDestroy.
        RxBus.getInstance().registerMain(5, rxRefreshAction);

        // The normal page pads the list 48dp at the top and 58dp at the bottom and offsets the
        // refresh header and footer by 48dp. With clipToPadding off, items scroll through the
        // padding.
        if(!isPalaceFilterPage) {
            listview.setPadding(listview.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 48), listview.getPaddingRight(), ViewUtil.dipToPix(getContext(), 58));
            find_shop_list.setFootRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
            find_shop_list.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
        } else {
            listview.setPadding(listview.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 0), listview.getPaddingRight(), ViewUtil.dipToPix(getContext(), 10));
        }
    }

    /**
     * Example: after two pull-ups pageCount is 3; a pull-down sets it back to 1 and marks the next
     * response as a replacement.
     */
    private void requestSearchData(boolean isPullUp) {
        if (isPullUp) {
            isDownRefresh = false;
            pageCount++;
        } else {
            isDownRefresh = true;
            pageCount = 1;
        }

        if(isPalaceFilterPage) {
            // The filter page needs a non-null palaceEntity. It sends the first element of the
            // user info array along with the paging values.
            HttpImpls.getDataByUrl(getActivity(), getActivity(), palaceEntity.getUrl(), SPUtils.getUserInfo(getActivity())[0], pageSize, pageCount, this);
        } else {
            // The location is sent as a single "jingDu,weiDu" string built from HomePageFragment's
            // static fields.
            HttpImpls.getFindActivityList(getActivity(), getActivity(), pageCount, HomePageFragment.jingDu + "," + HomePageFragment.weiDu, pageSize,
                city, sorttype, this);
        }
    }

    public void setClickListener() {

        find_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                intent.setClass(FindActivityList.this.getActivity(), HuoDongContentActivity.class);
                // The clicked position indexes huoDongBeanlist directly, and that item's id goes
                // into the "activityid" extra.
                intent.putExtra("activityid", huoDongBeanlist.get(arg2).get_id());

                startActivity(intent);
            }
        });

        find_shop_list.setOnRefreshListener(new PullToRefreshRelativeBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
                PullDownRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
                PullUpRefresh();
            }
        });

        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view, shows the loading view, then rebuilds everything
                // after 500ms.
                mErrorView.setVisibility(View.GONE);
                mLoadingPager.getmLoadingView().setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);

            }
        });

        find_shop_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the list is back at its first item and the shared "shopActivity" helper
                // reports a downward pull, the hidden bar is shown again.
                if(firstVisibleItem == 0 && ViewScrollShowHideUtil.getInstance("shopActivity").isDownPull()) {
                    ViewScrollShowHideUtil.getInstance("shopActivity").showWithAnim();
                }
            }
        });

    }


    /**
     * 加载loading的回调
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {

        @Override
        public void onErroLoading() {
            // The null checks cover callbacks that arrive before initView has bound the pager.
            if (mLoadingPager != null) {
                mLoadingPager.showSafePagerView(3);
            }
        }

        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null) {
                mLoadingPager.recycleLoadingGif();
                // The loading gif is released at once, and the pager itself is hidden 200ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }
    };

    /**
     * 上拉刷新
     */
    private void PullUpRefresh() {
        requestSearchData(true);
    }

    /**
     * 下拉刷新
     */
    private void PullDownRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
        // 更新时间
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // The header label shows the date and time of this pull.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        requestSearchData(false);
    }

    /**
     * 解析活动列表
     */
    private void Paser_InitXianChangLieBiaoData(String jsonString) {

        try {
            // mPageBean is replaced by each parsed response.
            mPageBean = JSONParser.getPageBean(jsonString, new TypeToken<PageBean<HuoDongBean>>() {
            }.getType());

            // On result 1, judgeLastPage compares the returned data with pageSize to set the
            // last-page state, then the items replace the list on pull-down or are appended on
            // pull-up.
            if (mPageBean.getResult() == 1) {
                shoplist_null_rl.setVisibility(View.GONE);
                BaseUtil.judgeLastPage(mPageBean.getData(), huoDongBeanlist, isDownRefresh, pageSize, find_shop_list);
                // An empty page returns before the list is touched, so a pull-down that returns
                // nothing keeps the items already shown.
                if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {// 没有更多
                    find_shop_list.onRefreshComplete();
                    return;
                }
                if (isDownRefresh) {
                    huoDongBeanlist.clear();
                }
                huoDongBeanlist.addAll(mPageBean.getData());
                huoDongAdapter.notifyDataSetChanged();
            }
            // On result -1, the empty placeholder appears only for the first page, and the list is
            // marked empty.
            if (mPageBean.getResult() == -1) {
                if (pageCount <= 1) {
                    shoplist_null_rl.setVisibility(View.VISIBLE);
                }
                find_shop_list.setListEmpty(true);
            }
            find_shop_list.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed pull-up gives back its page number. Example: pageCount 3 becomes 2, so the
            // next pull-up asks for page 3 again.
            if (!isDownRefresh && pageCount > 1) {
                pageCount--;
            }
            find_shop_list.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // The URL from getGetUrl is compared with the activity-list endpoint, and responses for
        // any other URL are ignored.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.FIND_ACTIVITY_LIST.equals(getUrl)) {// 取得线下活动列表
            Paser_InitXianChangLieBiaoData(result);
        }
    }

    @Override
    public void onFailure(String url, HttpException error, String msg) {
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.FIND_ACTIVITY_LIST.equals(getUrl)) {// 取得线下活动列表
            if (!isDownRefresh && pageCount > 1) {
                pageCount--;
            }
            find_shop_list.onRefreshComplete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden gates rxRefreshAction. It starts true, so bus events are ignored until
        // onHiddenChanged(false) runs.
        isHidden = hidden;
        if(!hidden) {
            // When the fragment is shown, it posts false on event 40, re-shows the bar and binds
            // the shared scroll helper to this list.
            RxBus.getInstance().post(false, 40);
            ViewScrollShowHideUtil.getInstance("shopActivity").showWithAnim();
            ViewScrollShowHideUtil.getInstance("shopActivity").setScrollView(listview);
        }
    }

    private boolean isHidden = true;

    @Override
    public void onResume() {
        super.onResume();
        ViewScrollShowHideUtil.getInstance("shopActivity").showWithAnim();
    }

    /**
     * The first event scrolls a scrolled list toward the top; an event that arrives with the list
     * already at the top starts a refresh.
     */
    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if(!isHidden) {
                // Ignored while a refresh is already running.
                if(find_shop_list.isRefreshing()) return;
                int y = BaseUtil.getScrollOffset(getContext(), listview);

                if(y != 0) {
                    MyLogUtil.e("HongLi", "new scroll y:" + y);
                    // Scrolls up by the offset plus an extra 10000px over 500ms and shifts the
                    // search view by the same offset.
                    listview.smoothScrollBy(-y - 10000, 500);
                    ViewScrollShowHideUtil.getInstance("shopActivity").updateSearchView(-y);
                } else {
                    find_shop_list.setRefreshing();
                }
            }
        }
    };

    @Override
    public void onStartRequest() {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerMain in initData, so the action stops receiving events once the
        // fragment is destroyed.
        RxBus.getInstance().unregisterMain(rxRefreshAction);
    }

}
