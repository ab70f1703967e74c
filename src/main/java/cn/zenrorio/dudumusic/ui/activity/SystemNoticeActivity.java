/*
 * Lists system notices from the server in pages of 20. Pull-to-refresh reloads page 1 and replaces
 * the list, and load-more appends the next page. Tapping a notice that is still unread posts a
 * read request; on success the notice is flipped to read, its row is redrawn and it is counted in
 * resultCount. Separately, the tap opens a screen chosen by the notice detail's type. When the
 * user goes back, resultCount is returned to the caller. dataList is shared by the adapter, the
 * paging code and the click handler, and each change to it is followed by an adapter notification.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.messageCenter.SystemNoticeMessageAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  系統通知
 */

public class SystemNoticeActivity extends BaseActivity {

    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    private Intent intent;
    private List<SystemNoticeMessageEntity> dataList;
    private SystemNoticeMessageAdapter adapter;
    /**
     * Last page requested, counted from 1. A refresh resets it to 1, and a failed load-more steps
     * it back.
     */
    private int pagecount;    //当前页数
    private int pagesize;    //数据量
    /**
     * Grows only on a successful read reply for a notice still flagged unread, so each notice
     * instance is counted at most once.
     */
    private int resultCount;    //状态修改量（Activity返回码用）

    @Override
    protected int getLayout() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void findViewById() {
        messageRv = findViewById(R.id.message_rv);
        messageSr = findViewById(R.id.message_sr);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("系统通知");
        resultCount = 0;
        intent = new Intent();
        dataList = new ArrayList<>();
        // Also the paging threshold: a reply shorter than 20 items means the server has no more
        // pages.
        pagesize = 20;

        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SystemNoticeMessageAdapter(dataList);
        // BaseQuickAdapter keeps a reference to dataList, so later edits to that list appear after
        // a notify call.
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void processLogic() {
        showLoading();
        // The first load runs as a refresh, so it starts at page 1 on an empty list.
        getData(false);
    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Only unread notices (isread 0) send the read request. The navigation below
                // happens in either case and does not wait for the reply.
                if (dataList.get(position).getIsread() == 0) {
                    // The tapped notice is kept, so a refresh before the reply cannot move the
                    // marking to another row, and a second tap's reply counts it once.
                    final SystemNoticeMessageEntity item = dataList.get(position);
                    // The notice id is read at the time of the tap.
                    rxManager.add(HttpRetrofit.getPrefixServer().postReadNotice(new ReadNoticeBody(UserInfoUtils.getUserToken(), dataList.get(position).get_id()))
                            .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity baseEntity) {
                                    //更改數據
                                    if (item.getIsread() == 0) {
                                        resultCount++;
                                        item.setIsread(1);
                                        // indexOf returns -1 when the kept notice is no longer in
                                        // dataList. The notice is then still flagged and counted,
                                        // but no row is redrawn.
                                        int index = dataList.indexOf(item);
                                        if (index >= 0)
                                            adapter.notifyItemChanged(index);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                }
                            }));
                }
                // Chooses the destination from the detail type. A type not listed here leads to no
                // navigation, only the read marking above.
                switch (dataList.get(position).getDetail().getType()) {
                    case "show":
                        // Shows flagged as today open the native show page by id. Other shows open
                        // the detail URL in a web page.
                        if (dataList.get(position).isIs_today()) {
                            JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getDetail().getId(), "OTHER");
                        } else
                            startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getDetail().getUrl(), false));
                        break;
                    case "user_wine":
                        startActivity(WineCouponActivity.class);
                        break;
                    case "user_ticket":
                        startActivity(UserTicketListActivity.class);
                        break;
                    case "user_seat":
                        startActivity(SeatOrderActivity.class);
                        break;
                    case "user_coupon":
                        startActivity(CouponActivity.class);
                        break;
                    case "artist_wish_list":
                        // The admin page URL is the base constant followed by the user's artist
                        // id.
                        startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("艺人管理后台", ServerTypeConstant.ARTIST_EDIT + UserInfoUtils.getArtistId()));
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so it reaches the caller.
        Intent intent = new Intent();
        intent.putExtra("resultCount", resultCount);
        // Result code 1 carries the count. For example, after three unread notices were opened and
        // their read requests succeeded, resultCount is 3.
        setResult(1, intent);
        super.onBackPressed();
    }

    /**
     * Description 消息通知
     */
    private void getData(final boolean isMore) {
        // isMore advances from page n to n+1, while a refresh restarts at 1. After a refresh and
        // two load-mores, the next load-more asks for page 4.
        if (isMore) {
            pagecount = pagecount + 1;
        } else pagecount = 1;
        rxManager.add(HttpRetrofit.getPrefixServer().getSystemNoticeMessageData(UserInfoUtils.getUserToken(), pagecount, pagesize)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<SystemNoticeMessageEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SystemNoticeMessageEntity>> listBaseEntity) {
                        showLoadingComplete();
                        if (isMore) {
                            // A short page ends paging. With pagesize 20, a reply of 13 items
                            // finishes load-more with the no-more-data state, while exactly 20
                            // items leaves load-more enabled.
                            if (listBaseEntity.getData().size() < pagesize)
                                messageSr.finishLoadMoreWithNoMoreData();
                            else messageSr.finishLoadMore(true);
                        } else {
                            // A refresh replaces the contents, so the old rows are cleared before
                            // the new page is appended below.
                            dataList.clear();
                            // Same rule as for load-more: a full page re-enables load-more, and a
                            // short page disables it.
                            if (listBaseEntity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                        }
                        // Both paths append here. After a refresh the list was just cleared, so it
                        // then holds only page 1.
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                        if (isMore) {
                            // The page is asked for again on the next load-more.
                            pagecount--;
                            // false marks the load-more as failed, so the footer shows the failure
                            // instead of more rows.
                            messageSr.finishLoadMore(false);
                        } else
                            messageSr.finishRefresh();
                    }
                }));
    }
}
