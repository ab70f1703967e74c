/*
 * Shows the signed-in user's vouchers as a paged list. initData asks for page 1, and each pull at
 * the list end asks for the next page of count items. netCallBackListener then replaces or appends
 * the parsed vouchers, depending on isDownRefresh. page and isDownRefresh are shared fields the
 * callbacks read after each request, and page steps back when a later page returns no data or
 * fails. Tapping a row fetches up to 1000 vouchers in one request and opens the detail screen at
 * the tapped position.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ticket.TicketManager;
import cn.zenrorio.dudumusic.ticket.adapter.VouchersAdapter;
import cn.zenrorio.dudumusic.ticket.entity.VoucherListEntity;
import cn.zenrorio.dudumusic.ticket.entity.VouchersEntity;
import cn.zenrorio.dudumusic.ticket.manager.TicketVoucherManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeBase;
import com.handmark.pulltorefresh.library.PullToRefreshRelativeListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VoucherFragment extends BaseFragment implements ViewInit{

    private View        view;
    private VouchersAdapter<VouchersEntity> adapter;
    /**
     * Owned here and handed to the adapter. It is changed in place, so notifyDataSetChanged picks
     * up every change.
     */
    private List<VouchersEntity> vouchersDataList = new ArrayList<>();
    private RelativeLayout blockNoData;
    private PullToRefreshRelativeListView refreshView;
    private ListView listViewVoucher;

    private VoucherListEntity voucherData;      //  优惠券数据

    /**
     * True for the first load, which replaces the list; false after a pull-up, which appends.
     */
    public boolean isDownRefresh;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_voucher, null);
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
        // The ListView inside the pull-to-refresh wrapper takes the adapter, the padding and the
        // click listener.
        listViewVoucher = refreshView.getRefreshableView();
    }

    @Override
    public void initData() {
        // Only pulling at the end is enabled, so loading more is the only refresh gesture and
        // pulling from the top does nothing.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new VouchersAdapter<VouchersEntity>(getActivity(), vouchersDataList,getActivity());
        listViewVoucher.setAdapter(adapter);
        // 10dp top and bottom padding, with clipping turned off below, lets the first and last
        // rows sit inside the padding and scroll through it.
        listViewVoucher.setPadding(listViewVoucher.getPaddingLeft(),
                ViewUtil.dipToPix(getContext(),10),
                listViewVoucher.getPaddingRight(),
                ViewUtil.dipToPix(getContext(),10));
        listViewVoucher.setClipChildren(false);
        listViewVoucher.setClipToPadding(false);

        // Set before the request so Paser_Voucher clears the list when the reply comes back.
        isDownRefresh = true;
        page = 1;
        // Uses count, declared further down as 6 items per page.
        HttpImpls.getVoucherList(getActivity(), BaseUtil.getUserToken(getContext()),
                page, count, "", "",
                netCallBackListener);
    }

    @Override
    public void initListener() {
        refreshView.setOnRefreshListener(onRefreshListener);
        listViewVoucher.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Stored for the async reply, which uses it as the index into the full list.
            clickPostion = i;
            // Asks for page 1 with 1000 items, so the detail screen gets the whole list and not
            // just the pages loaded so far.
            HttpImpls.getVoucherList(getActivity(), BaseUtil.getUserToken(getContext()),
                    1, 1000, "", "",
                    allListNetCallBackListener);
        }
    };



    /**
     * Stays -1 until a row is tapped.
     */
    private int clickPostion = -1;
    private NetUtils.NetCallBackListener allListNetCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String result) {
            // Acts only when the URL, as reduced by BaseUtil.getGetUrl, is the voucher list
            // endpoint; replies from other URLs are ignored.
            if ("https://api.voucher-service.example/v2/user/vouchers".equals(BaseUtil.getGetUrl(url))){
                try {
                    // Only result 1 opens the detail screen; other codes, and failures sent to the
                    // empty onFailure, do nothing.
                    if (JSONParser.getResult(result)==1){
                        voucherData = JSONParser.getData(result, VoucherListEntity.class);

                        // Converts the vouchers to detail entities and opens the detail screen at
                        // the tapped index.
                        TicketManager.jumpToTicketDetail(getActivity(), TicketVoucherManager.getVoucherDetailData(voucherData.getVouchers()), clickPostion);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException e, String result) {

        }
    };


    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String result) {
            if ("https://api.voucher-service.example/v2/user/vouchers".equals(BaseUtil.getGetUrl(url))){
                try {
                    // 1 fills the list, and -1 means no data. On page 1 that shows the empty
                    // block; on a later page, page steps back so the next pull asks again. E.g. if
                    // page 3 returns -1, page goes back to 2 and the next pull-up requests 3
                    // again.
                    int res = JSONParser.getResult(result);
                    if (res==1){
                        blockNoData.setVisibility(View.GONE);
                        Paser_Voucher(result);
                    }
                    if (res == -1){
                        if (page==1){
                            blockNoData.setVisibility(View.VISIBLE);
                        }else {
                            page--;
                        }
                    }
                    // Ends the refresh animation whether the reply was a success or a parse error.
                    refreshView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                    refreshView.onRefreshComplete();
                }

            }
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException e, String result) {
            blockNoData.setVisibility(View.VISIBLE);
            // Steps back only for load-more requests, so the next pull retries the failed page;
            // the first load stays at page 1.
            if (!isDownRefresh && page > 1) {
                page--;
            }
            refreshView.onRefreshComplete();
        }
    };

    /**
     * Page size for the first load and for every pull-up.
     */
    private int count = 6;

    private PullToRefreshRelativeBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshRelativeBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshRelativeBase<ListView> refreshView) {
            // Switches to append mode before the page number goes up; only initData sets it back
            // to true.
            isDownRefresh = false;
            page++;
            HttpImpls.getVoucherList(getActivity(), BaseUtil.getUserToken(getContext()),
                    page, count, "", "",
                    netCallBackListener);
        }
    };

    /**
     * 解析优惠券信息
     */
    private void Paser_Voucher(String result) {
        try {
            voucherData = JSONParser.getData(result, VoucherListEntity.class);
            // Called with the new page and the current list before either is cleared or appended.
            BaseUtil.judgeLastPage(voucherData.getVouchers(), vouchersDataList, isDownRefresh, page, refreshView);
            // Replace mode: drops the old rows and shows the empty block when the reply has no
            // vouchers.
            if (isDownRefresh) {
                vouchersDataList.clear();
                if (voucherData.getVouchers()==null||voucherData.getVouchers().size()==0){
                    blockNoData.setVisibility(View.VISIBLE);
                }
            }
            // A null voucher list adds nothing, but the adapter is still refreshed.
            if (voucherData.getVouchers() != null) {
                vouchersDataList.addAll(voucherData.getVouchers());
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A parse error leaves the list and the adapter unchanged.
            e.printStackTrace();
        }
    }

}
