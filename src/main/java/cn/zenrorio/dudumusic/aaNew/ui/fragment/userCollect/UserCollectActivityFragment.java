/*
 * Shows a paged list of the activities the logged-in user has collected. Tapping a row opens its
 * detail screen. The list loads lazily on first show and again through pull-to-refresh and
 * load-more; all of these go through getUserCollectActivity. That method replaces dataList on
 * refresh and appends to it on load-more, and the adapter redraws from that list. The user token
 * is read again for each request.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.AllShowAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.showEntity.ShowEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserCollectActivityFragment extends BaseTableFragment {
    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private int pagesize = 10;
    /**
     * 1-based next page number: reset to 1 by a refresh and incremented after each successful
     * response.
     */
    private int pagecount;

    private AllShowAdapter adapter;
    /**
     * Shared with the adapter and only ever changed in place.
     */
    private List<ShowEntity> dataList;

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onLazyLoad() {
        // The first load goes down the refresh path, which ends this loading state.
        showLoading();
        getUserCollectActivity(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // Rows use the item_hot_site layout.
        adapter = new AllShowAdapter(R.layout.item_hot_site, dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    protected void findViewById() {
        userCollectSl = mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The detail screen receives the tapped activity's id under the "activityId" key.
                Bundle bundle = new Bundle();
                bundle.putString("activityId", dataList.get(i).get_id());
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });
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

    /**
     * 获取用户收藏的活动
     */
    private void getUserCollectActivity(final boolean isMore) {
        // Load-more keeps pagecount, so it continues from the last page that loaded.
        if (!isMore) {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserCollectActivity(SPUtils.getUserToken(mContext), pagesize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<ShowEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<ShowEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShowEntity>> entity) {
                        if (isMore) {
                            // A page shorter than pagesize (for example 4 of 10) marks the end,
                            // and load-more stops.
                            if (entity.getData().size() < pagesize) {
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userCollectSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().size() < pagesize) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                if (entity.getData().size() == 0) {
                                    // Shown only when the first page is empty. Its button sends
                                    // "changeSelectTab" with value 1 through rxManager, then casts
                                    // mContext to BaseNewActivity and finishes it.
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你尚未收藏任何活动", R.drawable.img_user_collect_activity_empty, "看看推荐活动", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rxManager.send("changeSelectTab", 1);
                                            ((BaseNewActivity) mContext).finish();
                                        }
                                    }));
                                }
                            } else {
                                // Turns load-more back on after an earlier refresh had reached the
                                // end.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // The list is cleared after the response arrives, so old rows stay
                            // visible during the request.
                            dataList.clear();
                        }
                        // Example: a refresh requests page 1 and then sets pagecount to 2, which
                        // the next load-more requests.
                        pagecount++;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed load-more only stops the footer, and pagecount stays as it was,
                        // so retrying asks for the same page. A failed refresh switches to the
                        // error state.
                        if (isMore) {
                            userCollectSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userCollectSl.finishRefresh();
                        }
                    }
                }));
    }
}
