/*
 * Shows all venues in a paged list with pull-to-refresh and load-more, filtered by the selected
 * city and the stored coordinates. getSiteData handles both gestures. A refresh asks for page 1,
 * replaces dataList and sets pagecount to 2, and a load-more asks for page pagecount, appends the
 * rows and increments the counter. The adapter shares dataList, so notifyDataSetChanged shows each
 * change. A page shorter than pageSize ends load-more, and tapping a row opens the shop home page
 * for that row's id.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.siteAdapter.HotSiteAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AllSiteActivity extends BaseActivity {
    //主体
    private SmartRefreshLayout dataXr;
    //主体Rv
    private RecyclerView dataRv;
    //Adapter
    private HotSiteAdapter adapter;
    /**
     * Passed to the adapter in initData and mutated in place afterwards, so the adapter always
     * shows its current contents.
     */
    private List<ShopEntity> dataList;


    /**
     * Serves both as the requested page size and as the cutoff for detecting the last page.
     */
    private int pageSize = 20;
    //当前分页
    private int pagecount = 1;

    /**
     * Built once in initData, so later refreshes keep sending the coordinates read when the screen
     * opened.
     */
    private String location;

    @Override
    protected int getLayout() {
        return R.layout.activity_all_site;
    }

    @Override
    protected void findViewById() {
        //主体
        dataXr = findViewById(R.id.data_xr);
        //主体
        dataRv = findViewById(R.id.data_rv);
//添加toolbar
        setToolBarTitle("全部现场");
    }

    @Override
    protected String getTCAgentName() {
        return "全部现场列表";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化地址
        location = LocationSharedPreferences.getLocationX() + "," + LocationSharedPreferences.getLocationY();
        //初始化集合
        dataList = new ArrayList<>();
        //初始化Adapter
        adapter = new HotSiteAdapter(dataList);
    }

    //获取数据
    private void getSiteData(boolean isMore) {
        // The city is read fresh on every request, while the location string is fixed. The page
        // argument is 1 on refresh and pagecount on load-more.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getAllSiteData(UserInfoUtils.getUserToken(), isMore ? pagecount : 1, pageSize, LocationSharedPreferences.getSelectCity(), location, null, null, null)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<ShopEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<ShopEntity>> listBaseEntity) {
                        if (isMore) {//加载更多
                            // Unlike the plain success branch, a short page such as 13 rows of 20
                            // closes the footer with the no-more-data state instead.
                            if (listBaseEntity.getData().size() < pageSize) {
                                //没有更多
                                dataXr.finishLoadMoreWithNoMoreData();
                            } else {
                                //关闭加载框
                                dataXr.finishLoadMore(true);
                            }
                            // The counter moves only after a successful page, so a failed
                            // load-more asks for the same page again.
                            pagecount++;
                            dataList.addAll(listBaseEntity.getData());
                        } else {//刷新
                            // The list is emptied first so a refresh replaces rows rather than
                            // appending duplicates.
                            dataList.clear();
                            if (listBaseEntity.getData().size() >= pageSize) {
                                dataXr.finishRefresh();
                                dataXr.setNoMoreData(false);
                            } else {
                                dataXr.finishRefresh();
                                dataXr.setNoMoreData(true);
                            }
                            dataList.addAll(listBaseEntity.getData());

                            // Page 1 is now loaded, so the next load-more requests page 2.
                            pagecount = 2;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure leaves the list and counter untouched and only closes the
                        // spinner that is running.
                        if (isMore) {
                            dataXr.finishLoadMore(false);
                        } else {
                            dataXr.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void processLogic() {
        // The initial load reuses the refresh path, which resets the list and the counter.
        getSiteData(false);
    }

    @Override
    protected void setListener() {
        //RecyclerView的设置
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
                // A refresh always asks for page 1; a successful refresh then moves the counter to 2.
                getSiteData(false);
            }
        });
        //列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList, which is the adapter's own list, so the tapped row's
                // id is the one opened.
                JumpPageManager.jumpToShopHomePage(mContext, dataList.get(position).get_id());
            }
        });
    }


}
