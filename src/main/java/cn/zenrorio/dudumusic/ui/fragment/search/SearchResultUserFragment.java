/*
 * Shows paged user search results for a search text passed in the fragment arguments, loading page
 * 1 when the fragment is first lazily loaded and further pages when the SmartRefreshLayout asks to
 * load more. getSearchData keeps pageCount in step with each request, turns every raw list entry
 * into a SearchResultUserEntity and appends it to dataList, the same list the adapter displays.
 * setListener relies on the adapter built in initData, so initData has to run first. Tapping a row
 * opens an artist or a user home page depending on the role, and a child-view tap sends a follow
 * request and marks the row followed if it succeeds.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.searchFindAdapter.SearchResultUserAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultUserEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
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
 * @ClassName SearchResultUserFragment
 * @Description 搜索结果-用户
 **/
public class SearchResultUserFragment extends BaseTableFragment {

    /**
     * 搜索的文字
     */
    private String name;

    private boolean isBastMatch;

    private RecyclerView searchFindRv;

    private SmartRefreshLayout searchSr;

    /**
     * Shared with the adapter by reference, so clearing or adding here changes what the list shows
     * once the adapter is notified.
     */
    private List<SearchResultUserEntity> dataList;

    private SearchResultUserAdapter adapter;

    /**
     * Page number of the most recent request, starting at 1: reset to 1 on a refresh, raised
     * before each load-more and lowered again if that load-more fails.
     */
    private int pageCount = 1;

    @Override
    public void isGoneToUser(boolean v) {

    }

    @Override
    public void isVisibleToUser(boolean v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        searchSr = (SmartRefreshLayout) mContentView.findViewById(R.id.search_sr);
    }

    @Override
    protected void initData() {
        // Needs non-null arguments; Bundle.getString yields null for a missing "name" and
        // getBoolean yields false for a missing "isBastMatch".
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        adapter = new SearchResultUserAdapter(dataList);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        // bindToRecyclerView also sets this adapter on the RecyclerView, which is why no separate
        // setAdapter call appears.
        adapter.bindToRecyclerView(searchFindRv);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        // The first load is a refresh, so it always requests page 1.
        getSearchData(false);
    }

    /**
     * isMore true appends the next page and false reloads from page 1; for example, with pages 1
     * and 2 loaded a load-more requests page 3, and if it fails pageCount drops back to 2 so the
     * next attempt asks for page 3 again.
     */
    private void getSearchData(boolean isMore) {
        if (isMore) {
            pageCount++;
        } else {
            pageCount = 1;
        }
        // The request carries the search text, the current user token, the fixed type "user" and
        // the page number, and the subscription is added to rxManager.
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(),"user", pageCount)
                .compose(RxSchedulers.<BaseEntity<SearchResultItemEntity>>io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> searchFindProgrammeListEntity) {
                        // For a load-more the end flag decides whether the footer finishes
                        // normally or switches to its no-more-data state.
                        if (isMore) {
                            if (searchFindProgrammeListEntity.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // A refresh drops the old rows before page 1 is added and clears any
                            // earlier no-more-data state, so load-more works again after a
                            // previous search reached its end.
                            dataList.clear();
                            if (searchFindProgrammeListEntity.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                searchSr.setNoMoreData(false);
                            }
                        }
                        //模板类型
                        Type collectionType = new TypeToken<SearchResultUserEntity>() {
                        }.getType();
                        // The list arrives untyped, so each element is written back to JSON with
                        // Gson and parsed again as a SearchResultUserEntity; if the list is not an
                        // ArrayList, no rows are added.
                        if (searchFindProgrammeListEntity.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((ArrayList) searchFindProgrammeListEntity.getData().getList()).size(); i++) {
                                Object mapObj = ((ArrayList) searchFindProgrammeListEntity.getData().getList()).get(i);
                                String json = BaseUtils.createGson().toJson(mapObj);
                                dataList.add(BaseUtils.createGson().<SearchResultUserEntity>fromJson(json, collectionType));
                            }
                        }
                        if (isMore) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // After a refresh with zero rows, the adapter's empty view with its
                            // message and image is set instead of a notify.
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyView(
                                        mContext, "没有合适的结果，试试别的条件吧", R.drawable.artist_dynamic_empty,
                                        BaseUtils.dp2px(mContext, 24)));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a failed load-more is rolled back; a failed refresh leaves
                        // pageCount and the list unchanged.
                        if (isMore) {
                            pageCount--;
                            searchSr.finishLoadMore();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        searchSr.setEnableLoadMore(true);
        // With auto load-more enabled, scrolling near the end calls getSearchData(true) without a
        // pull.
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
                // Rows whose role string equals either of the two UserRoleType constants open the
                // artist page by artist id; every other role opens the user home page by user
                // token.
                if (((SearchResultUserEntity) adapter.getData().get(position)).getUserrole().equals(UserRoleType.歌手.toString()) ||
                        ((SearchResultUserEntity) adapter.getData().get(position)).getUserrole().equals(UserRoleType.艺人.toString())) {
                    JumpPageManager.jumpToArtistHomePage(mContext,
                            ((SearchResultUserEntity) adapter.getData().get(position)).getArtist_id());
                } else {
                    JumpPageManager.jumpToUserHomepage(mContext,
                            ((SearchResultUserEntity) adapter.getData().get(position)).getUsertoken());
                }
            }
        });
        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 16dp gap above every row, including the first.
                outRect.top = BaseUtils.dp2px(mContext, 16);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a row not yet followed (is_focus 0) sends the request; on result 1 the row
                // is set to 1 and redrawn, so later taps on it do nothing, and any other result
                // shows the server's error text in a popup.
                if (dataList.get(position).getIs_focus() == 0) {
                    String usertoken = dataList.get(position).getUsertoken();
                    HttpUtil.like(mContext, usertoken, dataList.get(position).getNickname(),6, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setIs_focus(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.showPromptPopup(getActivity(), baseEntity.getError());
                            }
                        }
                    });
                }
            }
        });
    }
}
