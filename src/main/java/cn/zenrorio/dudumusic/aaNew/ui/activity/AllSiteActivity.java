/*
 * Shows a paged, pull-to-refresh list of ShopEntity items from getAllSiteData, filtered by the
 * selected city and the stored location, and opens the shop home page through JumpPageManager when
 * a row is tapped. initData builds dataList, the adapter and the location string, setListener
 * wires the list and the refresh callbacks to getSiteData, and processLogic triggers the first
 * fetch. The fields dataList and pagecount carry paging state between requests: a refresh replaces
 * the rows and sets the cursor to 2, and a load-more appends rows and advances the cursor by one.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.HotSiteAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 功能::
 *      1.全部现场页
 */
public class AllSiteActivity extends BaseNewActivity {

    private List<ShopEntity> dataList;
    private HotSiteAdapter adapter;

    /**
     * Page size, also used as the cutoff: fewer than 20 rows in a reply means the last page was
     * reached.
     */
    private int pageSize = 20;
    /**
     * 1-based number of the next page to fetch; the success callbacks set it to 2 after a refresh
     * and add one after each load-more.
     */
    private int pagecount = 1;
    /**
     * The two stored location values joined as "x,y", built once in initData and sent with every
     * request, so a location change made while this screen is open is not picked up.
     */
    private String location;

    private SmartRefreshLayout dataXr;
    private RecyclerView dataRv;

    @Override
    protected void findViewById() {
        dataXr = (SmartRefreshLayout) findViewById(R.id.data_xr);
        dataRv = (RecyclerView) findViewById(R.id.data_rv);

        setToolBarTitle("全部现场");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_all_site;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        location = LocationSharedPreferences.getLocationX(mContext) +
                "," + LocationSharedPreferences.getLocationY(mContext);

        dataList = new ArrayList<>();
        // The adapter is built over dataList itself, so changes to that list show up after a
        // notify call.
        adapter = new HotSiteAdapter(R.layout.item_hot_site,dataList);


    }

    @Override
    protected void setListener() {
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        dataRv.setAdapter(adapter);
        dataXr.setEnableAutoLoadMore(true);
        dataXr.setEnableLoadMore(true);
        dataXr.setEnableRefresh(true);
        dataXr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSiteData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching so the refresh requests the first page.
                pagecount = 1;
                getSiteData(false);
            }
        });

        //加置接监听器
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes dataList, and the row's id is what the shop page is opened
                // with.
                JumpPageManager.jumpToShopHomePage(mContext,dataList.get(position).get_id());
            }
        });
    }

    @Override
    protected void processLogic() {
        getSiteData(false);
    }

    /**
     * Sends the user token, the current pagecount, pageSize, the selected city and the location
     * string; isMore decides whether the reply is appended or replaces the list.
     */
    private void getSiteData(final boolean isMore) {
        rxManager.add(
                HttpRetrofit.getPrefixServer().getAllSiteData(SPUtils.getUserToken(mContext), pagecount, pageSize,
                        LocationSharedPreferences.getSelectCity(mContext), location,null,null,null)
                        .compose(RxSchedulers.<BaseEntity<List<ShopEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<ShopEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<ShopEntity>> listBaseEntity) {
                                // Exactly one footer call is made: a short page, for example 12 of
                                // 20, ends with no more data, and a full page ends normally.
                                if (isMore) {
                                    if (listBaseEntity.getData().size() < pageSize) {
                                        dataXr.finishLoadMoreWithNoMoreData();
                                    } else {
                                        dataXr.finishLoadMore(true);
                                    }
                                    // Advanced only after a successful reply; a failed load-more
                                    // keeps it, so the same page is requested again.
                                    pagecount++;
                                    dataList.addAll(listBaseEntity.getData());
                                } else {
                                    dataList.clear();
                                    // A full first page leaves load-more enabled; a short or empty
                                    // one disables it with setNoMoreData(true).
                                    if (listBaseEntity.getData().size() >= pageSize) {
                                        dataXr.finishRefresh();
                                        dataXr.setNoMoreData(false);
                                    } else {
                                        dataXr.finishRefresh();
                                        dataXr.setNoMoreData(true);
                                    }
                                    dataList.addAll(listBaseEntity.getData());
                                    // The first page is now shown, so the next load-more fetches
                                    // page 2.
                                    pagecount = 2;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors leave dataList as it was and only stop the spinner,
                                // reporting a load-more as failed.
                                if (isMore) {
                                    dataXr.finishLoadMore(false);
                                } else {
                                    dataXr.finishRefresh();
                                }
                            }
                        })
        );
    }

    @Override
    protected String getTCAgentName() {
        return "全部现场列表";
    }
}
