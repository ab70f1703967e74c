/*
 * Pages through server search results of type "article" for the query passed in as "name". The
 * first page loads when onLazyLoad fires, and later pages load through SmartRefreshLayout's
 * load-more. getSearchData shares pageCount and dataList with its callbacks: a fresh load resets
 * the counter to 1 and clears the rows, while each load-more moves the counter up and appends.
 * Each list element in a response is sent through Gson to JSON and back as a
 * SearchFindArticleEntity. The response's is_end flag sets the footer's no-more-data state, and an
 * empty first page shows an empty-state view.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArticleAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArticleEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchResultArticleFragment extends BaseTableFragment {

    private RecyclerView searchFindRv;
    private SmartRefreshLayout searchSr;
    private SearchFindArticleAdapter adapter;
    /**
     * The adapter's rows: cleared when page 1 arrives, then extended by each later page.
     */
    private List<SearchFindArticleEntity> dataList;
    private String name;
    private boolean isBastMatch;
    /**
     * The last page requested: 1 after a fresh load, one higher for each load-more, and one lower
     * again when a load-more fails.
     */
    private int pageCount=1;


    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        searchSr = (SmartRefreshLayout) mContentView.findViewById(R.id.search_sr);

    }

    @Override
    protected void initData() {
        // If the argument is missing, this defaults to an empty string, and that value is both
        // sent to the server and given to the adapter.
        name = getArguments().getString("name","");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        adapter = new SearchFindArticleAdapter(dataList,name);
        // The RecyclerView is set up and the adapter bound here, so initData must run after
        // findViewById.
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    public void onLazyLoad() {
        getSearchData(false);

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    protected void setListener() {
        searchSr.setEnableLoadMore(true);
        // Auto load-more fires the listener below when the user reaches the end of the list.
        searchSr.setEnableAutoLoadMore(true);
        searchSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSearchData(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is looked up in dataList by position, so dataList must keep the
                // same order as the adapter's rows.
                JumpPageManager.jumpToArticleDetail( mContext,dataList.get(position).get_id());
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void processLogic() {

    }

    /**
     * Example: a fresh load asks for page 1, and load-mores then ask for pages 2 and 3; if page 3
     * fails, the counter returns to 2, so the next load-more retries page 3.
     */
    private void getSearchData(boolean isMore) {
        if (isMore) {
            pageCount++;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.
                getPrefixServer().
                getSearchResultTagData(name, UserInfoUtils.getUserToken(), "article", pageCount).
                compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main()).
                subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> entity) {
                        if (isMore) {
                            // When the server marks the end, the footer is closed in no-more-data
                            // mode and further load-mores stop.
                            if (entity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // A fresh load replaces the old rows, and setNoMoreData(false) lets
                            // load-more run again after an earlier search had reached its end.
                            dataList.clear();
                            if (entity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                searchSr.setNoMoreData(false);

                            }
                        }
                        Type type = new TypeToken<SearchFindArticleEntity>() {
                        }.getType();
                        // Only an ArrayList result is copied, so any other value adds no rows.
                        // Each element is converted to a SearchFindArticleEntity by a Gson round
                        // trip.
                        if (entity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List) entity.getData().getList()).size(); i++) {
                                Object o = ((List) entity.getData().getList()).get(i);
                                String json = BaseUtils.createGson().toJson(o);
                                dataList.add(BaseUtils.createGson().fromJson(json, type));
                            }
                        }
                        if (!isMore) {
                            // An empty first page gets the empty-state view with the "no results"
                            // message instead of a blank list.
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "没有合适的结果，试试别的条件吧", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        } else {
                            // A load-more always refreshes the list, even when it added nothing.
                            adapter.notifyDataSetChanged();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors close the load-more footer and step the page back for a retry.
                        if (isMore) {
                            pageCount--;
                            searchSr.finishLoadMore();
                        }
                    }
                })
        );
    }

}
