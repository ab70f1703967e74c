/*
 * Shows the signed-in user's collected shops as a paged list with pull-to-refresh and load-more.
 * onLazyLoad and the refresh listener request page 1, the load-more listener requests the stored
 * next page, and each success feeds the shared dataList that the adapter displays. The list and
 * adapter created in initData are used by setListener and by every response callback, so they must
 * exist before either runs. Tapping a row opens that shop's home page.
 */
package cn.zenrorio.dudumusic.ui.fragment.userCollect;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.UserCollectShopAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserCollectShopFragment extends BaseTableFragment {

    private RecyclerView userCollectRv;
    private SmartRefreshLayout userCollectSl;
    private UserCollectShopAdapter adapter;
    /**
     * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged, so
     * the adapter keeps the same reference throughout.
     */
    private List<ShopEntity> dataList;
    /**
     * pagecount is the next page to request. It is 1-based; a refresh requests page 1, and the
     * number is set only after a successful response.
     */
    private int pagesize = 10, pagecount;

    /**
     * Fetches one page of collected shops: isMore true appends the stored next page, false reloads
     * from page 1. On success and on failure each branch ends the matching refresh or load-more
     * animation.
     */
    private void getUserCollectSeat(boolean isMore) {
        // Captured so the success handler derives the next page from the page actually requested,
        // not from pagecount at response time.
        final int page = isMore ? pagecount : 1;
        rxManager.add(HttpRetrofit.getPrefixServer().getUserCollectShop(UserInfoUtils.getUserToken(),
                        pagesize, page)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<ShopEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<ShopEntity>> entity) {
                        if (isMore) {
                            // A page shorter than pagesize is treated as the last one; for example
                            // 7 items with pagesize 10 turns further load-more off.
                            if (entity.getData().size() < pagesize)
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            else
                                userCollectSl.finishLoadMore();
                        } else {
                            showLoadingComplete();
                            if (entity.getData().size() < pagesize) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                // The empty view, whose button sends "changeSelectTab" with 1 and
                                // finishes the host activity, is set only when the first page has
                                // no items at all.
                                if (entity.getData().size() == 0)
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你尚未收藏任何现场", R.drawable.img_user_collect_shop_empty, "看看推荐现场", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rxManager.send("changeSelectTab", 1);
                                            ((BaseActivity) mContext).finish();
                                        }
                                    }));
                            } else {
                                // A full first page re-enables load-more, which an earlier short
                                // page may have turned off.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Cleared only here, after a successful refresh, so a failed refresh
                            // leaves the old rows on screen.
                            dataList.clear();
                        }
                        // Example: a refresh returning 10 items sets pagecount to 2. A failed
                        // request leaves it unchanged, so the next load-more asks for the same
                        // page again.
                        pagecount = page + 1;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Only a failed refresh shows the error state; a failed load-more just
                        // stops its spinner and keeps the rows already loaded.
                        if (isMore)
                            userCollectSl.finishLoadMore();
                        else {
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
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void findViewById() {
        userCollectSl = (SmartRefreshLayout) mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = (RecyclerView) mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserCollectShopAdapter(dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserCollectSeat(false);
    }

    @Override
    protected void setListener() {
        userCollectRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 16dp above the first item and 16dp below every item.
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList directly, which matches the adapter because both share
                // the same list.
                JumpPageManager.jumpToShopHomePage(mContext, dataList.get(position).get_id());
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

}
