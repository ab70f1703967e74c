/*
 * Shows the user's system notices in a paged, pull-to-refresh list and opens the screen each
 * notice points to. getData fetches a page into dataList, which the adapter shares, so each
 * response changes the list and then notifies the adapter. Tapping an unread notice also posts a
 * read receipt; each confirmed receipt adds one to resultCount, which onBackPressed returns to the
 * caller. Refresh, load-more and the failure path all share pagecount. initData must run after
 * findViewById because it configures the views that method looks up.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.messageCenter.SystemNoticeMessageAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.messageCenter.SystemNoticeMessageEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReadNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.mine.artist.ArtistManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class SystemNoticeActivity extends BaseNewActivity {
    private List<SystemNoticeMessageEntity> dataList;
    private SystemNoticeMessageAdapter adapter;
    private RecyclerView messageRv;
    private SmartRefreshLayout messageSr;
    /**
     * Number of notices confirmed read on the server during this visit; returned to the caller as
     * the "resultCount" extra.
     */
    private int resultCount = 0;
    /**
     * Shared intent handed to doJumpAction for coupon taps; the artist branch replaces it with a
     * new instance.
     */
    private Intent intent;

    @Override
    protected void findViewById() {
        messageRv = (RecyclerView) findViewById(R.id.message_rv);
        messageSr = (SmartRefreshLayout) findViewById(R.id.message_sr);
    }

    /**
     * pagecount is the 1-based page last requested (0 until the first load); pagesize is the page
     * length fixed in initData.
     */
    private int pagecount, pagesize;

    @Override
    protected int getLayout() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("系统通知");
        intent = new Intent();
        dataList = new ArrayList<>();
        pagesize = 20;
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps dataList itself, so later clear and addAll calls on the list change
        // what it shows and only need a notify.
        adapter = new SystemNoticeMessageAdapter(dataList);
        adapter.bindToRecyclerView(messageRv);
    }

    @Override
    protected void setListener() {
        messageSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The read request runs only for unread items, but the navigation below happens on
                // every tap without waiting for it.
                if (dataList.get(position).getIsread() == 0) {
                    // Captured so the callback updates this entity even if the list was refreshed
                    // and positions moved while the request was in flight.
                    final SystemNoticeMessageEntity item = dataList.get(position);
                    rxManager.add(HttpRetrofit.getPrefixServer()
                            .postReadNotice(new ReadNoticeBody(UserInfoUtils.getUserToken(mContext), dataList.get(position).get_id()))
                            .compose(RxSchedulers.<BaseEntity>io_main())
                            .subscribe(new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    // Re-checked because two quick taps can send two requests;
                                    // only the first response counts, so resultCount grows by 1,
                                    // not 2.
                                    if (item.getIsread() == 0) {
                                        resultCount += 1;
                                        item.setIsread(1);
                                        // The position may be stale after a refresh, so the row is
                                        // located again; indexOf gives -1 if a refresh removed the
                                        // item, and then no row is redrawn.
                                        int index = dataList.indexOf(item);
                                        if (index >= 0)
                                            adapter.notifyItemChanged(index);
                                    }
                                }
                            }, new c<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }));
                }
                // Routes by the notice's detail type; types not listed here only mark the notice
                // read.
                switch (dataList.get(position).getDetail().getType()) {
                    case "show":
                        // Shows marked as today open the native show page with source "OTHER";
                        // other shows open their detail URL in a web page with an empty title.
                        if (dataList.get(position).isIs_today()) {
                            JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getDetail().getId(), "OTHER");
                        } else {
                            startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", dataList.get(position).getDetail().getUrl(), false));
                        }
                        break;
                    case "user_seat":
                        startActivity(SeatOrderActivity.class);
                        break;
                    case "user_ticket":
                        startActivity(UserTicketListActivity.class);
                        break;
                    case "user_wine":
                        startActivity(WineCouponActivity.class);
                        break;
                    case "user_coupon":
                        // Type 2 is the code passed on to MineManagerActivity for the coupon
                        // branch.
                        doJumpAction(2, intent);
                        break;
                    case "artist_wish_list":
                        intent = new Intent(mContext, WebViewActivity.class);
                        // The URL is the artist-manager prefix followed by the current user's
                        // artist id.
                        intent.putExtra("url", ArtistManager.getJumpeActionType() + UserInfoUtils.getArtistId(mContext));
                        intent.putExtra("title", "艺人管理后台");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // The first load is a refresh, which sets pagecount to 1.
        showLoading();
        getData(false);
    }

    private void getData(final boolean isMore) {
        // Load-more advances the page and refresh restarts at page 1; for example, after two
        // load-mores pagecount is 3, and the next refresh requests page 1 again.
        if (isMore)
            pagecount++;
        else pagecount = 1;
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getSystemNoticeMessageData(UserInfoUtils.getUserToken(mContext), pagecount, pagesize)
                .compose(RxSchedulers.<BaseEntity<List<SystemNoticeMessageEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<SystemNoticeMessageEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<SystemNoticeMessageEntity>> listBaseEntity) {
                        showLoadingComplete();
                        // A short page means the end was reached: with pagesize 20, a load-more
                        // returning 12 items marks no more data, while 20 items keeps load-more
                        // enabled.
                        if (isMore) {
                            if (listBaseEntity.getData().size() < pagesize)
                                messageSr.finishLoadMoreWithNoMoreData();
                            else messageSr.finishLoadMore(true);
                        } else {
                            // Refresh drops the old rows before the new page is appended, and
                            // re-enables load-more only when a full page came back.
                            dataList.clear();
                            if (listBaseEntity.getData().size() >= pagesize) {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(false);
                            } else {
                                messageSr.finishRefresh();
                                messageSr.setNoMoreData(true);
                            }
                        }
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingError();
                        if (isMore) {
                            // Undoes the increment so the next load-more asks for the same page
                            // again instead of skipping it.
                            pagecount--;
                            messageSr.finishLoadMore(false);
                        } else messageSr.finishRefresh();
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("resultCount", resultCount);
        // Result code 1 carries the read count even when it is 0.
        setResult(1, intent);
        super.onBackPressed();
    }

    private void doJumpAction(int type, Intent intent) {
        // Logged-out users go to the login screen instead; when logged in, a null intent does
        // nothing.
        if (SPUtils.isLogin(mContext)) {
            if (intent != null) {
                intent.putExtra("type", type);
                // setClass replaces whatever target the shared intent had, so the coupon jump
                // always lands on MineManagerActivity.
                intent.setClass(mContext, MineManagerActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            startActivity(LoginActivity.class);
        }
    }
}
