/*
 * Pages through server search results of type "activity" for the query passed in as "name",
 * starting when onLazyLoad fires and fetching further pages through SmartRefreshLayout's
 * load-more. getSearchData shares pageCount and dataList with its callbacks: a fresh load resets
 * the counter to 1 and clears the rows, while each load-more moves the counter up and appends.
 * Every list element in a response is turned into JSON with Gson and parsed back as a
 * SearchActivityEntity before it is added. The refresh layout's no-more-data state follows the
 * response's is_end flag. An empty first page shows an empty-state view.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultActivityAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchActivityEntity;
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

public class SearchResultActivityFragment extends BaseTableFragment {

    private RecyclerView searchFindRv;
    private SmartRefreshLayout searchSr;
    private SearchResultActivityAdapter adapter;
    /**
     * The adapter's rows: cleared when page 1 arrives, then extended by each later page.
     */
    private List<SearchActivityEntity> dataList;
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
        // The search text sent with every request; it is null if the argument is missing.
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        adapter = new SearchResultActivityAdapter(dataList);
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
        // With auto load-more on, the listener below fires when the user scrolls to the end of the
        // list, without a pull gesture.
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
                // This cast works because the adapter holds only SearchActivityEntity rows built
                // by getSearchData.
                JumpPageManager.jumpActivityPage(mContext, ((SearchActivityEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 16dp top gap, but every row gets 16dp below it, so
                // rows end up 16dp apart with 16dp of space at each end.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);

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
     * Example: a fresh load asks for page 1, and two load-mores then ask for pages 2 and 3; if
     * page 3 fails, the counter drops back to 2, so the next load-more asks for page 3 again.
     */
    private void getSearchData(boolean isMore) {
        if (isMore) {
            pageCount++;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.
                getPrefixServer().
                getSearchResultTagData(name, UserInfoUtils.getUserToken(), "activity", pageCount).
                compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main()).
                subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> entity) {
                        if (isMore) {
                            // When the server marks the end, the footer is closed in no-more-data
                            // mode so load-more stops firing.
                            if (entity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // A fresh load replaces rows instead of appending, and
                            // setNoMoreData(false) lets load-more run again after an earlier
                            // search had reached its end.
                            dataList.clear();
                            if (entity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                searchSr.setNoMoreData(false);

                            }
                        }
                        Type type = new TypeToken<SearchActivityEntity>() {
                        }.getType();
                        // The list arrives without a usable element type; only an ArrayList is
                        // copied, so any other value adds no rows. Round-tripping each element
                        // through Gson turns it into a SearchActivityEntity.
                        if (entity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List) entity.getData().getList()).size(); i++) {
                                Object o = ((List) entity.getData().getList()).get(i);
                                String json = BaseUtils.createGson().toJson(o);
                                dataList.add(BaseUtils.createGson().fromJson(json, type));
                            }
                        }
                        if (!isMore) {
                            // An empty first page shows the empty-state view with the "no results"
                            // message instead of a blank list.
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "没有合适的结果，试试别的条件吧", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        } else {
                            // A load-more always refreshes the list, even when the page added no
                            // rows.
                            adapter.notifyDataSetChanged();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error a load-more closes its footer and steps the page back so the
                        // next load-more asks for it again. A fresh load changes nothing on failure.
                        if (isMore) {
                            pageCount--;
                            searchSr.finishLoadMore();
                        }
                    }
                })
        );
    }

}
