/*
 * Shows the logged-in user's collected activities as a paged list with pull-to-refresh and
 * load-more. getUserCollectActivity picks the page for each request locally, and stores the next
 * cursor only after a successful response. A refresh replaces the rows, and a load-more appends
 * them. When the first page is empty, an empty view with a button sends a "changeSelectTab" event
 * and closes the host activity. Tapping a row opens ActivityDetailActivity with the activity's id.
 */
package cn.zenrorio.dudumusic.ui.fragment.userCollect;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserCollectAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：用户收藏活动
 */
public class UserCollectActivityFragment extends BaseTableFragment {

    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private List<ShowEntity> dataList;

    /**
     * Next page for load-more; it is written only on success, as the requested page plus 1.
     */
    private int pagecount;                    //页码
    private int pagesize = 10;                //页面个数

    private UserCollectAdapter adapter;

    //获取用户收藏活动
    private void getUserCollectActivity(boolean isMore) {
        // The page is fixed when the call is made: a refresh asks for 1 without touching
        // pagecount, so a failed refresh keeps the cursor the old list had.
        final int page = isMore ? pagecount : 1;

        // The token is read again on every request, so the list always belongs to the current
        // logged-in user.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectActivity(UserInfoUtils.getUserToken(), pagesize, page)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<ShowEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<ShowEntity>> baseEntity) {


                        if (isMore) {
                            // A reply shorter than pagesize, for example 7 of 10, marks the end of
                            // the data; a full reply only closes the footer.
                            if (baseEntity.getData().size() < pagesize) {
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userCollectSl.finishLoadMore();
                            }
                        } else {
                            // Ends the page-level loading state that onLazyLoad started.
                            showLoadingComplete();
                            if (baseEntity.getData().size() < pagesize) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                // The button empty view is set only when the first page has no
                                // items.
                                if (baseEntity.getData().size() == 0)
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext,
                                            "你尚未收藏任何活动",
                                            R.drawable.img_user_collect_activity_empty, "看看推荐活动", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Sends the event with value 1 through rxManager and
                                                    // then finishes the host; the cast needs mContext to
                                                    // be a BaseActivity and throws ClassCastException
                                                    // otherwise.
                                                    rxManager.send("changeSelectTab", 1);
                                                    ((BaseActivity) mContext).finish();
                                                }
                                            }));
                            } else {
                                // A full first page clears any earlier no-more-data flag so
                                // load-more can run again.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Old rows are cleared only once the new page has arrived, so they
                            // stay visible while the refresh runs.
                            dataList.clear();
                        }

                        // For example, a refresh requests page 1 and sets the cursor to 2; the
                        // next load-more requests 2 and sets it to 3.
                        pagecount = page + 1;
                        dataList.addAll(baseEntity.getData());
                        adapter.notifyDataSetChanged();


                    }
                }, throwable -> {
                    // A failed load-more only closes the footer; a failed refresh also shows the
                    // page error state.
                    if (isMore) {
                        userCollectSl.finishLoadMore();
                    } else {
                        showLoadingError();
                        userCollectSl.finishRefresh();
                    }
                }));


    }


    @Override
    protected void findViewById() {
        userCollectSl = mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();

        // dataList is shared with the adapter, so later changes to it show up after
        // notifyDataSetChanged.
        adapter = new UserCollectAdapter(dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    protected void setListener() {
        userCollectRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 16dp top gap, and every row gets 16dp below, so rows
                // are spaced evenly and the list starts 16dp from the top.
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the activity's id under the "activityId" key.
                bundle.putString("activityId", dataList.get(position).get_id());
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });

        // Refresh and load-more share one loader and differ only in the isMore flag.
        userCollectSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserCollectActivity(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserCollectActivity(false);
            }
        });

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    public void onLazyLoad() {
        // The loading state is shown before the first request, and the response handler ends it.
        showLoading();
        getUserCollectActivity(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }
}
