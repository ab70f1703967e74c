/*
 * Lists paged search results for the "show" category and opens a show's page when its row is
 * tapped. After initData has set up the adapter over dataList, onLazyLoad requests page 1, and the
 * load-more listener requests the pages that follow. Both kinds of request share getSearchData and
 * the pageCount counter. Its success callback either replaces or appends rows and updates the
 * refresh layout's no-more-data state from the server's end flag. Its error callback restores
 * pageCount after a failed load-more.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultShowAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.entity.search.SearchShowEntity;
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
 * 搜索演出
 */
public class SearchResultShowFragment extends BaseTableFragment {
    private RecyclerView    searchFindRv;
    private SmartRefreshLayout searchSr;
    private String name;//搜索的参数
    private boolean isBastMatch;
    private List<SearchShowEntity> dataList;
    private SearchResultShowAdapter adapter;
    /**
     * Number of the page most recently asked for. A first load sets it to 1, each load-more adds
     * one, and a failed load-more takes that one back.
     */
    private int pageCount = 1;


    @Override
    protected void findViewById() {
        // setListener and initData depend on both views, so they must be found here before those
        // methods run.
        searchFindRv = mContentView.findViewById(R.id.search_find_rv);
        searchSr = mContentView.findViewById(R.id.search_sr);
    }

    @Override
    protected void initData() {
        // Reading from getArguments() assumes the fragment was given an argument bundle; without
        // one the call throws.
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        // The adapter keeps working on dataList, which the callback edits in place, so the field
        // must not be reassigned.
        adapter = new SearchResultShowAdapter(dataList);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    public void onLazyLoad() {
        getSearchData(false);
    }

    private void getSearchData(final boolean isMore) {
        if (isMore) {
            // For example, three load-mores after the first load request pages 2, 3 and 4.
            pageCount = pageCount + 1;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(),
                "show", pageCount)
                .compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> entity) {
                        if (isMore) {
                            // An end flag on a load-more page puts the footer into no-more-data so
                            // it does not keep firing.
                            if (entity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // Only a first load drops the old rows; a load-more keeps them and
                            // adds the new page after them.
                            dataList.clear();
                            if (entity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                // Undoes a no-more-data state from a previous result set so the
                                // next page can still be loaded.
                                searchSr.setNoMoreData(false);
                            }
                        }
                        Type type = new TypeToken<SearchShowEntity>() {
                        }.getType();
                        // Only an ArrayList payload is read; a null or any other value leaves
                        // dataList unchanged apart from the clear above.
                        if (entity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List) entity.getData().getList()).size(); i++) {
                                Object obj = ((List) entity.getData().getList()).get(i);
                                // Each element is serialised to JSON and parsed back through the
                                // TypeToken into a SearchShowEntity, one row per element. For
                                // example, 8 elements on page 2 grow a 10-row list to 18.
                                String json = BaseUtils.createGson().toJson(obj);
                                dataList.add((SearchShowEntity) BaseUtils.createGson().fromJson(json, type));
                            }
                        }
                        if (!isMore) {
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // When a first load brings no rows, the empty-state view with its
                                // message and image is set in place of a notify.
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
                        // A failed first load leaves the current rows untouched. A failed
                        // load-more stops its footer and steps the page back.
                        if (isMore) {
                            // For example, if page 4 fails, pageCount returns to 3, so the next
                            // load-more asks for page 4 again.
                            pageCount = pageCount - 1;
                            searchSr.finishLoadMore();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        searchSr.setEnableLoadMore(true);
        // Lets the layout start onLoadMore on its own when the list reaches its end, as well as on
        // a pull.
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
                // Opens the show page for the tapped row's show_id, passing the "TOP-SEARCH" value
                // along with it.
                JumpPageManager.jumpToNormalShow(mContext, ((SearchShowEntity) adapter.getData().get(position)).getShow_id(),"TOP-SEARCH");
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a 4dp top gap; other rows get no extra spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        // Shares a layout that must contain the search_find_rv and search_sr ids used in
        // findViewById.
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
