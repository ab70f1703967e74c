/*
 * Shows the users of the current session for one shop as a paged list inside a SmartRefreshLayout.
 * processLogic and refresh both load page 1 and replace the list. Scrolling to the end fires
 * onLoadMore, which requests the next page and appends it. pageCount is the next page to request:
 * a fresh load resets it and each successful response advances it. A page shorter than pageSize
 * marks the end of the data, so the layout stops offering load-more.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveHotRankAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class LiveOnlineUserFragment extends BaseTableFragment {


    private SmartRefreshLayout liveHotRankSr;
    private RecyclerView liveHotRankRv;
    private LiveHotRankAdapter adapter;
    private List<LiveHotPointsEntity> dataList;

    private String shopId;
    private String artistId;

    /**
     * The 1-based number of the next page to request. It is reset to 1 by fresh loads and
     * incremented after each successful response.
     */
    private int pageCount;
    /**
     * Sent to the server as the page size. A response with fewer than 10 entries is treated as the
     * last page.
     */
    private int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_rank;
    }

    @Override
    protected void initData() {
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");
        dataList = new ArrayList<>();
        // The false flag sets this list apart from the ranking list, which builds the same adapter
        // with true.
        adapter = new LiveHotRankAdapter(dataList, false, artistId);
        liveHotRankRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(liveHotRankRv);
    }

    @Override
    protected void findViewById() {
        liveHotRankSr = mContentView.findViewById(R.id.live_hot_rank_sr);
        liveHotRankRv = mContentView.findViewById(R.id.live_hot_rank_rv);
    }

    @Override
    protected void setListener() {
        //sr
        liveHotRankSr.setEnableAutoLoadMore(true);
        liveHotRankSr.setEnableLoadMore(true);
        liveHotRankSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLiveOnlineUserData(true);
            }
        });
        //rv条目
        liveHotRankRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
        //rv
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new LiveUserDialog(mContext, dataList.get(position).getUsertoken(), shopId, artistId).show();
            }
        });
    }

    @Override
    public void processLogic() {
        getLiveOnlineUserData(false);
    }

    /**
     * With isMore false, it restarts at page 1 and replaces the rows; with isMore true, it
     * requests pageCount and appends. For example, a first load asks for page 1 and leaves
     * pageCount at 2, a load-more asks for page 2 and leaves it at 3, and a refresh resets it to
     * 1.
     */
    private void getLiveOnlineUserData(final boolean isMore) {
        if (!isMore) {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getOnlineLiveUser(shopId, UserInfoUtils.getUserToken(mContext), pageCount, pageSize).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<List<LiveHotPointsEntity>>>() {
            @Override
            public void call(BaseEntity<List<LiveHotPointsEntity>> entity) {
                // Advanced only on success, so a failed load-more asks for the same page again
                // next time.
                pageCount++;
                if (isMore) {
                    // With pageSize 10, 7 returned entries end loading with no more data, while 10
                    // entries end it normally and keep load-more enabled.
                    if (entity.getData().size() < pageSize) {
                        liveHotRankSr.finishLoadMoreWithNoMoreData();
                    } else {
                        liveHotRankSr.finishLoadMore();
                    }
                } else {
                    // Clearing first makes a fresh load replace the list instead of appending page
                    // 1 to old rows.
                    dataList.clear();
                    if (entity.getData().size() > 0) {
                        if (entity.getData().size() < pageSize) {
                            liveHotRankSr.finishRefreshWithNoMoreData();
                        } else {
                            // Clears a no-more-data state left by an earlier short page, so
                            // load-more works again after a refresh returns a full page.
                            liveHotRankSr.setNoMoreData(false);
                            liveHotRankSr.finishRefresh();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page ends the refresh and turns off further loading.
                        liveHotRankSr.finishRefreshWithNoMoreData();
                    }
                }
                // Both branches reach this line: a load-more appends to the existing rows, while a
                // fresh load fills the list cleared above.
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure only closes whichever indicator is running; the rows and pageCount
                // stay as they were.
                if (isMore) {
                    liveHotRankSr.finishLoadMore();
                } else {
                    liveHotRankSr.finishRefresh();
                }
            }
        }));
    }

    /**
     * 刷新本场用户列表
     */
    public void refresh() {
        getLiveOnlineUserData(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }

    @Override
    public void onLazyLoad() {

    }
}
