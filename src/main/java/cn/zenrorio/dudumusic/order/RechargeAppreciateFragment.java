/*
 * Shows the user's recharge and tip history as a paged list with pull-down refresh and pull-up
 * loading. onCreateView inflates the layout and wires the pull-to-refresh widget, then initData
 * reads the user token and asks HttpImpls for the first page, with this fragment as the callback.
 * Each reply arrives in onSuccess or onFailure, which check that the URL belongs to this endpoint
 * before acting. doSetDataAction then parses the page and either replaces or extends listData,
 * depending on isDownRefresh. pagecount, isDownRefresh, mPageBean and listData are shared by the
 * refresh handlers and the callbacks, so the flag and page number must be set before each request
 * is sent.
 */
package cn.zenrorio.dudumusic.order;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.order.entity.RechargeAppreciateBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description:充值和赏金fragment
 */

public class RechargeAppreciateFragment extends Fragment implements View.OnClickListener, NetUtils.NetCallBackListener {

    /**
     * Page number sent with each request; it starts at 1, goes up by one on each pull-up and is
     * reset to 1 on pull-down.
     */
    private int pagecount = 1;
    private View view;
    private PullToRefreshListView dataPtrflv;//上拉刷新
    private ListView listView;
    /**
     * Supplies the page size for each request and is replaced by the parsed response bean after
     * each successful reply, so later requests use the page size taken from that reply.
     */
    private PageBean<RechargeAppreciateBean> mPageBean;
    /**
     * True when the pending reply should replace the list, false when it should be appended to it.
     */
    private boolean isDownRefresh;
    /**
     * Rows backing the adapter; a pull-down reply swaps in the parsed list itself, and pull-up
     * pages are then appended to that same list.
     */
    private List<RechargeAppreciateBean> listData;
    private RechargeAdapter mAdapter;
    private String usertoken;
    /**
     * Empty-state view, made visible only when a full refresh returns zero rows.
     */
    private RelativeLayout nullLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recharge_appreciate, null);
        initView(inflater);
        initData(savedInstanceState);
        return view;
    }

    private void initView(LayoutInflater inflater) {
        dataPtrflv = (PullToRefreshListView) view.findViewById(R.id.recharge_ptrflv);//上拉刷新
        nullLayout = (RelativeLayout) view.findViewById(R.id.award_null_rl);
        listView = dataPtrflv.getRefreshableView();
        // Mode BOTH enables both gestures: pulling down restarts at page 1, pulling up fetches the
        // next page.
        dataPtrflv.setMode(PullToRefreshBase.Mode.BOTH);
        dataPtrflv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullUpRefresh();

            }
        });

    }

    /**
     * 加载更多*
     */
    private void PullUpRefresh() {
        isDownRefresh = false;
        // The page number is raised before the request, so both the reply and the URL rebuilt in
        // onFailure refer to the new page, for example 1 becoming 2.
        pagecount++;
        HttpImpls.getRechargeAppreciate(getActivity(), usertoken, pagecount, mPageBean.getPagesize(), this);
    }

    /**
     * 下拉刷新 *
     */
    private void PullDownToRefresh() {
        isDownRefresh = true;
        pagecount = 1;
        mPageBean.initPage();
        HttpImpls.getRechargeAppreciate(getActivity(), usertoken, pagecount, mPageBean.getPagesize(), this);
    }

    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        //从sp中获取用户的usertoken
        String[] userInfo = SPUtils.getUserInfo(getActivity());
        // The token is the first element of the stored user info and is reused for every later
        // request from this fragment.
        usertoken = userInfo[0];
        //初始化列表布局和Adapter
        mPageBean = new PageBean<RechargeAppreciateBean>();
        listData = new ArrayList<RechargeAppreciateBean>();
        mAdapter = new RechargeAdapter(getActivity(), listData, getActivity());
        listView.setAdapter(mAdapter);
        //请求数据
        isDownRefresh = true;//首次加载数据设置为下拉刷新 *
        mPageBean.initPage();
        // pagecount is still 1 here, so the first request asks for page 1, and its reply replaces
        // the empty list because isDownRefresh is true.
        HttpImpls.getRechargeAppreciate(getActivity(), usertoken, pagecount, mPageBean.getPagesize(), this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String url, String result) {
        // BaseUtil.getGetUrl reduces the request URL to the form compared with the endpoint
        // constant, and only replies for RECHARGE_APPRECIATE are handled.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.RECHARGE_APPRECIATE.equals(getUrl)) {
            doSetDataAction(result);//成功数据
            // The refresh indicator stops after parsing, even when doSetDataAction returns early
            // or catches a JSONException.
            dataPtrflv.onRefreshComplete();
        }
    }

    /**
     * 解析加载到的列表成功数据
     */
    private void doSetDataAction(String result) {
        try {
            // Two checks gate the update: the outer status from JSONParser.getResult, then the
            // result field of the parsed PageBean; if the outer status is not 1, nothing on screen
            // changes.
            int status = JSONParser.getResult(result);
            if (status == 1) {
                Type type = new TypeToken<PageBean<RechargeAppreciateBean>>() {
                }.getType();
                mPageBean = JSONParser.getPageBean(result, type);
                if (mPageBean.getResult() == 1) {
                    // judgeLastPage2 receives the new data, the current list, the refresh mode and
                    // the page size before the list is modified.
                    BaseUtil.judgeLastPage2(mPageBean.getData(), listData, isDownRefresh, mPageBean.getPagesize(), dataPtrflv);
                    // A null page stops here and leaves the list and the empty-state view
                    // unchanged.
                    if (mPageBean.getData() == null) {

                        return;

                    }
                    if (isDownRefresh) {
                        // The parsed list becomes listData itself, not a copy, and is passed to
                        // the adapter through setList.
                        listData = mPageBean.getData();
                        if (listData.size() == 0) {
                            nullLayout.setVisibility(View.VISIBLE);
                        } else {
                            nullLayout.setVisibility(View.GONE);
                        }

                        mAdapter.setList(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        List<RechargeAppreciateBean> list = mPageBean.getData();
                        // Example: a pull-up to page 2 returns 0 rows, so pagecount 2 > 1 and the
                        // widget is told there are no more items; an empty page 1 does not reach
                        // this check.
                        if (list.size() == 0 && pagecount > 1) {
                            dataPtrflv.setListEmpty(true);
                        }
                        listData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (mPageBean.getResult() == -1) {
                    if (mPageBean.getData() == null || mPageBean.getData().size() == 0) {
                        List<RechargeAppreciateBean> list = mPageBean.getData();
                        if (list != null) {
                            listData.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String url, HttpException error, String msg) {
        // The failed URL is rebuilt from the current fields, and exact string equality is
        // required, so parameter order and format must match the request HttpImpls sent; because a
        // pull-up has already advanced pagecount, the rebuilt URL names that same page.
        String tempUrl = ApiConstant.RECHARGE_APPRECIATE + "?usertoken=" + usertoken + "&pagecount=" + pagecount + "&pagesize=" + mPageBean.getPagesize();
        if (tempUrl.equals(url)) {
            dataPtrflv.onRefreshComplete();
        }
    }

}
