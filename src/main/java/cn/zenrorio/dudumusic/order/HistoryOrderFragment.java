/*
 * Shows the user's order history in a pull-to-refresh RecyclerView that can load in both
 * directions. onCreateView runs initView for the views and then initData for state, and every
 * onResume schedules a reload of page 1 after 200 ms. A pull down resets to page 1 and replaces
 * the rows, while a pull up requests the next page and appends to them. Server replies come back
 * through the NetUtils callback and are dispatched by URL. List JSON is normalised by
 * OrderManager, converted to OrderListEntity rows and shown by OrderRecyclerAdapter. RxBus event
 * 32 stores the id of an order to hide, which is sent once the adapter's yes/no dialog is
 * confirmed, and event 46 triggers a reload.
 */
package cn.zenrorio.dudumusic.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingCallBack;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroClike;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.OrderListDomain;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.order.entity.OrderListEntity;
import cn.zenrorio.dudumusic.order.manager.OrderListManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 历史订单
 */
public class HistoryOrderFragment extends Fragment implements View.OnClickListener,NetUtils.NetCallBackListener{

    private View view;
    private RelativeLayout order_null_rl;
    private ListView order_lv;
    private Context mContext;
    private String usertoken;
    /**
     * Replaced by each parsed list response; its page size is sent with every request, so initPage
     * must have run before the first load.
     */
    private PageBean<OrderListDomain> mPageBean;
    private OrderRecyclerAdapter mAdapter;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;
    /**
     * True while the pending list request is a page-1 reload, which makes parsing replace the
     * rows; false for a pull up, which appends them and lets a failed request roll back pagecount.
     */
    private boolean isDownRefresh;
    private List<OrderListDomain> orderlist;
    /**
     * Null until RxBus event 32 arrives; read only when the hide dialog is confirmed.
     */
    private String hiddenOrderId;
    /**
     * One-based number of the page last requested.
     */
    private int pagecount = 1;
    /**
     * The adapter holds this same list after setDataList, so the in-place clear and addAll
     * followed by notifyDataSetChanged are what update the screen.
     */
    private List<OrderListEntity> orderListEntityList;
    //网络加载提示框
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history_order, container, false);
        // initView must come first: initData uses refreshRecyclerView and recyclerView, which
        // initView assigns.
        initView();
        initData();
        return view;
    }

    public View initView() {
        order_null_rl = (RelativeLayout) view.findViewById(R.id.order_null_rl);
        refreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.order_list_recyclerview);
        recyclerView = refreshRecyclerView.getRefreshableView();
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        mErrorView.stopAnima();
        mLoadingPager.setLoadingErroClike(mLoadingErroClike);
        // Kept hidden until mLoadingCallBack reports an error.
        mLoadingPager.setVisibility(View.GONE);
        mLoadingPager.recycleLoadingGif();
        order_null_rl.setOnClickListener(this);
        refreshRecyclerView.setOnRefreshListener(onRefreshListener);
        return view;
    }

    private PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            PullDownToRefresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<RecyclerView> refreshView) {
            PullUpRefresh();
        }
    };

    private void PullDownToRefresh() {
        isDownRefresh = true;
        pagecount = 1;
        // Resets mPageBean's paging before the page-1 request; its page size is read on the next
        // line.
        mPageBean.initPage();
        HttpImpls.getOrderList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, HistoryOrderFragment.this);

    }

    private void PullUpRefresh() {
        isDownRefresh = false;
        // Incremented before the request is sent. For example, with pages 1 and 2 loaded, a pull
        // up asks for page 3; if that fails, onFailure drops pagecount back to 2 so the next pull
        // up retries page 3.
        pagecount++;
        HttpImpls.getOrderList(getActivity(), mContext, mPageBean.getPagesize(), pagecount, usertoken, HistoryOrderFragment.this);
    }

    public void initData() {
        // Gives NetUtils the callback that shows or hides the loading pager.
        NetUtils.setLoadingCallBack(mLoadingCallBack);
        mContext = getActivity();
        // The token is the first element of the stored user info array and is sent with every
        // order request.
        usertoken = SPUtils.getUserInfo(mContext)[0];
        mPageBean = new PageBean<>();
        orderlist = new ArrayList<>();
        orderListEntityList = new ArrayList<>();
        // The adapter receives the dialog callback so that foot rows can ask the user to confirm
        // hiding an order.
        mAdapter = new OrderRecyclerAdapter(getContext(), dialogYesOrNoCallBack);
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        isDownRefresh = true;
        mPageBean.initPage();
        // Handlers for event codes 32 and 46 run on the main thread and are removed in onDestroy.
        RxBus.getInstance().registerMain(32, rxHiddenOrderAction);
        RxBus.getInstance().registerMain(46, rxReviseSongMessage);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this screen always reloads the list from page 1.
        loadDelay();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unregisterMain(rxHiddenOrderAction);
        RxBus.getInstance().unregisterMain(rxReviseSongMessage);
        super.onDestroy();
    }

    private void loadDelay() {
        // The Handler is bound to the thread that calls loadDelay, which is the main thread when
        // called from onResume, so the reload touches views on that thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Reloads as a down refresh from page 1, so the rows are replaced rather than
                // appended.
                PullDownToRefresh();
            }
        };
        handler.postDelayed(r, 200);
    }

    private Action1<String> rxHiddenOrderAction = new Action1<String>() {
        @Override
        public void call(String s) {
            // Only records the id; the hide request itself goes out from
            // dialogYesOrNoCallBack.onYesClick.
            hiddenOrderId = s;
        }
    };

    private Action1<String> rxReviseSongMessage = new Action1<String>() {
        @Override
        public void call(String s) {
            // Any event 46 message reloads from page 1; the string's content is ignored.
            PullDownToRefresh();
        }
    };

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSuccess(String url, String json) {
        // Replies for URLs other than these two are ignored.
        if (ApiConstant.GETORDERLIST_URL.equals(url)) {
            doOrderListCallBack(json);
        } else if (ApiConstant.HIDDEN_CANCEL.equals(url)) {
            doOrderHiddenCallBack(json);
        }
    }

    private void doOrderHiddenCallBack(String json) {
        int result = 0;
        try {
            result = JSONParser.getResult(json);
            if (result == 1) {
                isDownRefresh = true;
                // After a successful hide, the list reloads from page 1 after 200 ms so the hidden
                // order drops out.
                loadDelay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like doOrderListCallBack, but a result of -1 shows the empty view whatever the page.
     */
    private void doOrderInfoCallBack(String json) {
        int result = 0;
        try {
            result = JSONParser.getResult(json);
            if (result == 1) {
                order_null_rl.setVisibility(View.GONE);
                Paser_getOrderList(json);
            }
            if (result == -1) {
                order_null_rl.setVisibility(View.VISIBLE);
            }
            refreshRecyclerView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doOrderListCallBack(String json) {
        int result = 0;
        try {
            // Result 1 means rows to show. For -1 on page 1, the empty view is shown; on a later
            // page the empty view is left as it is and the refresh view is marked as having an
            // empty list instead.
            result = JSONParser.getResult(json);
            if (result == 1) {
                order_null_rl.setVisibility(View.GONE);
                Paser_getOrderList(json);
            }
            if (result == -1) {
                if (pagecount == 1) {
                    order_null_rl.setVisibility(View.VISIBLE);
                }
                if (pagecount > 1) {
                    refreshRecyclerView.setListEmpty(true);
                }
            }
            // Ends the pull indicator for both results; a JSONException skips this, so the
            // indicator is not ended on that path.
            refreshRecyclerView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, HttpException httpException, String s) {
        // Every failure shows the empty view, whatever the URL, including a failed pull up when
        // rows are already listed.
        order_null_rl.setVisibility(View.VISIBLE);
        if (ApiConstant.GETORDERLIST_URL.equals(url)) {
            // Only a failed pull up rolls back the page; for example, pagecount 3 goes back to 2.
            // A page-1 reload already stands at 1.
            if (!isDownRefresh && pagecount > 1) {
                pagecount--;
            }
            refreshRecyclerView.onRefreshComplete();
        }

    }

    @Override
    public void onStartRequest() {

    }

    /**
     * 处理获取订单列表的json
     *
     * @param json
     */
    private void Paser_getOrderList(String json) {

        try {
            mPageBean = JSONParser.getPageBean(json, new TypeToken<PageBean<OrderListDomain>>() {
            }.getType());
            // Product fields are normalised before conversion, so the rows built below see the
            // unified name, image, price and activityId.
            OrderManager.resetDataForList(mPageBean);
            if (mPageBean.getResult() == 1) {
                List<OrderListEntity> list = OrderListManager.getOrderListEntity(mPageBean.getData());
                BaseUtil.judgeLastPage(list, orderListEntityList, isDownRefresh, 15, refreshRecyclerView);
                // With no data, the method returns without touching the adapter; judgeLastPage
                // above has already run.
                if (mPageBean.getData() == null) {
                    return;
                }
                // A down refresh clears the rows and re-attaches the same list to the adapter; a
                // pull up converts the new page again and appends it.
                if (isDownRefresh) {
                    orderListEntityList.clear();
                    // An empty first page shows the empty view instead of an empty list.
                    order_null_rl.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    orderListEntityList.addAll(list);
                    mAdapter.setDataList(orderListEntityList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<OrderListDomain> moreList = mPageBean.getData();
                    orderListEntityList.addAll(OrderListManager.getOrderListEntity(moreList));
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mPageBean.getResult() == -1) {
                if (mPageBean.getData().size() == 0 || mPageBean.getData() == null) {
                    List<OrderListDomain> moreList = mPageBean.getData();
                    orderListEntityList.addAll(OrderListManager.getOrderListEntity(moreList));
                    mAdapter.notifyDataSetChanged();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * onYesClick sends the hide request for hiddenOrderId, and its reply arrives in onSuccess
     * under HIDDEN_CANCEL; onNoClick does nothing.
     */
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            HttpImpls.hiddenOrder(getActivity(), hiddenOrderId, HistoryOrderFragment.this);
        }

        @Override
        public void onNoClick() {

        }
    };


    /**网络加载回调**/
    private LoadingErroClike mLoadingErroClike = new LoadingErroClike() {
        @Override
        public void onClike() {
            // Retry restarts the error animation, then reruns initData after 500 ms while the
            // fragment is still added, which rebuilds the page state, lists and adapter and
            // registers the bus handlers again.
            mErrorView.startAnima();
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    if (isAdded()) {
                        initData();
                    }
                }
            };
            handler.postDelayed(r,500);
        }
    };
    /**
     * Both methods check mLoadingPager for null, because this callback is handed to NetUtils in
     * initData. onErroLoading shows the pager's view 3 and stops the error animation that a retry
     * click starts.
     */
    private LoadingCallBack mLoadingCallBack = new LoadingCallBack() {
        @Override
        public void onErroLoading() {
            if (mLoadingPager != null){
                mLoadingPager.showSafePagerView(3);
                mLoadingPager.setVisibility(View.VISIBLE);
                mErrorView.stopAnima();
            }
        }
        @Override
        public void onCloseLoading() {
            if (mLoadingPager != null){
                mErrorView.stopAnima();
                mLoadingPager.setVisibility(View.GONE);
            }
        }
    };
}
