/*
 * Loads search results for the "topic" category page by page into a list and opens a topic's
 * details when a row is tapped. initData builds the adapter over dataList and hands it the search
 * text. onLazyLoad then asks for page 1, and load-more asks for each page after it, with pageCount
 * tracking the current page across these calls. The success callback in getSearchData clears or
 * extends dataList and sets the refresh layout's no-more-data state from the end flag. A failed
 * load-more puts pageCount back.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindTopicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicEntity;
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
 * 搜索话题
 */
public class SearchResultTopicFragment extends BaseTableFragment {
    private RecyclerView    searchFindRv;
    private SmartRefreshLayout searchSr;
    private String name;//搜索的参数
    private boolean isBastMatch;
    private List<TopicEntity> dataList;
    private SearchFindTopicAdapter adapter;
    /**
     * Page most recently requested. It is reset to 1 by a first load, raised by one for each
     * load-more, and lowered again if that load-more fails.
     */
    private int pageCount = 1;


    @Override
    protected void findViewById() {
        // The list and refresh layout must be found here before initData and setListener use them.
        searchFindRv = mContentView.findViewById(R.id.search_find_rv);
        searchSr = mContentView.findViewById(R.id.search_sr);

    }

    @Override
    protected void initData() {
        // Bundle.getString with a default returns "" when the key is absent or mapped to null, so
        // name is never null from that case. The call still needs an argument bundle to be
        // present.
        name = getArguments().getString("name","");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        // Besides the shared dataList, the adapter also receives the search text.
        adapter = new SearchFindTopicAdapter(dataList, name);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    public void onLazyLoad() {
        getSearchData(false);
    }

    private void getSearchData(final boolean isMore) {
        if (isMore) {
            // For example, the first load-more after page 1 requests page 2.
            pageCount = pageCount + 1;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(),
                "topic", pageCount)
                .compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> entity) {
                        if (isMore) {
                            // With the end flag set on a load-more page, the footer shows
                            // no-more-data and auto load-more stops.
                            if (entity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // A first load replaces the old rows, while a load-more adds to them.
                            dataList.clear();
                            if (entity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                // Clears any no-more-data state from earlier results, so paging
                                // can continue after a new first load.
                                searchSr.setNoMoreData(false);
                            }
                        }
                        Type type = new TypeToken<TopicEntity>() {
                        }.getType();

                        // Only an ArrayList payload is turned into rows; null or any other type
                        // adds nothing.
                        if (entity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List) entity.getData().getList()).size(); i++) {
                                Object obj = ((List) entity.getData().getList()).get(i);
                                // Each element is written to JSON and read back through the
                                // TypeToken as a TopicEntity. A 5-element first page gives 5 rows.
                                String json = BaseUtils.createGson().toJson(obj);
                                dataList.add((TopicEntity) BaseUtils.createGson().fromJson(json, type));
                            }
                        }
                        if (!isMore) {
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the empty-state view and image instead
                                // of calling notify.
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
                            // Undoes the increment so the same page is retried. For example, a
                            // failed page 2 sets pageCount back to 1, and the next load-more asks
                            // for page 2 again. A failed first load is left as it is.
                            pageCount = pageCount - 1;
                            searchSr.finishLoadMore();
                        }
                    }
                }));
    }


    @Override
    protected void setListener() {
        searchSr.setEnableLoadMore(true);
        // Auto load-more makes the layout call onLoadMore itself when the list is scrolled to its
        // end.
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
                // Looks the row up in dataList by position, the same list the adapter was built
                // over, and opens the topic details for its _id.
                JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets a 16dp top gap. Every row gets 8dp below it and 16dp on both
                // left and right.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 8);

                outRect.right = outRect.left = BaseUtils.dp2px(mContext, 16);
            }
        });
    }

    @Override
    protected int getLayout() {
        // The layout must provide the search_find_rv and search_sr ids that findViewById reads.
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
