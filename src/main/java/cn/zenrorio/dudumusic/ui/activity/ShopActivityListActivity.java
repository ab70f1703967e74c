/*
 * Shows a shop's activities as a paged list with pull-to-refresh and load-more. initData builds
 * one request body from the "shopId" extra and the user token, with a page size of 10.
 * postShopActivity(false) restarts at page 1 and replaces the list, and postShopActivity(true)
 * appends the next page. The body's pagecount holds the next page to ask for and only moves
 * forward after a successful response. Tapping an item opens ActivityDetailActivity with that
 * item's id.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ShopActivityListAdapter;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ShopActivityListBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityListActivity extends BaseActivity {

    //页面视图
    private SmartRefreshLayout      shopActivitySl;
    private RecyclerView            shopActivityRv;

    /**
     * A single instance is kept so each refresh can remove it before adding it again; RecyclerView
     * adds up the offsets of every attached decoration, so adding it twice would double the gap.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    //数据实体
    private List<ShopActivityListEntity>    dataList;
    private ShopActivityListAdapter         adapter;
    //post请求
    private ShopActivityListBody            body;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_activity_list;
    }

    @Override
    protected void findViewById() {
        shopActivitySl = findViewById(R.id.shop_activity_sl);
        shopActivityRv = findViewById(R.id.shop_activity_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("最新活动");
        dataList = new ArrayList<>();
        body = new ShopActivityListBody();

        adapter = new ShopActivityListAdapter(dataList);
        shopActivityRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(shopActivityRv);

        body.setApiVersion("2");
        // getExtras() is dereferenced directly, so starting this screen without extras throws a
        // NullPointerException.
        body.setShopid(getIntent().getExtras().getString("shopId"));
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setValid(1);
        // Ten is also the threshold in postShopActivity: a page with fewer items is taken to be
        // the last one.
        body.setPagesize(10);
    }

    @Override
    protected void processLogic() {
        // The first load goes through refresh mode, so it requests page 1 and fills the empty
        // list.
        postShopActivity(false);
    }

    @Override
    protected void setListener() {
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item, the first included, gets a 16dp gap above it.
                outRect.top = BaseUtils.dp2px(mContext, 16.0F);
            }
        };

        shopActivitySl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                postShopActivity(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postShopActivity(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList directly because the adapter was built on this same
                // list.
                bundle.putString("activityId", dataList.get(position).get_id());
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected String getTCAgentName() {
        return "店铺最新活动列表";
    }

    private void postShopActivity(boolean model) {
        // Kept so a failed refresh leaves paging in step with the list that is still shown.
        final int previousPage = dataList.isEmpty() ? 1 : body.getPagecount();
        if (!model) {
            //下拉刷新设置pagecount=1
            body.setPagecount(1);
        }

        /**
         * Model true 加载更多  false 刷新
         */
        rxManager.add(HttpRetrofit.getPrefixServer().postShopActivityList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(shopActEntity -> {
                    if (model) {
                        // A short page marks the end. For example, 7 items against a page size of
                        // 10 turns off load-more. A full page keeps it on, even if it happens to
                        // be the last one.
                        if (shopActEntity.getData().size() < body.getPagesize()) {
                            shopActivitySl.finishLoadMoreWithNoMoreData();
                        } else {
                            shopActivitySl.finishLoadMore();
                        }
                    } else {
                        if (shopActEntity.getData().size() < body.getPagesize()) {
                            shopActivitySl.finishRefreshWithNoMoreData();
                        } else {
                            // Re-enables load-more after an earlier refresh or load-more reported
                            // no more data.
                            shopActivitySl.setNoMoreData(false);
                            shopActivitySl.finishRefresh();
                        }
                        // The list is cleared only after a refresh succeeds, so a failed refresh
                        // keeps the old items on screen.
                        dataList.clear();
                        if (shopActivityRv.getItemDecorationCount() > 0)
                            shopActivityRv.removeItemDecoration(itemDecoration);
                        shopActivityRv.addItemDecoration(itemDecoration);
                    }
                    // Example: when page 1 succeeds, pagecount becomes 2 for the next load-more.
                    body.setPagecount(body.getPagecount() + 1);
                    dataList.addAll(shopActEntity.getData());
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    if (model) {
                        // pagecount is left unchanged, so retrying load-more asks for the same
                        // page again.
                        shopActivitySl.finishLoadMore();
                    } else {
                        body.setPagecount(previousPage);
                        shopActivitySl.finishRefresh();
                    }
                }));
    }

}
