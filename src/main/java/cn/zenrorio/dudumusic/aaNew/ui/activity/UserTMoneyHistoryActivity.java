/*
 * Shows the signed-in user's T币 usage records as a list that loads one page at a time.
 * processLogic loads the first page behind a loading indicator, and the load-more listener fetches
 * each following page. Pages are chained by last_id, the _id of the last record received so far.
 * The first page replaces the contents of dataList and later pages append to it; the adapter holds
 * that same list, so notifyDataSetChanged is enough to redraw. setListener uses the adapter
 * created in initData, so initData has to run first.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserTMoneyHistoryAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * T币使用记录
 */

public class UserTMoneyHistoryActivity extends BaseNewActivity {

    private RecyclerView userTMoneyHistoryRv;
    private SmartRefreshLayout userTMoneyHistorySl;

    /**
     * Sent as the page size and also used as the end test: a page with fewer than 20 records means
     * there are no more pages.
     */
    private int pageSize = 20;
    /**
     * Paging cursor: the _id of the last record received so far. null asks the server for the
     * first page.
     */
    private String last_id;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended to,
     * never reassigned.
     */
    private List<UserTMoneyHistoryEntity> dataList;
    private UserTMoneyHistoryAdapter adapter;

    @Override
    protected String getTCAgentName() {
        return "T币使用记录";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_t_money_history;
    }

    @Override
    protected void findViewById() {
        userTMoneyHistoryRv = (RecyclerView) findViewById(R.id.user_t_money_history_rv);
        userTMoneyHistorySl = (SmartRefreshLayout) findViewById(R.id.user_t_money_history_sl);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("使用记录");
        dataList = new ArrayList<>();
        adapter = new UserTMoneyHistoryAdapter(dataList);
    }

    @Override
    protected void setListener() {
        userTMoneyHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userTMoneyHistoryRv);

        // Only load-more is wired here. The first page is loaded once from processLogic, and that
        // is the only place the list is reset.
        userTMoneyHistorySl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getUserTMoneyHistory(true);
            }
        });
    }

    @Override
    protected void processLogic() {
        // The success callback clears this indicator. On failure, the first-page path shows the
        // error state instead.
        showLoading();
        getUserTMoneyHistory(false);
    }

    private void getUserTMoneyHistory(final boolean isMore) {
        // A first-page request drops the old cursor so the server starts from the newest record
        // again.
        if (!isMore) {
            last_id = null;
        }

        rxManager.add(HttpRetrofit.getPrefixServer().getUserTMoneyHistory(
                UserInfoUtils.getUserToken(mContext), pageSize, last_id)
                .compose(RxSchedulers.<BaseEntity<BaseUserTMoneyHistoryEntity>>io_main())
                .subscribe(new Action1<BaseEntity<BaseUserTMoneyHistoryEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseUserTMoneyHistoryEntity> entity) {
                        showLoadingComplete();
                        if (isMore) {
                            // With pageSize 20, a page of 20 keeps load-more enabled, while a page
                            // of 7 marks the end so no further requests are made.
                            if (entity.getData().getList().size() < pageSize) {
                                userTMoneyHistorySl.finishLoadMoreWithNoMoreData();
                            } else {
                                userTMoneyHistorySl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().getList().size() < pageSize) {
                                // A short first page means everything fits on one page. Only an
                                // empty result (size 0) installs the "no T币" empty view.
                                userTMoneyHistorySl.finishRefreshWithNoMoreData();
                                if (entity.getData().getList().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(
                                            mContext, "您还没有T币"));
                                }
                            } else {
                                // Clears any earlier no-more-data state so load-more works again
                                // after a full first page.
                                userTMoneyHistorySl.setNoMoreData(false);
                                userTMoneyHistorySl.finishRefresh();
                            }

                            // Clearing comes after the size checks and before the append below, so
                            // a first-page result replaces the old rows instead of adding to them.
                            dataList.clear();
                        }

                        // The cursor only moves on a non-empty page. For example, if the last
                        // record's _id is "x", the next load-more sends last_id "x". An empty page
                        // keeps the previous cursor.
                        if (entity.getData().getList().size() > 0) {
                            last_id = entity.getData().getList().get(entity.getData().getList().size() - 1).get_id();
                        }
                        dataList.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load-more leaves last_id unchanged, so the next attempt asks
                        // for the same page again.
                        if (isMore) {
                            userTMoneyHistorySl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userTMoneyHistorySl.finishRefresh();
                        }
                    }
                }));
    }

}
