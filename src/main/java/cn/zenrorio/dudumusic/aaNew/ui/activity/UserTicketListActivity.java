/*
 * Shows the signed-in user's tickets as a paged list that loads more on pull-up, and sends taps to
 * the ticket detail or comment screens. processLogic fetches page 1 through getTicketListInfo, and
 * each load-more gesture fetches the next page through the same method. dataList is shared by the
 * adapter and both click listeners, so adapter positions index straight into it. pageCount is the
 * only paging state: a fresh load resets it to 1, each load-more request advances it first, and a
 * failed load-more rolls it back.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserTicketAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.TicketEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserTicketEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 用户票卷列表 activity
 */
public class UserTicketListActivity extends BaseNewActivity {

    private RecyclerView userTicketRv;
    private SmartRefreshLayout userTicketSr;

    private List<TicketEntity> dataList;
    private UserTicketAdapter adapter;

    /**
     * Number of the last requested page, counting from 1; it stays 0 until the first load sets it.
     */
    private int pageCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket;
    }

    @Override
    protected void findViewById() {
        userTicketRv = findViewById(R.id.user_ticket_rv);
        userTicketSr = findViewById(R.id.user_ticket_sr);
    }

    /**
     * The adapter is handed this same list object, so later clear and addAll calls on dataList
     * change what the adapter shows once notifyDataSetChanged runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的票券");
        dataList = new ArrayList<>();
        adapter = new UserTicketAdapter(dataList);
        userTicketRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userTicketRv);
    }

    /**
     * Uses adapter, so it depends on initData having created it first.
     */
    @Override
    protected void setListener() {
        userTicketRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets top spacing, and every item gets 8dp below it, which
                // gives 8dp above the first card and 8dp between each pair of cards.
                if(parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                }

                outRect.bottom = BaseUtils.dp2px(mContext, 8);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", dataList.get(position).get_id());
                bundle.putInt("status", dataList.get(position).getStatus());
                startActivity(UserTicketDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()) {
                    // Only the comment button in a row is handled; clicks on other child views do
                    // nothing.
                    case R.id.ticket_list_item_go_comment:
                        Bundle bundle = new Bundle();
                        bundle.putString("activityId", dataList.get(position).getActivityid());
                        bundle.putBoolean("isOpenComment", true);
                        startActivity(ActivityDetailActivity.class, bundle);
                        break;
                }
            }
        });
        userTicketSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each pull-up requests the page after the current pageCount.
                getTicketListInfo(true);
            }
        });
    }

    @Override
    protected void processLogic() {
        getTicketListInfo(false);
    }

    /**
     * Loads one page of tickets: isMore false goes back to page 1 and replaces the rows, isMore
     * true appends the next page. For example, after pages 1 and 2 have loaded, a load-more sets
     * pageCount to 3; if that request fails, pageCount drops back to 2, so the next pull-up asks
     * for page 3 again.
     */
    private void getTicketListInfo(boolean isMore) {
        if (isMore) {
            pageCount++;
        } else {
            pageCount = 1;
        }

        rxManager.add(HttpRetrofit.getPrefixServer()
                .getTicketListInfo(UserInfoUtils.getUserToken(mContext), pageCount)
                .compose(RxSchedulers.<BaseEntity<UserTicketEntity>>io_main())
                .subscribe(
                        new c<BaseEntity<UserTicketEntity>>() {
                            @Override
                            public void call(BaseEntity<UserTicketEntity> entity) {
                                // Only a result of 1 counts as success; any other value shows the
                                // server's error text.
                                if(entity.getResult() == 1) {
                                    if(isMore) {
                                        // An empty page ends loading in the no-more-data state,
                                        // which marks the end of the list.
                                        if(entity.getData().getTickets().size() <= 0) {
                                            userTicketSr.finishLoadMoreWithNoMoreData();
                                        } else {
                                            userTicketSr.finishLoadMore();
                                        }
                                    } else {
                                        // A fresh load drops the old rows before the new page is
                                        // appended.
                                        dataList.clear();
                                    }

                                    // Set on every successful response; the adapter shows it only
                                    // when dataList ends up empty.
                                    adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "您还没有票劵", R.drawable.coupon_dudu));
                                    dataList.addAll(entity.getData().getTickets());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Only a load-more changes pageCount, so only that path undoes
                                    // the increment and closes the loading indicator.
                                    if(isMore) {
                                        pageCount--;
                                        userTicketSr.finishLoadMore();
                                    }
                                    BaseUtils.toastErrorShow(mContext, entity.getError());
                                }
                            }},
                        new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A transport or parsing failure rolls the page back in the same
                                // way but shows no message.
                                if(isMore) {
                                    pageCount--;
                                    userTicketSr.finishLoadMore();
                                }
                            }
                        }));
    }
}
