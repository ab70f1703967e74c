/*
 * Shows a paged list of a shop's activities with pull-to-refresh and load-more, and opens
 * ActivityDetailActivity when an item is tapped. initData builds one ShopActivityListBody that
 * every request reuses, holding the shop id from the extras, the user token and a page size of 10.
 * postShopActivity sends it and advances its pagecount after each successful page. processLogic
 * loads the first page, and the refresh layout's listener calls postShopActivity again for refresh
 * or load-more. dataList is the same list the adapter was built over, so it is changed in place
 * and each change is followed by notifyDataSetChanged.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.ShopActivityListAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopActivityListEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ShopActivityListBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ShopActivityListActivity extends BaseNewActivity {

    /**
     * Request state shared by every call. Its pagecount holds the next page to fetch, and a
     * refresh sets it back to 1.
     */
    private ShopActivityListBody body;
    private SmartRefreshLayout shopActivitySl;
    private RecyclerView shopActivityRv;
    private RecyclerView.ItemDecoration itemDecoration;
    private ShopActivityListAdapter adapter;
    private List<ShopActivityListEntity> dataList;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_activity_list;
    }

    @Override
    protected void processLogic() {
        postShopActivity(false);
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
        // The activity must be started with extras that carry the "shopId" string.
        body.setShopid(getIntent().getExtras().getString("shopId"));
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setValid(1);
        body.setPagesize(10);

    }

    @Override
    protected void setListener() {
        // The decoration is created here but attached only after a successful refresh. It gives
        // each item 7dp of space on the top, left and right, and none at the bottom.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int padding7 = BaseUtils.dp2px(mContext, 7.0f);
                outRect.top = padding7;
                outRect.right = padding7;
                outRect.left = padding7;
            }
        };

        shopActivitySl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postShopActivity(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                postShopActivity(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList directly, which matches the adapter because the
                // adapter was built over this same list.
                bundle.putString("activityId", dataList.get(position).get_id());
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected String getTCAgentName() {
        return "店铺最新活动列表";
    }


    private void postShopActivity(final boolean isMore) {
        // Kept so a failed refresh leaves paging in step with the list that is still shown.
        final int previousPage = dataList.isEmpty() ? 1 : body.getPagecount();
        // A refresh starts again from page 1, while a load-more sends the pagecount left by the
        // last success.
        if (!isMore) {
            body.setPagecount(1);
        }
        rxManager.add(HttpRetrofit.getPrefixServer()
                .postShopActivityList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Action1<BaseEntity<List<ShopActivityListEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<ShopActivityListEntity>> baseEntity) {
                        if (isMore) {
                            // A page shorter than pagesize ends paging. With pagesize 10, a page
                            // of 4 items calls finishLoadMoreWithNoMoreData, so no further
                            // load-more is offered.
                            if (baseEntity.getData().size() < body.getPagesize()) {
                                shopActivitySl.finishLoadMoreWithNoMoreData();
                            } else {
                                shopActivitySl.finishLoadMore();
                            }
                        } else {
                            if (baseEntity.getData().size() < body.getPagesize()) {
                                shopActivitySl.finishRefreshWithNoMoreData();
                            } else {
                                // A full page after a refresh turns load-more back on, in case an
                                // earlier short page had turned it off.
                                shopActivitySl.setNoMoreData(false);
                                shopActivitySl.finishRefresh();
                            }
                            // The list is cleared only once the response has arrived, so the old
                            // items stay on screen while a refresh is loading.
                            dataList.clear();
                            // Removing before adding keeps exactly one copy of the shared
                            // decoration across repeated refreshes, because this class adds no
                            // other decoration.
                            if (shopActivityRv.getItemDecorationCount() > 0) {
                                shopActivityRv.removeItemDecoration(itemDecoration);
                            }
                            shopActivityRv.addItemDecoration(itemDecoration);

                        }
                        // For example, once the first refresh succeeds pagecount goes from 1 to 2,
                        // so the next load-more asks for page 2.
                        body.setPagecount(body.getPagecount() + 1);
                        dataList.addAll(baseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors stop the spinner and leave the list unchanged. A failed refresh
                        // puts pagecount back to its value before the refresh.
                        if (isMore) {
                            // pagecount is left unchanged, so the next load-more asks for the same
                            // page again.
                            shopActivitySl.finishLoadMore();
                        } else {
                            body.setPagecount(previousPage);
                            shopActivitySl.finishRefresh();
                        }
                    }
                }));
    }
}
