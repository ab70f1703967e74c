/*
 * Shows the signed-in user's tickets as a paged list and loads further pages when the user pulls
 * up. processLogic fetches page 1 once. Each load-more event from the SmartRefreshLayout calls
 * getTicketListInfo(true) for the next page. Results go into dataList, the same list the adapter
 * was built on, so notifyDataSetChanged redraws them. initData needs the views from findViewById,
 * and setListener needs the adapter from initData, so those steps must run in that order.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserTicketAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.TicketEntity;
import cn.zenrorio.dudumusic.entity.UserTicketEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserTicketListActivity extends BaseActivity {

    /**
     * Last page number requested: 1 after a fresh load, raised by each load-more and lowered again
     * when that load fails.
     */
    private int pageCount;
    private RecyclerView userTicketRv;
    private UserTicketAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only cleared and appended in place, never
     * reassigned.
     */
    private List<TicketEntity> dataList;
    private SmartRefreshLayout userTicketSr;

    /**
     * With isMore false it requests page 1 and replaces the list contents; with isMore true it
     * requests the next page and appends. For example, once pages 1 and 2 are shown pageCount is
     * 2, so a load-more asks for 3, and if it fails pageCount drops back to 2.
     */
    private void getTicketListInfo(final boolean isMore) {

        if (isMore) {
            pageCount++;
        } else {
            pageCount = 1;
        }

        // io_main runs the request off the main thread and delivers the result on it, so the views
        // and dataList are only touched on the main thread.
        rxManager.add(HttpRetrofit.getPrefixServer().getTicketListInfo(UserInfoUtils.getUserToken(), pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserTicketEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserTicketEntity> userTicketEntityBaseEntity) {
                        if (userTicketEntityBaseEntity.getResult() == 1) {
                            if (isMore) {
                                // An empty page during load-more means the end was reached, so the
                                // footer is marked as having no more data instead of just stopping
                                // its spinner.
                                if (userTicketEntityBaseEntity.getData().getTickets().size() <= 0) {
                                    userTicketSr.finishLoadMoreWithNoMoreData();
                                } else {
                                    userTicketSr.finishLoadMore();
                                }
                            } else {
                                // The list is cleared only after a successful first-page response,
                                // so a failed reload leaves the old items on screen.
                                dataList.clear();
                            }
                            // The empty placeholder is installed only once the server has
                            // answered, so "no tickets" does not flash while the first request is
                            // still running.
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "您还没有票劵", R.drawable.coupon_dudu));

                            dataList.addAll(userTicketEntityBaseEntity.getData().getTickets());
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed load-more asks for the same page next time.
                            if (isMore) {
                                pageCount--;
                                userTicketSr.finishLoadMore();
                            }
                            BaseUtils.toastErrorShow(mContext, userTicketEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isMore) {
                            pageCount--;
                            userTicketSr.finishLoadMore();
                        }
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket;
    }

    @Override
    protected void findViewById() {
        userTicketRv = (RecyclerView) findViewById(R.id.user_ticket_rv);
        userTicketSr = (SmartRefreshLayout) findViewById(R.id.user_ticket_sr);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的票券");
        dataList = new ArrayList<>();
        adapter = new UserTicketAdapter(dataList);

        userTicketRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userTicketRv);
    }

    @Override
    protected void processLogic() {
        getTicketListInfo(false);
    }

    @Override
    protected void setListener() {

        userTicketRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets top space, so the 8dp bottom offsets of the rows give
                // 8dp gaps between rows rather than 16dp.
                if (parent.getChildAdapterPosition(view) == 0) {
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
                // The click position indexes dataList directly; the ticket id and its status are
                // handed to the detail screen.
                bundle.putString("ticketId", dataList.get(position).get_id());
                bundle.putInt("status", dataList.get(position).getStatus());
                startActivity(UserTicketDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the row's child clicks, only the comment button is handled; it opens the
                // related activity with the comment view requested.
                if (view.getId() == R.id.ticket_list_item_go_comment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", dataList.get(position).getActivityid());
                    bundle.putBoolean("isOpenComment", true);
                    startActivity(ActivityDetailActivity.class, bundle);
                }
            }
        });

        userTicketSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTicketListInfo(true);
            }
        });
    }
}
