/*
 * Shows a paged, pull-to-refresh list of ShowEntity items from getAllShow, and opens
 * ActivityDetailActivity for the tapped item. initData builds dataList and the adapter,
 * setListener attaches them to the RecyclerView and routes refresh and load-more to getSiteData,
 * and processLogic starts the first load. getSiteData's callbacks share dataList and the pagecount
 * cursor: a refresh replaces the list and sets the cursor to 2, while a load-more appends to the
 * list and advances the cursor by one.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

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
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 功能::
 *      1.全部活动页
 */
public class AllShowActivity extends BaseNewActivity {

    /**
     * Backing list handed to the adapter in initData; getSiteData's callbacks change it in place
     * and then notify the adapter.
     */
    private List<ShowEntity> dataList;
    private AllShowAdapter adapter;

    /**
     * Requested page size, and also the threshold for the last page: a reply with fewer than 20
     * items is treated as having no more data.
     */
    private int pageSize = 20;
    /**
     * 1-based page to request next. Example: the first load asks for page 1 and sets this to 2; a
     * load-more then asks for page 2 and raises it to 3.
     */
    private int pagecount = 1;
    private String location;

    private SmartRefreshLayout dataXr;
    private RecyclerView dataRv;

    @Override
    protected void findViewById() {
        dataXr = (SmartRefreshLayout) findViewById(R.id.data_xr);
        dataRv = (RecyclerView) findViewById(R.id.data_rv);

        setToolBarTitle("全部活动");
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
        adapter = new AllShowAdapter(R.layout.item_hot_site,dataList);


    }

    @Override
    protected void setListener() {
        // Reads adapter and dataRv, so findViewById and initData must already have run.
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
                // Rewind the cursor before the request so that a refresh asks for page 1.
                pagecount = 1;
                getSiteData(false);
            }
        });

        //加置接监听器
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList, the list the adapter was built with; the id is passed
                // under the key activityId.
                bundle.putString("activityId",dataList.get(position).get_id());
                startActivity(ActivityDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void processLogic() {
        getSiteData(false);
    }

    /**
     * isMore chooses between appending the reply and replacing the list; the request uses the
     * current pagecount, and its last five arguments are null.
     */
    private void getSiteData(final boolean isMore) {
        rxManager.add(
                HttpRetrofit.getPrefixServer().getAllShow(UserInfoUtils.getUserToken(mContext), pagecount, pageSize,
                        null,null,null,null,null)
                        .compose(RxSchedulers.<BaseEntity<List<ShowEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<ShowEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<ShowEntity>> listBaseEntity) {
                                // Load-more path: close the footer as successful, then mark no
                                // more data if the page came back short, for example 7 of 20.
                                if (isMore) {
                                    dataXr.finishLoadMore(true);
                                    if (listBaseEntity.getData().size() < pageSize) {
                                        dataXr.finishLoadMoreWithNoMoreData();
                                    }
                                    // The cursor advances only on success, so after a failed
                                    // load-more the next attempt asks for the same page.
                                    pagecount++;
                                    dataList.addAll(listBaseEntity.getData());
                                } else {
                                    dataList.clear();
                                    // A full page keeps load-more enabled with
                                    // setNoMoreData(false), while a short or empty page turns it
                                    // off.
                                    if (listBaseEntity.getData().size() >= pageSize) {
                                        dataXr.finishRefresh();
                                        dataXr.setNoMoreData(false);
                                    } else {
                                        dataXr.finishRefresh();
                                        dataXr.setNoMoreData(true);
                                    }
                                    dataList.addAll(listBaseEntity.getData());
                                    // Page 1 is now loaded, so the next load-more asks for page 2.
                                    pagecount = 2;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the list is left untouched; only the header or footer
                                // is closed, and load-more is reported as failed.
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
        return "全部活动列表";
    }
}
