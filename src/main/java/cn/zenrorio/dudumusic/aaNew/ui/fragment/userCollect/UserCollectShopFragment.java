/*
 * Lists the shops returned by the getUserCollectShop request for the stored user token, as a paged
 * list with pull-to-refresh and load-more. The first lazy load and each pull-to-refresh call
 * getUserCollectSeat(false), which restarts at page 1. Load-more calls getUserCollectSeat(true) to
 * fetch the next page. Each successful response is appended to dataList, which the adapter is
 * bound to, and advances pagecount. Tapping a row opens that shop's home page by its id.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.HotSiteAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserCollectShopFragment extends BaseTableFragment {

    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private HotSiteAdapter adapter;
    /**
     * Backing list bound to the adapter; it is changed only in getUserCollectSeat's success
     * handler, which always follows with notifyDataSetChanged.
     */
    private List<ShopEntity> dataList;

    /**
     * Next page to request, 1-based: a refresh sets it to 1 and every successful response adds
     * one, so once page 1 succeeds a load-more asks for page 2; a failed request leaves it
     * unchanged, so the next attempt asks for the same page again.
     */
    private int pagecount;
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private int pagesize = 10;


    @Override
    public void onLazyLoad() {
        showLoading();
        getUserCollectSeat(false);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new HotSiteAdapter(R.layout.item_hot_site,dataList);
        // Needs userCollectRv, so findViewById must already have run.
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
        // Needs the adapter created in initData.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into dataList.
                JumpPageManager.jumpToShopHomePage(mContext,dataList.get(position).get_id());
            }
        });
        userCollectSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserCollectSeat(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserCollectSeat(false);
            }
        });
    }


    private void getUserCollectSeat(final boolean isMore) {
        if (!isMore) {
            // Only a refresh resets the page; load-more keeps the value left by the last success.
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShop(SPUtils.getUserToken(mContext), pagesize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<ShopEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<ShopEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShopEntity>> listBaseEntity) {
                        if (isMore) {
                            // A short page (for example 7 items against a page size of 10) tells
                            // the layout there is nothing more to load.
                            if (listBaseEntity.getData().size() < pagesize) {
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userCollectSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (listBaseEntity.getData().size() < pagesize) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                // The empty view is set only when the first page has no items; its
                                // button sends "changeSelectTab" with 1 and closes the host, which
                                // requires mContext to be a BaseNewActivity.
                                if (listBaseEntity.getData().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你尚未收藏任何现场", R.drawable.img_user_collect_shop_empty, "看看推荐现场", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rxManager.send("changeSelectTab",1);
                                            ((BaseNewActivity)mContext).finish();
                                        }
                                    }));
                                }
                            } else {
                                // A full page clears any no-more-data state left by an earlier
                                // short page, so load-more works again.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Clearing here rather than before the request keeps the old rows on
                            // screen until the new page has arrived, and keeps them on failure.
                            dataList.clear();
                        }
                        pagecount++;
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the running indicator is stopped; the list and pagecount
                        // stay as they were.
                        if (isMore) {
                            userCollectSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userCollectSl.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean visible) {

    }

    @Override
    public void isGoneToUser(boolean gone) {

    }
}
