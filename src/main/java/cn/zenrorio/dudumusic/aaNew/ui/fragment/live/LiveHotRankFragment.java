/*
 * Shows the heat ranking for one shop as a vertical list, loaded in a single request with no
 * paging. initData reads shopId and artistId from the arguments and binds an adapter over
 * dataList. processLogic fetches the ranking and replaces the list contents. refresh just reruns
 * processLogic; it is the entry point the parent pager fragment calls. Tapping a row opens a
 * LiveUserDialog for that row's user token.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveHotRankAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveHotPointsEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveUserDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class LiveHotRankFragment extends BaseTableFragment {


    private RecyclerView liveHotRankRv;
    private LiveHotRankAdapter adapter;
    private List<LiveHotPointsEntity> dataList;

    private String shopId;
    private String artistId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_rank;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();

        // getArguments must be non-null here. The parent pager fragment passes its own arguments
        // bundle down.
        shopId = getArguments().getString("shopId");
        artistId = getArguments().getString("artistId");

        // The true flag sets this list apart from the session-user list, which builds the same
        // adapter with false. The adapter holds dataList itself, so changes to the list show up
        // after a notify.
        adapter = new LiveHotRankAdapter(dataList, true, artistId);
        liveHotRankRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(liveHotRankRv);
    }

    @Override
    protected void findViewById() {
        liveHotRankRv = mContentView.findViewById(R.id.live_hot_rank_rv);
    }

    @Override
    protected void setListener() {
        //rv条目
        liveHotRankRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 16dp top gap, and every row gets a 16dp bottom gap.
                // For example, row 0 gets top 16 and bottom 16, row 1 gets top 0 and bottom 16, so
                // rows end up 16dp apart.
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly because the adapter is backed by the same
                // list.
                new LiveUserDialog(mContext, dataList.get(position).getUsertoken(), shopId, artistId).show();
            }
        });
    }

    @Override
    public void processLogic() {
        // The request is keyed by shopId and the current user's token. The subscription is
        // registered with rxManager rather than kept in a field.
        rxManager.add(HttpRetrofit.getPrefixServer().getLiveHotInfo(shopId, UserInfoUtils.getUserToken(mContext)).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<LiveHotEntity>>() {
            @Override
            public void call(BaseEntity<LiveHotEntity> entity) {
                // Clearing before addAll replaces the rows, so repeated refresh calls do not
                // duplicate them.
                dataList.clear();
                dataList.addAll(entity.getData().getPoints());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    /**
     * 刷新热度排行列表
     */
    public void refresh() {
        processLogic();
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
