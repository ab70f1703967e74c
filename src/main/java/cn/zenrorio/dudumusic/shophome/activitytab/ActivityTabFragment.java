/*
 * Loads a shop's activities page by page from HttpImpls.getShopActivity and shows them in a
 * pull-to-refresh list. The first page is requested in initData. Pull-down reloads page 1 and
 * pull-up asks for the next page. processNetData receives the reply and either appends a page or
 * marks the end of the data. dataList is the same list object the adapter displays, so clearing it
 * here empties the adapter. initPullRefreshView must build the adapter before any reply arrives.
 */
package cn.zenrorio.dudumusic.shophome.activitytab;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.domain.MyActivityInfo;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActivityTabFragment extends BaseFragment {
    private View view;
    private ImageView btnBack;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private PageBean<MyActivityInfo> mPageBean;
    private List<MyActivityInfo> dataList;
    private MyItemRecyclerViewAdapter myItemRecyclerViewAdapter;
    private String shopId;
    /**
     * One-based page number sent with each request. Pull-down resets it to 1 and pull-up
     * increments it, and only page 1 clears the list when its data arrives.
     */
    private int pagecount = 1;
    private final int valid = 1;
    private final String apiVersion = "2";
    /**
     * Sent as the page size, and also used as the last-page test: a reply with fewer items than
     * this ends paging.
     */
    private int pageSize = 16;
    private FloatRecyclerView recyclerView;
    private boolean isCurrentFragment = false;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_activity_tab, null);
        btnBack = (ImageView) view.findViewById(R.id.activity_list_back);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.activity_list);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPageBean = new PageBean<>();
        dataList = new ArrayList<MyActivityInfo>();
        // The shop id comes from the hosting activity's intent extra "shopid".
        shopId = getActivity().getIntent().getStringExtra("shopid");
        isCurrentFragment = getActivity().getIntent().getBooleanExtra("isFirstTab", false);
        // This must run before the request below, because the reply handler uses the adapter and
        // refresh view created here.
        initPullRefreshView();
        mPageBean.initPage();
        // Initial request for page 1 (pagecount starts at 1), with this fragment passed as the
        // listener.
        HttpImpls.getShopActivity(getActivity(), getActivity(), 1, apiVersion, shopId, pageSize, pagecount, this);
    }

    private void initPullRefreshView() {
        //允许下拉刷新的时候继续刷新数据
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        //设置刷新模式
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // The listener below drives paging by changing pagecount before each request.
        pullToRefreshRecyclerView.setOnRefreshListener(onRefreshListener2);
        recyclerView = (FloatRecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        // The adapter keeps this same dataList reference, so its addDatas and the clear in
        // setActivityData both change what it shows.
        myItemRecyclerViewAdapter = new MyItemRecyclerViewAdapter(dataList, getActivity(), recyclerView);
        recyclerView.setAdapter(myItemRecyclerViewAdapter);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            // The back button closes the hosting activity along with this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void processNetData(String actionName, String data) {

        // Code 1 carries a page and -1 means no more data. The refresh indicator is finished for
        // any parsed code and also on a JSONException.
        if (ApiConstant.HUODONGLIEBIAOBYCITY_URL.equals(actionName)) {
            try {
                int code = JSONParser.getResult(data);
                if (code == 1) {
                    // Other codes skip both branches but still complete the refresh below.
                    setActivityData(data);
                } else if (code == -1) {
                    // 没有数据了
                    myItemRecyclerViewAdapter.setNeedShowNoMoreData(true);
                    myItemRecyclerViewAdapter.notifyDataForActivity();
                }
                // 刷新完成
                pullToRefreshRecyclerView.onRefreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private void setActivityData(String data) {
        try {
            // Each reply replaces mPageBean with the freshly parsed page.
            mPageBean = JSONParser.getPageBean(data, new TypeToken<PageBean<MyActivityInfo>>() {
            }.getType());
            if (mPageBean.getData() == null) {
                // With no data field, the list and refresh mode stay unchanged; processNetData
                // still completes the refresh.
                return;
            }
            List<MyActivityInfo> temList = mPageBean.getData();
            // With pageSize 16, a reply of 10 items sets the no-more flag and turns pull-up off. A
            // reply of 16 items keeps both directions enabled.
            if (temList.size() < pageSize) {
                myItemRecyclerViewAdapter.setNeedShowNoMoreData(true);
                // Only pull-up is switched off; pull-down stays available, and a full page turns
                // pull-up back on.
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The first page replaces the current list instead of appending to it
            if (pagecount == 1) {
                dataList.clear();
            }
            // Appends to the list shared with the adapter. addDatas does not notify, so
            // notifyDataForActivity must follow.
            myItemRecyclerViewAdapter.addDatas(temList);
            myItemRecyclerViewAdapter.notifyDataForActivity();
            BaseViewUtil.setListPaddingBottomForScroll(recyclerView, getActivity(), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private PullToRefreshRelativeBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshRelativeBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase refreshView) {
            // Resets the page and clears the no-more flag before refetching. The old rows are
            // cleared only when a code-1 reply with data arrives.
            pagecount = 1;
            myItemRecyclerViewAdapter.setNeedShowNoMoreData(false);
            HttpImpls.getShopActivity(getActivity(), getActivity(), 1, apiVersion, shopId, pageSize, pagecount, ActivityTabFragment.this);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase refreshView) {
            // Advanced before the request. For example, after page 1 this asks for page 2, and
            // because pagecount is no longer 1 the reply is appended.
            pagecount++;
            HttpImpls.getShopActivity(getActivity(), getActivity(), 1, apiVersion, shopId, pageSize, pagecount, ActivityTabFragment.this);
        }
    };

    private void initSwitch() {
        FloatTabViewManager.getInstance().setScrollView(recyclerView);
        FloatPullDownManager.getInstance().setListenerView(getActivity(), recyclerView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment counts as current only when it is shown and its list has already been
        // built.
        if (!hidden && recyclerView != null) {
            isCurrentFragment = true;
        } else {
            isCurrentFragment = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentFragment) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
