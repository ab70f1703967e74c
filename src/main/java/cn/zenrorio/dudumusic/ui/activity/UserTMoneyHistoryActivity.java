/*
 * Shows the user's T-money usage history as a list that loads more pages when the user pulls up.
 * Each request passes the id of the last item already shown as a cursor, so a first load or
 * refresh starts with a null cursor and each load-more continues after it. One response handler
 * serves both cases: it settles the refresh layout, clears the list on a first load, appends the
 * page and advances the cursor. The shared dataList is the adapter's backing list, so changes to
 * it show after notifyDataSetChanged.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserTMoneyHistoryAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseUserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.entity.UserTMoneyHistoryEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserTMoneyHistoryActivity extends BaseActivity {

    private RecyclerView userTMoneyHistoryRv;
    private SmartRefreshLayout userTMoneyHistorySl;

    private UserTMoneyHistoryAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; it is changed in place and never replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<UserTMoneyHistoryEntity> dataList;

    /**
     * Cursor for the next page: the get_id() of the last item received, or null to request the
     * first page.
     */
    private String last_id;
    private int pageSize = 20;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_t_money_history;
    }

    @Override
    protected void findViewById() {
        userTMoneyHistoryRv = findViewById(R.id.user_t_money_history_rv);
        userTMoneyHistorySl = findViewById(R.id.user_t_money_history_sl);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("使用记录");
        dataList = new ArrayList<>();
        adapter = new UserTMoneyHistoryAdapter(dataList);
    }

    @Override
    protected void processLogic() {
        showLoading();
        getUserTMoneyHistory(false);
    }

    @Override
    protected void setListener() {
        userTMoneyHistoryRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userTMoneyHistoryRv);

        userTMoneyHistorySl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserTMoneyHistory(true);
            }
        });
    }

    private void getUserTMoneyHistory(boolean isMore) {
        if (!isMore) {
            // A fresh load drops the cursor so the server returns the first page again.
            last_id = null;
        }

        rxManager.add(HttpRetrofit.getPrefixServer().getUserTMoneyHistory(UserInfoUtils.getUserToken(), pageSize, last_id)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseUserTMoneyHistoryEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseUserTMoneyHistoryEntity> baseUserTMoneyHistoryEntity) {
                        showLoadingComplete();
                        if (isMore) {
                            // A short page means the end was reached: with pageSize 20, a page of
                            // 7 items stops further load-more, while a full page of 20 leaves it
                            // enabled.
                            if (baseUserTMoneyHistoryEntity.getData().getList().size() < pageSize) {
                                userTMoneyHistorySl.finishLoadMoreWithNoMoreData();
                            } else {
                                userTMoneyHistorySl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (baseUserTMoneyHistoryEntity.getData().getList().size() < pageSize) {
                                userTMoneyHistorySl.finishRefreshWithNoMoreData();
                                // The empty view is set only when the very first page has no items
                                // at all.
                                if (baseUserTMoneyHistoryEntity.getData().getList().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext,"您还没有T币"));
                                }
                            } else {
                                // Clears a no-more-data flag that an earlier short page may have
                                // set, so load-more works again after a full first page.
                                userTMoneyHistorySl.setNoMoreData(false);
                                userTMoneyHistorySl.finishRefresh();
                            }

                            // Clearing comes after the layout calls and before addAll below, so
                            // the first page replaces any older rows instead of being added to
                            // them.
                            dataList.clear();
                        }

                        // The cursor only moves on a non-empty page; an empty page keeps the old
                        // cursor.
                        if (baseUserTMoneyHistoryEntity.getData().getList().size() > 0) {
                            last_id = baseUserTMoneyHistoryEntity.getData().getList().get(baseUserTMoneyHistoryEntity.getData().getList().size() - 1).get_id();
                        }

                        dataList.addAll(baseUserTMoneyHistoryEntity.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed load-more only stops the footer spinner and keeps the list; a
                        // failed first load shows the error state.
                        if (isMore){
                            userTMoneyHistorySl.finishLoadMore();
                        }else {
                            showLoadingError();
                            userTMoneyHistorySl.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "T币使用记录";
    }
}
