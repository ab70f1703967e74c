/*
 * Shows paged search results of kind "dynamic" for the query string passed in the fragment
 * arguments, in a RecyclerView inside a SmartRefreshLayout. The first page loads on lazy load and
 * later pages load on scroll; each response is converted item by item into CircleDynamicInfoEntity
 * objects held in dataList, which the adapter also displays. Row callbacks for collect, like and
 * share read and change entries of that same list by adapter position and refresh only the touched
 * row. Requests go through rxManager, and results are delivered on the main thread via
 * RxSchedulers.io_main(), so list changes happen on the UI thread.
 */
package cn.zenrorio.dudumusic.ui.fragment.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.search.SearchResultItemEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * Describe：搜索结果
 * */
public class SearchResultDynamicFragment extends BaseTableFragment {

    /**
     * List view for result rows; the layout manager is set in initData and the item decoration is
     * added in setListener.
     */
    private RecyclerView searchFindRv;
    /**
     * Refresh container whose load-more callback drives pagination; getSearchData finishes its
     * load state and sets its no-more-data flag from the response's is_end value.
     */
    private SmartRefreshLayout searchSr;

    /**
     * Bound in initData, so setListener must run after initData or the listener calls below would
     * hit a null adapter.
     */
    private CircleAttentionDynamicAdapter adapter;
    /**
     * The adapter is built around this same list, so clearing or appending here followed by a
     * notify call is how the screen is updated.
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * Query string read from the arguments under "name" and sent unchanged with every page
     * request.
     */
    private String name;
    /**
     * Id of the item whose share image was last requested; the preview callback in initData reads
     * it when the image is ready, so it always refers to the most recent share tap.
     */
    private String shareKey;
    private ShareImgUtil shareImgUtil;
    /**
     * One-based page number of the last requested page; reset to 1 for a fresh load and
     * incremented before each load-more request.
     */
    private int pageCount = 1;
    private boolean isBastMatch;

    @Override
    protected void findViewById() {
        searchFindRv = (RecyclerView) mContentView.findViewById(R.id.search_find_rv);
        searchSr = (SmartRefreshLayout) mContentView.findViewById(R.id.search_sr);
    }

    @Override
    protected void initData() {
        // getArguments() must have been set with "name", or this call fails with a
        // NullPointerException when the fragment was created without arguments.
        name = getArguments().getString("name");
        isBastMatch = getArguments().getBoolean("isBastMatch");
        dataList = new ArrayList<>();
        // The adapter keeps a reference to dataList rather than a snapshot, which the notify calls
        // elsewhere rely on.
        adapter = new CircleAttentionDynamicAdapter(dataList);
        searchFindRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(searchFindRv);
        // On success, opens the preview screen with the generated image path plus the current
        // shareKey; failures are ignored by the empty second lambda.
        shareImgUtil = new ShareImgUtil(str -> {
            startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(str,
                    "dynamic", shareKey, "img"));
        }, e -> {
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_result;
    }

    /**
     * Loads page 1 and replaces whatever is in the list, since false resets pageCount and clears
     * dataList on success.
     */
    @Override
    public void onLazyLoad() {
        getSearchData(false);
    }

    @Override
    protected void setListener() {
        // Auto load-more makes the layout trigger onLoadMore when the list is scrolled near its
        // end, without a pull gesture.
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
                // Reads the id from the adapter's own data, which is dataList, and opens the
                // detail page for that post.
                JumpPageManager.jumpDynamicDetails(mContext, ((CircleDynamicInfoEntity)
                        adapter.getData().get(position)).get_id());
            }
        });

        searchFindRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first adapter position gets extra space above it: 4 dp converted to
                // pixels for the current screen density; every other row keeps zero offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 4);
                }
            }
        });

        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void collect(int position) {
                // Items of type 4 are collected through the generic collect endpoint with type
                // "show"; all other types use the dynamic-collect endpoint keyed by dynamic_id.
                if (dataList.get(position).getItemType() != 4) {
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();
                    dynamicCollectBody.setDynamic_id(dataList.get(position).get_id());
                    dynamicCollectBody.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(position, dynamicCollectBody);
                } else {
                    CollectBody collectBody = new CollectBody();
                    collectBody.setId(dataList.get(position).get_id());
                    collectBody.setUsertoken(UserInfoUtils.getUserToken());
                    collectBody.setType("show");
                    activityCollect(position, collectBody);

                }
            }

            @Override
            public void like(int position) {
                // A positive cannice value marks the post as already liked, so a second like only
                // shows a toast and sends no request.
                if (dataList.get(position).getCannice() > 0) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // The type code sent to the like call is the reverse of the item's kind check:
                    // an item of type 1 sends 4, while an item of type 4 sends 2.
                    int type = dataList.get(position).getItemType() != 4 ? 4 : 2;
                    HttpUtil.like(mContext, dataList.get(position).get_id(),
                            dataList.get(position).getArtist().getName(), type, "", new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity temp) {
                                    // The local count and flag change only after the server
                                    // reports result 1; for example a nicecount of 7 becomes 8 and
                                    // cannice becomes 1, and just that row is redrawn.
                                    if (temp.getResult() == 1) {
                                        dataList.get(position).setCannice(1);
                                        dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, temp.getError());
                                    }
                                }
                            });
                }

            }
        });

        // Only the view with id share is handled; other child clicks fall through the switch and
        // do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.share:
                        CircleDynamicInfoEntity item = dataList.get(position);
                        // Stored before the image is built because the preview callback created in
                        // initData reads it later.
                        shareKey = item.get_id();
                        // Chooses the share image builder by item type: 1 and 3 use the artist
                        // variant, 2 the song variant, 0 the content variant with no thumbnail,
                        // and 4 the show variant with activity data; any other type builds
                        // nothing. Every branch uses the first artist image, so an empty image
                        // list throws here.
                        switch (item.getItemType()) {
                            case 1:
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseActivity) mContext, item.getThumbnail(),
                                        item.getArtist().getImage().get(0), item.getContent(),
                                        item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseActivity) mContext, item.getThumbnail(),
                                        item.getArtist().getImage().get(0), item.getContent(),
                                        item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            case 0:
                                shareImgUtil.getShareContentDynamicImg((BaseActivity) mContext,
                                        item.getArtist().getImage().get(0), item.getContent(),
                                        item.getArtist().getName(), "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                break;
                            case 4:
                                // For type 4 the picture depends on the resource type: 1 takes the
                                // first resource entry, 2 and 3 take the thumbnail, and other
                                // values build nothing. Both paths read the first activity entry
                                // for shop name, address and a "start ~ end" time string.
                                switch (item.getResourcetype()) {
                                    case 1:
                                        // When the resource list is null or empty, an empty string
                                        // is passed instead of a picture so that get(0) is never
                                        // called on it.
                                        if (item.getResource() != null && item.getResource().size() > 0)
                                            shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, item.getResource().get(0),
                                                    item.getArtist().getImage().get(0), item.getContent(),
                                                    item.getArtist().getName(), item.getArtist().getSign(),
                                                    item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(),
                                                    item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                            item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        else
                                            shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, "",
                                                    item.getArtist().getImage().get(0), item.getContent(),
                                                    item.getArtist().getName(), item.getArtist().getSign(),
                                                    item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(),
                                                    item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                    ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                            item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        break;
                                    case 2:
                                    case 3:
                                        shareImgUtil.getShareShowDynamicImg((BaseActivity) mContext, item.getThumbnail(),
                                                item.getArtist().getImage().get(0), item.getContent(),
                                                item.getArtist().getName(), item.getArtist().getSign(),
                                                item.getActivity().get(0).getShopname(), item.getActivity().get(0).getAddress(),
                                                item.getActivity().get(0).getStarttime() + " ~ " + item.getActivity().get(0).getEndtime(),
                                                ShareComponentUtil.getInstance().getShareUrlString("dynamic",
                                                        item.get_id(), UserInfoUtils.getUserToken()), item.getTopic_name());
                                        break;
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 动态收藏
     */
    private void DynamicCollect(int position, DynamicCollectBody dynamicCollectBody) {
        // Acts as a toggle on the favorited flag: a positive value sends the delete request,
        // otherwise the add request; the position captured at tap time indexes dataList again when
        // the response arrives.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(dynamicCollectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity temp) {
                            if (temp.getResult() == 1) {
                                // Removal undoes the earlier add: a count of 5 drops to 4 and the
                                // flag returns to 0, so the next tap posts again.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, temp.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // Network or parsing errors only show the throwable's message; the
                            // item state is left as it was before the tap.
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(dynamicCollectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity temp) {
                            if (temp.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, temp.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        }
    }

    /**
     * 活动收藏
     */
    private void activityCollect(int position, CollectBody collectBody) {
        // Same toggle as DynamicCollect, but against the generic collect endpoints with a
        // CollectBody whose type was set to "show" by the caller.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity temp) {
                            if (temp.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, temp.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity temp) {
                            if (temp.getResult() == 1) {
                                // Adding raises the count by one and sets the flag to 1, so the
                                // next tap on the same row sends deleteCollect.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, temp.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            BaseUtils.toastErrorShow(mContext, e.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void isVisibleToUser(boolean visible) {

    }

    @Override
    public void isGoneToUser(boolean gone) {

    }

    /**
     * 查询搜索动态结果
     */
    private void getSearchData(boolean isLoadMore) {
        // A fresh load always restarts at page 1; a load-more advances first, so after two
        // load-mores from a fresh load the request asks for page 3.
        if (isLoadMore) {
            pageCount = pageCount + 1;
        } else {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchResultTagData(name, UserInfoUtils.getUserToken(), "dynamic",
                pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SearchResultItemEntity>>() {
                    @Override
                    public void accept(BaseEntity<SearchResultItemEntity> temp) {
                        if (isLoadMore) {
                            // When the server marks the last page, the footer switches to its
                            // no-more-data state and auto load-more stops calling onLoadMore.
                            if (temp.getData().isIs_end()) {
                                searchSr.finishLoadMoreWithNoMoreData();
                            } else {
                                searchSr.finishLoadMore();
                            }
                        } else {
                            // The old rows are dropped only once the first page has actually
                            // arrived, so a failed fresh load leaves the previous results on
                            // screen.
                            dataList.clear();
                            if (temp.getData().isIs_end()) {
                                searchSr.finishRefreshWithNoMoreData();
                            } else {
                                // A fresh first page that is not the last one clears any
                                // no-more-data state left by an earlier query, re-enabling
                                // load-more.
                                searchSr.setNoMoreData(false);
                            }
                        }
                        // The list's elements arrive untyped, so each one is written back to JSON
                        // and parsed again with this type to get a real CircleDynamicInfoEntity;
                        // with two elements, two entities are appended to dataList.
                        Type type = new TypeToken<CircleDynamicInfoEntity>() {
                        }.getType();
                        // Only an ArrayList is read; if the list is null or of another type,
                        // nothing is appended and the page adds no rows.
                        if (temp.getData().getList() instanceof ArrayList) {
                            for (int i = 0; i < ((List<?>) temp.getData().getList()).size(); i++) {
                                Object tempOBJ = ((List<?>) temp.getData().getList()).get(i);
                                String json = BaseUtils.createGson().toJson(tempOBJ);
                                dataList.add(BaseUtils.createGson().<CircleDynamicInfoEntity>fromJson(json, type));
                            }
                        }
                        if (!isLoadMore) {
                            // An empty first page installs the empty view with its message and
                            // illustration instead of notifying the adapter.
                            if (dataList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "没有合适的结果，试试别的条件吧", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failed load-more rolls the counter back, so asking again requests the
                        // same page: from page 3 it returns to 2, and the next scroll retries 3. A
                        // failed fresh load changes nothing and shows no message.
                        if (isLoadMore) {
                            pageCount = pageCount - 1;
                            searchSr.finishLoadMore();
                        }
                    }
                }));
    }
}
