/*
 * Loads the online users of a live room page by page for the shop id in its arguments and lists
 * them in a pull-up-to-load list. Every fetch goes through getLiveOnlineUserData. processLogic and
 * refresh start over from page 1, while the load-more listener asks for the next page. pageCount,
 * dataList and the adapter built over dataList are shared by all of these. Tapping a row opens a
 * profile dialog chosen by that user's role.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveHotRankAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间 在线用户列表
 */
public class LiveOnlineUserFragment extends BaseTableFragment {

    private SmartRefreshLayout liveHotRankSr;

    private RecyclerView liveHotRankRv;

    private LiveHotRankAdapter adapter;

    private List<LiveHotPointsEntity> dataList;

    /**
     * 1-based number of the next page to request; it is reset to 1 on refresh and advanced only
     * after a successful response.
     */
    private int pageCount;

    private int pageSize = 10;

    private String shopId;

    private String artistId;

    /**
     * 获取 在线用户 列表
     **/
    private void getLiveOnlineUserData(boolean isMore) {
        if (!isMore) {
            pageCount = 1;
        }

        rxManager.add(HttpRetrofit.getPrefixServer().getOnlineLiveUser(shopId, UserInfoUtils.getUserToken(), pageCount, pageSize).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<LiveHotPointsEntity>>>() {
            @Override
            public void accept(BaseEntity<List<LiveHotPointsEntity>> entity) {
                // Advanced only on success, so a failed load-more asks for the same page again
                // next time. With pageSize 10, a refresh fetches page 1 and leaves pageCount at 2,
                // so the next load-more asks for page 2.
                pageCount++;

                if (isMore) {
                    // A page shorter than pageSize is taken as the last one: 7 of 10 rows ends
                    // loading with no more data. An exactly full final page needs one more, empty,
                    // request before the end is detected.
                    if (entity.getData().size() < pageSize) {
                        liveHotRankSr.finishLoadMoreWithNoMoreData();
                    } else {
                        liveHotRankSr.finishLoadMore();
                    }
                } else {
                    // A refresh replaces the list: old rows are dropped before the new page is
                    // appended. An empty first page also ends with no more data.
                    dataList.clear();
                    if (entity.getData().size() > 0) {
                        if (entity.getData().size() < pageSize) {
                            liveHotRankSr.finishRefreshWithNoMoreData();
                        } else {
                            // A full first page clears any earlier no-more-data state, so
                            // load-more works again after a refresh.
                            liveHotRankSr.setNoMoreData(false);
                            liveHotRankSr.finishRefresh();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        liveHotRankSr.finishRefreshWithNoMoreData();
                    }
                }

                // Both branches end here, appending the page to dataList.
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // On failure only the running refresh or load-more is finished; the list and the
                // page counter stay as they were.
                if (isMore) {
                    liveHotRankSr.finishLoadMore();
                } else {
                    liveHotRankSr.finishRefresh();
                }
            }
        }));
    }

    @Override
    public void isVisibleToUser(boolean isCurrentTab) {

    }

    @Override
    public void isGoneToUser(boolean TabLose) {

    }

    @Override
    protected void findViewById() {
        liveHotRankSr = (SmartRefreshLayout) mContentView.findViewById(R.id.live_hot_rank_sr);
        liveHotRankRv = (RecyclerView) mContentView.findViewById(R.id.live_hot_rank_rv);
    }

    @Override
    protected void initData() {
        // Requires arguments carrying shopId. artistId is handed to the adapter and to the user
        // dialog.
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");

        dataList = new ArrayList<>();
        adapter = new LiveHotRankAdapter(dataList, false,artistId);

        liveHotRankRv.setLayoutManager(new LinearLayoutManager(mContext));

        adapter.bindToRecyclerView(liveHotRankRv);
    }

    @Override
    public void processLogic() {
        getLiveOnlineUserData(false);
    }

    public void refresh() {
        getLiveOnlineUserData(false);
    }

    @Override
    protected void setListener() {
        liveHotRankSr.setEnableAutoLoadMore(true);
        liveHotRankSr.setEnableLoadMore(true);

        liveHotRankSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLiveOnlineUserData(true);
            }
        });

        liveHotRankRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets 16dp above it, while every row gets 16dp below. Rows
                // therefore sit 16dp apart, with equal padding at both ends.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }

                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose role text matches the 艺人 or 歌手 constant open the artist dialog with
                // the token and shop id. Any other role opens the user dialog, which also receives
                // artistId.
                if (dataList.get(position).getUserrole().equals(UserRoleType.艺人.toString()) || dataList.get(position).getUserrole().equals(UserRoleType.歌手.toString())) {
                    new LiveTableArtistDialog(mContext, dataList.get(position).getUsertoken(),shopId).show();
                } else {
                    new LiveUserDialog(mContext, dataList.get(position).getUsertoken(), shopId,artistId).show();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_rank;
    }

    /**
     * Nothing happens here; the first page is requested from processLogic.
     */
    @Override
    public void onLazyLoad() {

    }
}
