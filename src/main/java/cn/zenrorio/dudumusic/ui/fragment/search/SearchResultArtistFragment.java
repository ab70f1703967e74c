/*
 * Shows paged artist search results for a query read from the fragment arguments. The lazy first
 * load fetches page 1 and replaces the list, and each load-more from the refresh layout fetches
 * the next page and appends to it. Each response item is re-serialized through Gson into an artist
 * entity and added to dataList. The adapter was built around that same dataList, so the fragment
 * changes the list and then notifies the adapter. Tapping a row opens that artist's home page by
 * its id.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchFindArtistAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchFindArtistEntity;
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

public class SearchResultArtistFragment extends BaseTableFragment {
    private RecyclerView searchFindRv;
    private SmartRefreshLayout searchSr;
    private String name;
    private boolean isBastMatch;
    private SearchFindArtistAdapter adapter;
    private List<SearchFindArtistEntity> dataList;
    /**
     * The 1-based page last requested; getSearchData resets or increments it before each request,
     * and a failed load-more decrements it again.
     */
    private int pageCount=1;

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        searchSr = (SmartRefreshLayout) mContentView.findViewById(R.id.search_sr);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, since the query and flag are read straight from
        // it.
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        // The adapter is given dataList itself, so later clear and add calls on dataList, followed
        // by notifyDataSetChanged, are how the rows change.
        adapter = new SearchFindArtistAdapter(dataList);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        // The first load passes false, so paging restarts at page 1 and old rows are cleared.
        getSearchData(false);
    }

    @Override
    protected void setListener() {
        searchSr.setEnableLoadMore(true);
        // With auto load-more, nearing the end of the list triggers getSearchData(true) without a
        // pull gesture.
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
                // The position indexes the adapter's data list, which is dataList.
                SearchFindArtistEntity entity = (SearchFindArtistEntity) adapter.getData().get(position);
                JumpPageManager.jumpToArtistHomePage(mContext,entity.get_id());
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets top spacing, so there is a 16dp margin above the first
                // item and 16dp below every item.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 16);
                }
                outRect.bottom = BaseUtils.dp2px(mContext, 16);
            }
        });
    }



    /**
     * With isMore true the next page is appended; with false paging restarts. For example, after
     * two load-mores pageCount is 3, and a fresh load sets it back to 1.
     */
    private void getSearchData(boolean isMore){
        if(isMore){
            pageCount++;
        }else{
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(),"artist",pageCount)
                .compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> searchResultItemEntity) {
                        if(isMore){
                            // is_end marks the last page, so the footer shows no more data and
                            // further load-more stops.
                            if(searchResultItemEntity.getData().isIs_end()){
                                searchSr.finishLoadMoreWithNoMoreData();
                            }else{
                                searchSr.finishLoadMore();
                            }
                        }else{
                            // Clearing before adding makes a page-1 response replace earlier
                            // results instead of extending them.
                            dataList.clear();
                            if(searchResultItemEntity.getData().isIs_end()){
                                searchSr.finishRefreshWithNoMoreData();
                            }else{
                                // Turns loading more back on if an earlier page-1 response had
                                // marked the end.
                                searchSr.setNoMoreData(false);
                            }
                        }
                        Type listType = new TypeToken<SearchFindArtistEntity>(){}.getType();
                        // Items are read only when the list is an ArrayList; otherwise nothing is
                        // added, though the refresh state was already finished above.
                        if(searchResultItemEntity.getData().getList() instanceof ArrayList){
                            for(int i = 0;i<((ArrayList) searchResultItemEntity.getData().getList()).size();i++){
                                Object singleDataObj = ((ArrayList) searchResultItemEntity.getData().getList()).get(i);
                                String jsonString = BaseUtils.createGson().toJson(singleDataObj);//先toJson再fromJson，否则list泛型无法转换
                                SearchFindArtistEntity  singlDataList = BaseUtils.createGson().fromJson(jsonString, listType);
                                dataList.add(singlDataList);
                            }
                        }
                        if(!isMore){
                            // An empty page 1 shows the empty view instead of a blank list.
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext,"没有合适的结果，试试别的条件吧", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        }else{
                            adapter.notifyDataSetChanged();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a failed load-more rolls pageCount back, so the next attempt
                        // requests the same page again.
                        if (isMore) {
                            pageCount--;
                            searchSr.finishLoadMore();
                        }
                    }
                }));


    }
}
