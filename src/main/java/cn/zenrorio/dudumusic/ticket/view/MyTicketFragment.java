/*
 * Shows the user's tickets in a list that loads more when pulled from the end, requesting pages of
 * six with the user token. initView finds the views, and initData binds the adapter to the shared
 * data list and requests page 1. Each pull-up then requests the next page. netCallBackListener
 * reads the response result code and either parses and adds tickets, shows the empty block, or
 * steps the page counter back. isDownRefresh tells the parser whether the current load replaces
 * the list (first load) or appends to it. Item clicks record the position and request up to 1000
 * tickets through a second listener.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ticket.adapter.MyTicketAdapter;
import cn.zenrorio.dudumusic.ticket.entity.MyTicketDomain;
import cn.zenrorio.dudumusic.ticket.entity.TicketListEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeListView;
import com.lidroid.xutils.exception.HttpException;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyTicketFragment extends BaseFragment implements ViewInit {

    /**
     * Root view inflated in onCreateView; initView searches inside it, so init has to follow the
     * inflation.
     */
    private View view;
    /**
     * 没有数据的容器
     */
    private RelativeLayout blockNoData;
    /** 可刷新的listview */
    private PullToRefreshRelativeListView refreshView;
    /** 返回按钮容器 */
    private RelativeLayout blockBack;
    /** 数据列表 */
    private List<MyTicketDomain> myTicketDataList = new ArrayList<MyTicketDomain>();
    /** ListView的adapter */
    private MyTicketAdapter<MyTicketDomain> adapter;
    /** 票券数据 */
    private TicketListEntity ticketData;
    /** 列表的页面 */
    private int page = 1;
    /**
     * Page size sent with every paged request.
     */
    private int count = 6;
    private ListView listViewTicket;

    /**
     * Stays -1 until an item is clicked, then holds the clicked list position.
     */
    private int clickPostion = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the XML root's layout params are not resolved against the container.
        view = inflater.inflate(R.layout.activity_myticket, null);
        init();
        return view;
    }


    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        blockNoData = (RelativeLayout) view.findViewById(R.id.myticket_null_rl);
        refreshView = (PullToRefreshRelativeListView) view.findViewById(R.id.myticket_ptrflv);
        blockBack = (RelativeLayout) view.findViewById(R.id.ticket_list_back_block);
        // mLoadingPager and mErrorView are not declared in this class; they are assigned here so
        // that initErrorLoading, called from initData, can use them.
        mLoadingPager = (LoadingPager) view.findViewById(R.id.loading_view);
        mErrorView = (LoadingErroView) mLoadingPager.getmErrorView();
        listViewTicket = refreshView.getRefreshableView();
    }

    @Override
    public void initData() {

        initErrorLoading();

        // Only pulling from the end loads data, which is why onPullDownToRefresh is left empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MyTicketAdapter<MyTicketDomain>(getActivity(), myTicketDataList, getActivity());
        listViewTicket.setAdapter(adapter);
        // Adds 10dp above and below the list content; turning off clipToPadding lets rows scroll
        // through that padding, and turning off clipChildren lets rows draw outside their own
        // bounds.
        listViewTicket.setPadding(listViewTicket.getPaddingLeft(), ViewUtil.dipToPix(getContext(), 10), listViewTicket.getPaddingRight(),ViewUtil.dipToPix(getContext(), 10));
        listViewTicket.setClipChildren(false);
        listViewTicket.setClipToPadding(false);
        // The first load is in replace mode and starts at page 1; the two empty strings are passed
        // as the remaining request arguments.
        this.isDownRefresh = true;
        page = 1;
        HttpImpls.getTicketList(getActivity(), BaseUtil.getUserToken(getContext()), page, count, "", "", netCallBackListener);
    }

    @Override
    public void initListener() {
        blockBack.setOnClickListener(onClickListener);
        refreshView.setOnRefreshListener(onRefreshListener);
        listViewTicket.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            clickPostion = position;
            // Asks for page 1 with a count of 1000 so that one response covers the whole list, and
            // handles the reply in allListNetCallBackListener.
            HttpImpls.getTicketList(getActivity(), BaseUtil.getUserToken(getContext()), 1, 1000, "", "", allListNetCallBackListener);
        }
    };

    /** 刷新 */
    public boolean isDownRefresh;
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Repeated taps arriving too quickly are dropped before any action runs.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == blockBack) {
                getActivity().finish();
            }
        }
    };
    /** 刷新响应 */
    private PullToRefreshRelativeBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {

            // Switches to append mode and advances the page before requesting it; a -1 result or a
            // failure steps it back.
            isDownRefresh = false;
            page++;
            HttpImpls.getTicketList(getActivity(), BaseUtil.getUserToken(getContext()), page, count, "", "", netCallBackListener);
        }

    };
    /**
     * 网络返回
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String response) {
            String getUrl = BaseUtil.getGetUrl(url);
            // Responses from any other endpoint are ignored by this listener.
            if (ApiConstant.TICKET_LIST_V2.equals(getUrl)) {
                try {
                    // 获取状态码结果
                    int result = JSONParser.getResult(response);
                    // 操作成功
                    if (result == 1) {
                        blockNoData.setVisibility(View.GONE);
                        Paser_MyTicket(response);
                    }
                    // A -1 result on page 1 means there are no tickets, so the empty block is
                    // shown; on later pages the counter is stepped back so the next pull retries.
                    // For example, page 3 returns -1, page becomes 2, and the next pull asks for
                    // page 3 again.
                    if (result == -1) {

                        if (MyTicketFragment.this.page == 1) {
                            blockNoData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }

                    // Ends the pull indicator for both result codes.
                    refreshView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            // Any failure shows the empty block; the page only rolls back in append mode, since
            // the first load already sits at page 1.
            blockNoData.setVisibility(View.VISIBLE);
            if (!isDownRefresh) {
                page--;
            }
            refreshView.onRefreshComplete();
        }
    };

    private NetUtils.NetCallBackListener allListNetCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String response) {
            String getUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.TICKET_LIST_V2.equals(getUrl)) {
                try {
                    // 获取状态码结果
                    JSONParser.getResult(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {

        }
    };
    /**
     * 解析我的票券返回的JSON
     */
    private void Paser_MyTicket(String response) {
        try {

            // Parses the response payload into a TicketListEntity whose tickets list drives the
            // rest of this method.
            ticketData = JSONParser.getData(response, TicketListEntity.class);

            // judgeLastPage receives the new page, the current list, the mode and the page number
            // before the list is cleared or extended.
            BaseUtil.judgeLastPage(ticketData.getTickets(), myTicketDataList, isDownRefresh, page, refreshView);

            // Replace mode empties the list first; an empty or null first page also shows the
            // empty block.
            if (isDownRefresh) {
                myTicketDataList.clear();
                if (ticketData.getTickets() == null || ticketData.getTickets().size() == 0) {
                    blockNoData.setVisibility(View.VISIBLE);
                }
            }

            // A null tickets list adds nothing, but the adapter is still notified.
            if (ticketData.getTickets() != null) {
                myTicketDataList.addAll(ticketData.getTickets());
            }
            // The adapter was built on this same list object, so notifying it redraws the rows
            // from the updated contents.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to TCAgent only outside debug builds, and both calls use
        // the same page name.
        if (!ServerTypeConstant.DEBUG){
            TCAgent.onPageStart(getContext() , "我的票券");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ServerTypeConstant.DEBUG){
            TCAgent.onPageEnd(getContext() , "我的票券");
        }
    }
}
