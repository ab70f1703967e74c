/*
 * Shows paged search results for the "shop" category in a list that loads further pages when
 * scrolled up. initData reads the search text and builds the adapter over dataList. onLazyLoad
 * fetches page 1, and the load-more listener set in setListener fetches the pages after it. Every
 * response goes through the callback in getSearchData, which rebuilds or extends dataList and
 * tells the refresh layout whether more pages exist. pageCount is the state these calls share, and
 * tapping a row opens the artist home page for that shop's id.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindShopAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindShopEntity;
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

/**
 * 搜索店铺
 */
public class SearchResultShopFragment extends BaseTableFragment {
    private RecyclerView    searchFindRv;
    private SmartRefreshLayout searchSr;
    private String name;//搜索的参数
    private boolean isBastMatch;
    private List<SearchFindShopEntity> dataList;
    private SearchFindShopAdapter adapter;
    /**
     * Page number of the latest request. getSearchData raises it by one for load-more and resets
     * it to 1 for a first load, and its error callback lowers it again when a load-more fails.
     */
    private int pageCount = 1;


    @Override
    protected void findViewById() {
        // initData and setListener both use these views, so this lookup has to run before either
        // of them.
        searchFindRv = mContentView.findViewById(R.id.search_find_rv);
        searchSr = mContentView.findViewById(R.id.search_sr);
    }

    @Override
    protected void initData() {
        // getArguments() returns null if the fragment was created without arguments, and this line
        // would then throw.
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        // The adapter is built over dataList, and the response callback changes dataList in place
        // before notifying, so the field must keep this same list instance.
        adapter = new SearchFindShopAdapter(dataList);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    public void onLazyLoad() {
        getSearchData(false);
    }

    private void getSearchData(final boolean isMore) {
        if (isMore) {
            // For example, after page 1 each load-more asks for page 2, then 3, and so on, while a
            // first load always goes back to page 1.
            pageCount = pageCount + 1;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(),
                "shop", pageCount)
                .compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> entity) {
                        if (isMore) {
                            // When the server marks this as the last page, the footer switches to
                            // its no-more-data state so auto load-more stops firing.
                            if (entity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // Rows are cleared only on a first load, so a new search replaces them
                            // while load-more appends to them.
                            dataList.clear();
                            if (entity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                // Clears a no-more-data state left by an earlier result set, so
                                // load-more works again for this one.
                                searchSr.setNoMoreData(false);
                            }
                        }
                        Type type = new TypeToken<SearchFindShopEntity>() {
                        }.getType();
                        // Items are converted only when the list arrives as an ArrayList; any
                        // other value, including null, adds no rows.
                        if (entity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List) entity.getData().getList()).size(); i++) {
                                Object obj = ((List) entity.getData().getList()).get(i);
                                // Each raw element is written back to JSON and parsed again
                                // through the TypeToken as a SearchFindShopEntity. A page of 10
                                // elements adds 10 rows after the existing ones.
                                String json = BaseUtils.createGson().toJson(obj);
                                dataList.add((SearchFindShopEntity) BaseUtils.createGson().fromJson(json, type));
                            }
                        }
                        if (!isMore) {
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page installs the empty-state view with its
                                // message and image instead of calling notify.
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "没有合适的结果，试试别的条件吧",
                                        R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isMore) {
                            // Rolls back the increment made at the start of getSearchData so the
                            // same page is requested again. For example, a failed request for page
                            // 3 leaves pageCount at 2, and the next load-more asks for page 3
                            // again. A failed first load changes nothing.
                            pageCount = pageCount - 1;
                            searchSr.finishLoadMore();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        // Auto load-more lets the layout call onLoadMore by itself once the list is scrolled to
        // its end.
        searchSr.setEnableLoadMore(true);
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
                // Reads the tapped row from the adapter's data and passes its _id to the artist
                // home page.
                JumpPageManager.jumpToArtistHomePage(mContext, ((SearchFindShopEntity) adapter.getData().get(position)).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets 16dp above it, and every row gets 16dp below it, so rows
                // end up 16dp apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
    }

    @Override
    protected int getLayout() {
        // This layout must contain the search_find_rv and search_sr ids that findViewById looks
        // up.
        return R.layout.fragment_search_result;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isVisible) {

    }
}
