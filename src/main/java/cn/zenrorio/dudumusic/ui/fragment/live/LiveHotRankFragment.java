/*
 * Shows a shop's hot-points ranking from the server in a list backed by `dataList`. The list is
 * reloaded only when `processLogic` runs or when the parent calls `refresh`; the lazy-load and
 * visibility hooks do nothing. Each response replaces the whole list. Tapping a row opens a user
 * dialog or an artist dialog, depending on that row's role. Requests are added to `rxManager`
 * rather than held in a field.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveHotRankAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.LiveTableArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveHotRankFragment extends BaseTableFragment {

    private RecyclerView liveHotRankRv;
    private LiveHotRankAdapter adapter;
    private List<LiveHotPointsEntity> dataList;
    /**
     * Both ids are read in `initData` from the arguments the parent passes on, and are used by
     * every request and dialog.
     */
    private String shopId, artistId;

    public void refresh() {
        // Reloading is just another run of `processLogic`, which sends a new request and adds
        // another subscription.
        processLogic();
    }

    @Override
    protected void setListener() {
        liveHotRankRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 16dp top gap and every row gets a 16dp bottom gap, with no
                // side padding.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose role is neither artist nor singer open the user dialog, which
                // also takes `artistId`; the artist dialog gets just the token and `shopId`.
                if (!dataList.get(position).getUserrole()
                        .equals(UserRoleType.艺人.toString())
                        && !dataList.get(position).getUserrole()
                        .equals(UserRoleType.歌手.toString())) {
                    new LiveUserDialog(mContext, dataList.get(position).getUsertoken(), shopId,artistId).show();
                } else {
                    new LiveTableArtistDialog(mContext, dataList.get(position).getUsertoken(), shopId).show();
                }
            }
        });
    }

    @Override
    protected void findViewById() {
        liveHotRankRv = mContentView.findViewById(R.id.live_hot_rank_rv);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_rank;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");
        // `dataList` is shared with the adapter, so the response handler only has to refill it and
        // notify.
        adapter = new LiveHotRankAdapter(dataList,true,artistId);
        liveHotRankRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(liveHotRankRv);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    /**
     * Loading never waits for visibility here; data arrives through `processLogic` and `refresh`.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void processLogic() {
        // Each call starts its own request. If two overlap, each response clears and refills the
        // list, so the one that arrives last decides what is shown.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getLiveHotInfo(shopId, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.<BaseEntity<LiveHotEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<LiveHotEntity>>() {
                    @Override
                    public void accept(BaseEntity<LiveHotEntity> baseEntity) {
                        dataList.clear();
                        // The points list from the response fully replaces the previous rows, in
                        // server order.
                        dataList.addAll(baseEntity.getData().getPoints());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }
}
