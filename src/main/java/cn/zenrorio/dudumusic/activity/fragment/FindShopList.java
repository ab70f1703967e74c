/*
 * Shows a paged list of shops in a pull-to-refresh RecyclerView and keeps it in step with network
 * replies. onCreateView runs refreshData, which finds the views, builds the adapter over
 * shopBeanlist and requests page 1. requestSearchData sets pageCount and isDownRefresh and picks
 * between the palace entity's URL and the shop search, and the reply comes back through the
 * NetCallBackListener methods onSuccess and onFailure. The parser clears or appends shopBeanlist
 * according to isDownRefresh, then ends the pull animation. An RxBus code 5 event scrolls back to
 * the top and starts a refresh.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.Adapter.ShopListRecyclerAdapter;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.recommend.iface.RecommendItemClickListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class FindShopList extends Fragment implements NetUtils.NetCallBackListener {
    private View view;

    private LoadingErroView mErrorView;
    private LoadingPager mLoadingPager;

    private RelativeLayout shoplist_null_rl;

    /**
     * 下拉刷新列表
     */
    private PullToRefreshRecyclerView find_shop_list;
    /**
     * Page number of the last request, starting at 1; requestSearchData raises it before a pull-up
     * and resets it to 1 otherwise, while a -1 result or a failed pull-up lowers it again.
     */
    private int pageCount = 1;
    private int pageSize = 16;//页面容量
    /**
     * True when the pending reply should replace the list, false when it should be appended; set
     * in requestSearchData and read by the parser and onFailure.
     */
    private boolean isDownRefresh;


    /**
     * initData() later overwrites jingDu and weiDu with HomePageFragment's static values, and the
     * request builds its coordinates from those static values, so only city and sorttype set here
     * reach the request.
     */
    public void initData(double jingDu, double weiDu, String city, String sorttype) {
        this.jingDu = jingDu;
        this.weiDu = weiDu;
        this.city = city;
        this.sorttype = sorttype;
    }

    /**
     * The pattern is only read when initPullRefreshView builds the adapter, so it must be set
     * before the view is created; after that, switchShop changes it.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }


    private FloatRecyclerView listview;
    private ShopListRecyclerAdapter mAdapter;
    private double jingDu;// 当前经度
    private double weiDu;// 当前纬度
    private PageBean<ShopBean> mPageBean;
    private List<ShopBean> shopBeanlist;
    private String city = HomePageFragment.localtionCity;// 定位城市
    private String sorttype = "-1";
    /**
     * Read from the isFilterPage argument; when true, requests go to palaceEntity's URL and the
     * list gets the smaller padding.
     */
    private boolean isPalaceFilterPage = false;// 当前是否为是宫殿搜索结果页

    private HomePagePalaceEntity palaceEntity;

    private TextView find_list_null;
    /**
     * 显示隐藏搜索框的工具类
     */
    private ViewScrollShowHideUtil viewScrollShowHideUtil;
    private ShopBean shopBean;

    private String pattern = "LARGE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_shop_list, null);

        refreshData();

        return view;
    }

    /**
     * Called from onCreateView and again by the error view's retry, so each retry finds the views
     * again, builds a new adapter and reloads page 1.
     */
    public void refreshData() {
        initView();
        initData();
    }

    public void initView() {
        shoplist_null_rl = (RelativeLayout) view.findViewById(R.id.shoplist_null_rl);
        find_list_null = (TextView) view.findViewById(R.id.find_list_null);
        find_shop_list = (PullToRefreshRecyclerView) view.findViewById(R.id.find_shop_list);

        // 打开加载界面
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();

        listview = (FloatRecyclerView) find_shop_list.getRefreshableView();

        // 开启头尾模式
        find_shop_list.setMode(PullToRefreshBase.Mode.BOTH);
        find_list_null.setText("暂无现场哦");

    }

    public void initData() {
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        jingDu = HomePageFragment.jingDu;
        weiDu = HomePageFragment.weiDu;
        // Without a Bundle this is a normal shop search and palaceEntity stays null; the palace
        // branch of requestSearchData calls palaceEntity.getUrl(), so an isFilterPage of true
        // needs a palaceEntity argument too.
        palaceEntity = getArguments() == null ? null : (HomePagePalaceEntity) getArguments().getSerializable("palaceEntity");
        isPalaceFilterPage = getArguments() == null ? false : getArguments().getBoolean("isFilterPage", false);

        // The list must exist before initPullRefreshView because the adapter is constructed with
        // this list object, and the parser later clears and appends to it in place rather than
        // reassigning it.
        mPageBean = new PageBean<ShopBean>();
        shopBeanlist = new ArrayList<ShopBean>();
        initPullRefreshView();
        listview.setClipToPadding(false);
        listview.setClipChildren(false);

        isDownRefresh = true;
        mPageBean.initPage();
        setClickListener();
        requestSearchData(false);

        // 注册Rxbus
        RxBus.getInstance().registerMain(5, rxRefreshAction);

        if (!isPalaceFilterPage) {
            // Normal search gets 48dp top and 58dp bottom padding, with a matching 48dp margin on
            // the head and foot refresh indicators; the filter page gets 0dp top and 10dp bottom.
            listview.setPadding(listview.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 48), listview.getPaddingRight(), ViewUtil.dipToPix(getContext(), 58));
            find_shop_list.setFootRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
            find_shop_list.setHeadRefreshViewMargin(ViewUtil.dipToPix(getContext(), 48));
        } else {
            listview.setPadding(listview.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 0), listview.getPaddingRight(), ViewUtil.dipToPix(getContext(), 10));
        }
        viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("shopActivity");
        viewScrollShowHideUtil.setScrollView(listview);
    }

    private void initPullRefreshView() {
        // 设置头布局刷新和尾布局加载一起
        find_shop_list.setScrollingWhileRefreshingEnabled(true); // 设置拉动刷新的时候,还能够滚动
        find_shop_list.setMode(PullToRefreshBase.Mode.BOTH);
        find_shop_list.setOnRefreshListener(onRefreshListener2);
        listview = (FloatRecyclerView) find_shop_list.getRefreshableView();
        //优化Recycleview  
        listview.setHasFixedSize(true);
        // pattern is read only here, when the adapter is built.
        mAdapter = new ShopListRecyclerAdapter(getActivity(), jingDu, weiDu, shopBeanlist, pattern, mItemClickListener);
        listview.setAdapter(mAdapter);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //让HeadView 顶上去

        listview.startHeadViewFollowMode(true);

    }

    /**
     * Changes the adapter's display pattern and redraws every row; the list data and pageCount are
     * left unchanged.
     */
    public void switchShop(String newPattern) {
        mAdapter.switchPattern(newPattern);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 请求数据
     * isPull 是否为上拉加载更多
     */
    private void requestSearchData(boolean isPull) {
        // Example: with pages 1 and 2 loaded, a pull-up sets pageCount to 3 before sending; a
        // pull-down or the first load sets it back to 1.
        if (isPull) {
            isDownRefresh = false;
            pageCount++;
        } else {
            isDownRefresh = true;
            pageCount = 1;
        }

        // The palace page sends palaceEntity's URL with the first element of the stored user info;
        // the shop search sends "jingDu,weiDu" from HomePageFragment plus city and sorttype.
        if (isPalaceFilterPage) {
            HttpImpls.getDataByUrl(getActivity(), getActivity(), palaceEntity.getUrl(), SPUtils.getUserInfo(getActivity())[0], pageSize, pageCount, this);
        } else {
            HttpImpls.getFindShopList(getActivity(), getActivity(), pageCount, HomePageFragment.jingDu + "," + HomePageFragment.weiDu, pageSize, city, sorttype, this);
        }

    }


    /*
     * 点击错误页重新加载
     */
    public void setClickListener() {
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The loading view is shown at once, and refreshData runs 500 ms later on the
                // looper of the thread handling the click.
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

    }

    /**
     * 加载更多
     */
    private void PullUpRefresh() {
        requestSearchData(true);
    }

    /**
     * 下拉刷新
     */
    private void PullDownRefresh() {
        String timee = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        requestSearchData(false);
    }

    private RecommendItemClickListener mItemClickListener = new RecommendItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ShopHomeNewActivity.class);
            // position indexes shopBeanlist directly, and the tapped shop's _id is passed to
            // ShopHomeNewActivity under the key "shopid".
            intent.putExtra("shopid", shopBeanlist.get(position).get_id());
            getActivity().startActivity(intent);
        }
    };

    /**
     * 解析请求得到的数据
     */
    private void Paser_InitXianChangLieBiaoData(String responseInfo) {
        try {
            // Each parsed reply replaces mPageBean, so getResult and getData below refer to this
            // reply only.
            mPageBean = JSONParser.getPageBean(responseInfo, new TypeToken<PageBean<ShopBean>>() {
            }.getType());
            if (mPageBean.getResult() == 1) {
                shoplist_null_rl.setVisibility(View.GONE);
                // Runs before the empty-data check, so it sees every result-1 page, including an
                // empty one.
                BaseUtil.judgeLastPage(mPageBean.getData(), shopBeanlist, isDownRefresh, pageSize, find_shop_list);
                // A result-1 page with null or empty data leaves shopBeanlist unchanged, even on a
                // pull-down.
                if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {
                    // 已经没有更多
                    find_shop_list.onRefreshComplete();
                    return;
                } else {
                    // A pull-down replaces the list by clearing it before adding page 1; a pull-up
                    // only appends.
                    if (isDownRefresh) {
                        shopBeanlist.clear();
                    }
                    shopBeanlist.addAll(mPageBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } else
             /*
             * 若值为-1，表示无更多数据
             */
                if (mPageBean.getResult() == -1) {
                    // Example: pages 1 and 2 are loaded and a pull-up asks for page 3 and gets -1;
                    // pageCount drops back to 2, so the next pull-up asks for page 3 again. On
                    // page 1 the empty view is shown instead.
                    if (pageCount == 1) {
                        // 界面给提示，没有现场
                        shoplist_null_rl.setVisibility(View.VISIBLE);
                    }
                    if (pageCount > 1) {
                        pageCount--;
                    }
                    find_shop_list.setListEmpty(true);
                }
            // Results other than 1 and -1 change nothing except this call. A JSONException makes
            // the same call in the catch below.
            find_shop_list.onRefreshComplete();

        } catch (JSONException e) {
            e.printStackTrace();
            find_shop_list.onRefreshComplete();
        }

    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String url, String response) {
        // Only replies whose url, after BaseUtil.getGetUrl, equals ApiConstant.FIND_SHOP_LIST are
        // parsed; other replies are ignored.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.FIND_SHOP_LIST.equals(getUrl)) {
            Paser_InitXianChangLieBiaoData(response);
        }
    }

    @Override
    public void onFailure(String url, HttpException exception, String error) {
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.FIND_SHOP_LIST.equals(getUrl)) {
            // Undoes the increment of a failed pull-up so that the same page is requested next
            // time; a failed pull-down leaves pageCount at 1.
            if (!isDownRefresh && pageCount > 1) {
                pageCount--;
            }
            find_shop_list.onRefreshComplete();
        }
    }

    private boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for rxRefreshAction, which ignores events while the fragment is hidden.
        isHidden = hidden;
        if (!hidden) {
            // On becoming visible, posts true on RxBus code 40, shows the search view with
            // animation and attaches the scroll helper to this list again.
            RxBus.getInstance().post(true, 40);
            viewScrollShowHideUtil.showWithAnim();
            viewScrollShowHideUtil.setScrollView(listview);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewScrollShowHideUtil.showWithAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregisterMain(rxRefreshAction);
    }

    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2<FloatRecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<FloatRecyclerView> refreshView) {
            PullDownRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<FloatRecyclerView> refreshView) {
            PullUpRefresh();
        }
    };

    private static final int REFRESHCOMPLETE = 0;

    /**
     * 加载状态回调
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
                // The loading animation is released at once, but the pager is hidden only 200 ms
                // later.
                mLoadingPager.recycleLoadingGif();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mLoadingPager.setVisibility(View.GONE);
                    }
                }, 200);

            }
        }
    };

    /**
     * Handler for RxBus code 5. It does nothing while the fragment is hidden or when
     * find_shop_list.isRefreshing() is true.
     */
    private Action1<Boolean> rxRefreshAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if (isHidden) {
                return;
            }
            if (find_shop_list.isRefreshing()) {
                return;
            }
            // When scrolled, scrolls up by the current offset plus an extra 20000 px to overshoot
            // to the top, moves the search view by the same offset, then enters the refreshing
            // state; at the top it only enters the refreshing state.
            if (listview.getNewScrollY() != 0) {
                MyLogUtil.e("HongLi","new scroll y:"+listview.getNewScrollY());
                listview.smoothScrollBy(0, -listview.getNewScrollY()-20000);
                viewScrollShowHideUtil.updateSearchView(-listview.getNewScrollY());
                find_shop_list.setRefreshing();
            } else {
                find_shop_list.setRefreshing();
            }
        }
    };
}
