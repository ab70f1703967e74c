/*
 * Shows the dynamics of followed artists in a pull-to-refresh list, with paging, likes, favorites
 * and share images. A full reload runs on the first lazy load, on pull-down, on a "refreshData"
 * event of 2 while the fragment is visible, and on a "loginOk" event. It resets pagecount to 1,
 * fetches page 1 together with an unread count, and replaces the contents of dataList, while
 * load-more appends the page at pagecount and advances it. Like and favorite taps call the server
 * and, only on result 1, patch that one item in dataList and redraw its row.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ShareImgDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.aaNew.utils.shareUtil.ShareImgUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.q;
import rx.g_2;

/**
 * setListener uses adapter, itemDecoration and both views, so initData and findViewById must have
 * run before it; the load methods also touch those fields and need them set.
 */
public class CircleAttentionDynamicFragment extends BaseTableFragment {

    private SmartRefreshLayout circleDynamicSl;
    private RecyclerView circleDynamictRv;

    /**
     * The same list instance is given to the adapter and is only ever mutated in place (clear,
     * addAll), never reassigned; every click and action handler uses the adapter position directly
     * as an index into it.
     */
    private List<CircleDynamicInfoEntity> dataList;
    private CircleAttentionDynamicAdapter adapter;
    /**
     * Kept in a field so a reload can remove and re-add this exact instance instead of stacking a
     * second decoration with doubled offsets.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Items requested per page. The end of the feed is detected only when a page comes back empty,
     * not when it holds fewer than this many items.
     */
    private int pagesize = 10;
    /**
     * 1-based number of the next page to request. A reload sets it to 1 and moves it to 2 if page
     * 1 has items; each successful load-more advances it, even for an empty page. Example: reload
     * returns 10 items -> 2, load-more returns 10 -> 3, load-more returns 0 -> 4.
     */
    private int pagecount = 1;

    /**
     * Written by the combining function of the reload request and read in that request's success
     * callback to word the popup, which is shown only when the reload is not a first load.
     */
    private int newDynamicCount;
    private ShareImgDialog shareImgDialog;
    /**
     * Replaced with a new instance on every share tap; its success callback opens the image
     * preview, and its error callback toasts the message.
     */
    private ShareImgUtil shareImgUtil;

    @Override
    public void onLazyLoad() {
        showLoading();
        getCircleDynamicInfo(true);
        rxManager.on("refreshData", new c<Integer>() {
            @Override
            public void call(Integer refresh) {
                // Only the value 2 reacts, and only while visibleToUser is true. The list is
                // scrolled to the top and autoRefresh is called on the refresh layout; every other
                // value is ignored.
                if (refresh == 2 && visibleToUser){
                    circleDynamictRv.scrollToPosition(0);
                    circleDynamicSl.autoRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle_dynamic;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dataList);
        // Adds 12dp above the item at adapter position 0 only, and 4dp on the left and right of
        // every item. Example: position 0 gets top 12dp and left/right 4dp, and position 3 gets
        // only left/right 4dp.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
                // adapter position, so such a view gets no top gap.
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = BaseUtils.dp2px(mContext,12);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext,4);
            }
        };
    }

    @Override
    protected void findViewById() {
        circleDynamicSl = mContentView.findViewById(R.id.circle_dynamic_sl);
        circleDynamictRv = mContentView.findViewById(R.id.circle_dynamic_rv);
    }

    @Override
    protected void setListener() {
        setLoginOk(circleDynamicSl, circleDynamictRv);
        // Pull-down reload passes isFirst as false, so the success callback shows the new-dynamics
        // popup.
        circleDynamicSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicInfo(false);
            }
        });

        // Load-more requests the page stored in pagecount; it needs a reload to have set pagecount
        // first.
        circleDynamicSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicMoreInfo();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 进入动态详情页
                Bundle bundle = new Bundle();
                // The details page receives the tapped item's _id under the key "dynamicId".
                bundle.putString("dynamicId",dataList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class,bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a share image for the tapped dynamic. The template depends on whether the
                // dynamic has at least one activity and on its resourcetype. Every branch reads
                // the first artist image, so the artist and its image list must not be empty.
                if (view.getId() == R.id.share){
                    CircleDynamicInfoEntity dynamicData = dataList.get(position);
                    shareImgUtil = new ShareImgUtil(new c<String>() {
                        @Override
                        public void call(String imgPath) {
                            // The preview is opened with the generated image path, the kind
                            // "dynamic", the dynamic's id and "img".
                            startActivity(ShareImgPreviewActivity.class,
                                    ShareImgPreviewActivity.getShareImgPreviewBundle(imgPath,
                                            "dynamic",
                                            dynamicData.get_id(),
                                            "img"
                                            ));
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    });
                    // Dynamics with activities use the show template, filled from the first
                    // activity's shop name, address and time range. For example, a start of
                    // "19:00" and an end of "21:00" become "19:00 ~ 21:00". A resourcetype other
                    // than 1, 2 or 3 matches no case, so no image is built.
                    if (dynamicData.getActivity() != null && dynamicData.getActivity().size() > 0) {
                        switch (dynamicData.getResourcetype()) {
                            case 1:
                                // For type 1 the first resource is the picture when the resource
                                // list is non-empty; otherwise an empty string is passed. Types 2
                                // and 3 use the thumbnail instead.
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                    shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                            dynamicData.getResource().get(0),
                                            dynamicData.getArtist().getImage().get(0),
                                            dynamicData.getContent(),
                                            dynamicData.getArtist().getName(),
                                            dynamicData.getArtist().getSign(),
                                            dynamicData.getActivity().get(0).getShopname(),
                                            dynamicData.getActivity().get(0).getAddress(),
                                            dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                            "",
                                            dynamicData.getArtist().getImage().get(0),
                                            dynamicData.getContent(),
                                            dynamicData.getArtist().getName(),
                                            dynamicData.getArtist().getSign(),
                                            dynamicData.getActivity().get(0).getShopname(),
                                            dynamicData.getActivity().get(0).getAddress(),
                                            dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            dynamicData.getTopic_name());
                                }
                                break;
                            case 2:
                            case 3:
                                shareImgUtil.getShareShowDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getThumbnail(),
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        dynamicData.getArtist().getSign(),
                                        dynamicData.getActivity().get(0).getShopname(),
                                        dynamicData.getActivity().get(0).getAddress(),
                                        dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(),
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name());
                                break;
                        }
                    } else {
                        // Without activities the template follows the type. Type 1 with a resource
                        // uses the artist template with the first resource, and type 1 without one
                        // uses the content-only template. Type 2 uses the song template with the
                        // thumbnail, and type 3 uses the artist template with the thumbnail. The
                        // sign argument is an empty string in all four.
                        switch (dynamicData.getResourcetype()){
                            case 1:
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0){
                                    shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                            dynamicData.getResource().get(0),
                                            dynamicData.getArtist().getImage().get(0),
                                            dynamicData.getContent(),
                                            dynamicData.getArtist().getName(),
                                            "",
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareContentDynamicImg((BaseNewActivity) mContext,
                                            dynamicData.getArtist().getImage().get(0),
                                            dynamicData.getContent(),
                                            dynamicData.getArtist().getName(),
                                            "",
                                            ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                            dynamicData.getTopic_name());
                                }
                                break;
                            case 2:
                                shareImgUtil.getShareSongDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getThumbnail(),
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name());
                                break;
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg((BaseNewActivity) mContext,
                                        dynamicData.getThumbnail(),
                                        dynamicData.getArtist().getImage().get(0),
                                        dynamicData.getContent(),
                                        dynamicData.getArtist().getName(),
                                        "",
                                        ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken(mContext)),
                                        dynamicData.getTopic_name());
                                break;
                        }
                    }
                } else if (view.getId() == R.id.topic_tv){
                    // Topic taps open the topic page for the item's topic_id.
                    JumpPageManager.jumpTopicDetails(mContext,dataList.get(position).getTopic_id());
                }
            }
        });

        circleDynamictRv.setLayoutManager(new LinearLayoutManager(mContext));
        circleDynamictRv.setAdapter(adapter);
        // Clears any view animation set on the RecyclerView itself.
        circleDynamictRv.setAnimation(null);

        // Added once here. A reload that finds items already in the list removes and re-adds this
        // same instance, so it is never attached twice.
        circleDynamictRv.addItemDecoration(itemDecoration);

        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void like(final int position) {
                // A getCannice value above -1 counts as already liked and only shows the "already
                // liked" toast. Any value of -1 or less sends a like request.
                if (dataList.get(position).getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    // The like request carries the item id, the artist name, type 4 and an empty
                    // string. Nothing in dataList changes until the response arrives.
                    HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), 4, "", new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // On result 1 the item is marked liked (1) and its count goes up
                                // by one, for example 7 -> 8. Only that row is redrawn, and any
                                // other result toasts the server error.
                                dataList.get(position).setCannice(1);
                                dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    });
                }
            }

            @Override
            public void collect(int position) {
                // Items of type 4 use the generic collect endpoint with type "show"; every other
                // item type uses the dynamic-collect endpoint. Both bodies carry the item id and
                // the stored user token.
                if (dataList.get(position).getItemType() != 4){
                    DynamicCollectBody dynamicCollectBody = new DynamicCollectBody();
                    dynamicCollectBody.setDynamic_id(dataList.get(position).get_id());
                    dynamicCollectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    DynamicCollect(position, dynamicCollectBody);
                } else {
                    final CollectBody collectBody = new CollectBody();
                    collectBody.setId(dataList.get(position).get_id());
                    collectBody.setUsertoken(SPUtils.getUserToken(mContext));
                    collectBody.setType("show");
                    activityCollect(position, collectBody);
                }
            }
        });
    }

    @Override
    protected void setLoginOk(final SmartRefreshLayout smartRefreshLayout, final View childView, boolean isOk) {
        rxManager.on("loginOk", new c<Object>() {
            @Override
            public void call(Object o) {
                ((RecyclerView)childView).scrollToPosition(0);
                // This refresh animation is closed by the finishRefresh or
                // finishRefreshWithNoMoreData calls in the reload callbacks.
                smartRefreshLayout.autoRefreshAnimationOnly();
                getCircleDynamicInfo(true);
            }
        });
    }

    @Override
    public void isVisibleToUser(boolean isVisible) {
    }

    @Override
    public void isGoneToUser(boolean isgone) {
    }

    @Override
    public void processLogic() {

    }

    /**
     * 获取关注的动态信息(type为like)
     * 有新动态的提示
     */
    private void getCircleDynamicInfo(final boolean isFirst){
        // Paging restarts at page 1 on every reload, before the request is sent, whatever has been
        // loaded so far.
        pagecount = 1;
        // The "like" feed page and the unread count, whose second argument is 0, are requested
        // together. The two-argument function stores the count in newDynamicCount and passes only
        // the list on to the success callback.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getDynamicInfo(SPUtils.getUserToken(mContext),pagecount,pagesize,"like"),
                HttpRetrofit.getPrefixServer().getUnreadCount(BaseUtil.getUserToken(mContext), 0),
                new q<BaseEntity<List<CircleDynamicInfoEntity>>, BaseEntity<Integer>, List<CircleDynamicInfoEntity>>() {
                    @Override
                    public List<CircleDynamicInfoEntity> call(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity, BaseEntity<Integer> integerBaseEntity) {
                        newDynamicCount = integerBaseEntity.getData();
                        return listBaseEntity.getData();
                    }
                }).compose(RxSchedulers.<List<CircleDynamicInfoEntity>>io_main()).subscribe(new c<List<CircleDynamicInfoEntity>>() {
            @Override
            public void call(List<CircleDynamicInfoEntity> circleDynamicInfoEntities) {
                // The loading state ends on every successful reload, whether or not it was a first
                // load.
                showLoadingComplete();
                // A non-first reload shows a popup. For example, an unread count of 3 gives "3
                // 条新动态", and 0 or less gives "没有新动态".
                if (!isFirst) {
                    if (newDynamicCount > 0) {
                        BaseUtils.showRefreshNewDataPopup(mContext, newDynamicCount + " 条新动态");
                    } else {
                        BaseUtils.showRefreshNewDataPopup(mContext, "没有新动态");
                    }
                }
                // This check runs before dataList is replaced, so it tests the old items. If there
                // were any, the decoration is removed and re-added so its offsets are applied
                // again for the new contents.
                if (dataList.size() > 0){
                    circleDynamictRv.removeItemDecoration(itemDecoration);
                    circleDynamictRv.addItemDecoration(itemDecoration);
                }
                // An empty page 1 closes the refresh in the no-more-data state, which stops
                // load-more. A non-empty page clears that state, so load-more works again after an
                // earlier empty result.
                if (circleDynamicInfoEntities.size() <= 0){
                    circleDynamicSl.finishRefreshWithNoMoreData();
                } else {
                    circleDynamicSl.setNoMoreData(false);
                    circleDynamicSl.finishRefresh();
                }
                // Old items are dropped only on success; a failed reload leaves the shown items in
                // place, although pagecount has already been reset to 1.
                dataList.clear();
                dataList.addAll(circleDynamicInfoEntities);
                // With no items, an empty view is set whose text depends on the login state. When
                // the user is not logged in, its button calls jumpLogin(false). pagecount stays 1
                // in this case, so a later load-more asks for page 1 again.
                if (dataList.size() == 0){
                    adapter.notifyDataSetChanged();
                    if (SPUtils.isLogin(mContext)){
                        adapter.setEmptyView(ViewUtil.getEmptyView(mContext,
                                "你还没有关注艺人", R.drawable.empty_img_attention_dynamic));
                    } else {
                        adapter.setEmptyView(ViewUtil.getEmptyButtonView(mContext,
                                "你还没有登录", R.drawable.empty_img_attention_dynamic, "立即登录",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jumpLogin(false);
                                    }
                                }));
                    }
                } else {
                    // Page 1 has been consumed, so the next load-more requests page 2.
                    pagecount++;
                    adapter.notifyDataSetChanged();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the error state is shown and the refresh indicator is closed;
                // dataList is left unchanged.
                showLoadingError();
                circleDynamicSl.finishRefresh();
            }
        }));
    }

    /**
     * 上拉加载更多
     */
    private void getCircleDynamicMoreInfo(){
        // Fetches the "like" feed at the current pagecount and appends it to the list.
        rxManager.add(HttpRetrofit.getPrefixServer().getDynamicInfo(SPUtils.getUserToken(mContext),pagecount,pagesize,"like")
        .compose(RxSchedulers.<BaseEntity<List<CircleDynamicInfoEntity>>>io_main()).subscribe(new c<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void call(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity) {
                // The old size becomes the insert start, so only the new rows are announced. For
                // example, 10 existing items plus 10 new ones give notifyItemRangeInserted(10,
                // 10).
                int start = dataList.size();
                // An empty page ends load-more in the no-more-data state. pagecount still
                // advances, and the empty addAll inserts nothing.
                if (listBaseEntity.getData().size() <= 0){
                    circleDynamicSl.finishLoadMoreWithNoMoreData();
                } else {
                    circleDynamicSl.finishLoadMore();
                }
                pagecount ++;
                dataList.addAll(listBaseEntity.getData());
                adapter.notifyItemRangeInserted(start,listBaseEntity.getData().size());
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the load-more indicator is closed. pagecount is not advanced, so
                // the next load-more asks for the same page.
                circleDynamicSl.finishLoadMore();
            }
        }));
    }

    /**
     * 活动收藏
     * @param position
     * @param collectBody
     */
    private void activityCollect(final int position, CollectBody collectBody) {
        // A getFavorited value above 0 means the item is already favorited, so the tap removes it
        // with deleteCollect; otherwise postCollect adds it. The item changes locally only on
        // result 1: removal lowers the count by one and sets the flag to 0 (for example 5 -> 4),
        // and adding raises it by one and sets 1 (5 -> 6).
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody).compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                // Any result other than 1 leaves the item unchanged and toasts the
                                // server's error text; a transport failure toasts the exception
                                // message.
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    /**收藏动态
     * @param position
     * @param dynamicCollectBody
     */
    private void DynamicCollect(final int position, DynamicCollectBody dynamicCollectBody) {
        // This is the same toggle as activityCollect, using the dynamic-collect delete and post
        // endpoints with a DynamicCollectBody. The count moves by exactly one and the flag is set
        // to 0 or 1, and only after result 1.
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(dynamicCollectBody).compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(dynamicCollectBody)
                    .compose(RxSchedulers.<BaseEntity>io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void onResume() {
        // Set before calling super.onResume, so the flag is already true while the inherited
        // resume code runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "圈子-关注";
    }
}
