/*
 * Shows a paged, pull-to-refresh list of dynamics from followed artists, with share, topic,
 * detail, collect and like actions on each row. dataList is the single list shared by the adapter
 * and every click handler: handlers index into it by adapter position, change the entry in place,
 * then notify the adapter. A refresh resets pagecount to 1, zips the first page with an
 * unread-count request and replaces the list contents, while load-more appends the page at
 * pagecount. setListener uses the adapter and itemDecoration built in initData, so initData must
 * run first; onLazyLoad starts the first load and subscribes to the "refreshData" event.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleAttentionDynamicAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleActivityEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DynamicClick;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareImgPreviewActivity;
import cn.zenrorio.dudumusic.ui.dialog.ShareImgDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareComponentUtil;
import cn.zenrorio.dudumusic.util.shareUtil.ShareImgUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

//圈子中的关注的动态
public class CircleAttentionDynamicFragment extends BaseTableFragment {

    /**
     * Hosts both pull-to-refresh and load-more; every request callback ends its spinner through
     * finishRefresh or finishLoadMore variants.
     */
    private SmartRefreshLayout circleDynamicSl;
    private RecyclerView circleDynamictRv;
    /**
     * Created once and handed to the adapter, which keeps this same reference, so reloads clear
     * and refill it rather than assigning a new list.
     */
    private List<CircleDynamicInfoEntity> dataList;
    private CircleAttentionDynamicAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Items per request, sent with every getDynamicInfo call.
     */
    private int pagesize = 10;
    /**
     * Next page to request. A non-empty refresh leaves it at 2, and each load-more adds one, so
     * pages 2, 3, 4 follow in order.
     */
    private int pagecount = 1;
    /**
     * Replaced on every share tap so its callbacks capture the tapped item.
     */
    private ShareImgUtil shareImgUtil;
    private ShareImgDialog shareImgDialog;
    /**
     * Written in the zip combiner and read in the subscriber after the switch to the main thread;
     * holds the unread count from the latest full refresh.
     */
    private int newDynamicCount;

    @Override
    protected String getTCAgentName() {
        return "圈子-关注";
    }

    @Override
    public void isGoneToUser(boolean isFirstVisible) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle_dynamic;
    }

    @Override
    protected void findViewById() {
        // Views come from mContentView, which is inflated from the layout returned by getLayout.
        circleDynamicSl = mContentView.findViewById(R.id.circle_dynamic_sl);
        circleDynamictRv = mContentView.findViewById(R.id.circle_dynamic_rv);
    }

    @Override
    protected void initData() {

        dataList = new ArrayList<>();
        adapter = new CircleAttentionDynamicAdapter(dataList);
        // Adds 12dp above the item at adapter position 0 only, and 4dp on the left and right of
        // every item.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // getChildAdapterPosition returns NO_POSITION (-1) for views without a bound
                // position, so those get only the side insets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 4);
            }
        };
    }

    @Override
    protected void setListener() {
        setLoginOk(circleDynamicSl,circleDynamictRv);
        circleDynamicSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes false so the user's pull shows the new-dynamics popup; the first load and
                // the login reload pass true and stay silent.
                getCircleDynamicInfo(false);
            }
        });

        circleDynamicSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the page at pagecount without resetting it.
                getCircleDynamicMoreInfo();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the dynamic id under the "dynamicId" key.
                bundle.putString("dynamicId", dataList.get(position).get_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Share builds a poster image: on success the returned string opens the preview
                // screen for this dynamic, and on failure the error message is shown as a toast.
                if (view.getId() == R.id.share) {
                    CircleDynamicInfoEntity dynamicData = dataList.get(position);
                    shareImgUtil = new ShareImgUtil(
                            new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    startActivity(ShareImgPreviewActivity.class, ShareImgPreviewActivity.getShareImgPreviewBundle(s, "dynamic", dynamicData.get_id(), "img"));
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                }
                            }
                    );
                    // Dynamics with at least one attached activity use the show-style poster with
                    // shop name, address and time range from the first activity. All others pick
                    // an artist, song or content poster by resourcetype. A resourcetype outside 1
                    // to 3 matches no case in either switch, so no poster is requested.
                    if (dynamicData.getActivity() != null && dynamicData.getActivity().size() > 0) {
                        switch (dynamicData.getResourcetype()) {
                            case 1:
                                // Type 1 uses the first resource as the image if one exists;
                                // otherwise it passes an empty string.
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                    // The time line is built as starttime + " ~ " + endtime; for
                                    // example, start "A" and end "B" give "A ~ B".
                                    shareImgUtil.getShareShowDynamicImg(((BaseActivity) mContext), dynamicData.getResource().get(0), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareShowDynamicImg(((BaseActivity) mContext), "", dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                }
                                break;
                            // Types 2 and 3 share one branch and use the thumbnail as the image.
                            case 2:
                            case 3:
                                shareImgUtil.getShareShowDynamicImg(((BaseActivity) mContext), dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), dynamicData.getArtist().getSign(), dynamicData.getActivity().get(0).getShopname(), dynamicData.getActivity().get(0).getAddress(), dynamicData.getActivity().get(0).getStarttime() + " ~ " + dynamicData.getActivity().get(0).getEndtime(), ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                        }

                    } else {
                        // Without an activity: type 1 with a resource uses the artist poster with
                        // that resource, and type 1 without one falls back to the text-only
                        // content poster. Type 2 uses the song poster and type 3 the artist
                        // poster, both with the thumbnail. The sign argument is always passed as
                        // "" here.
                        switch (dynamicData.getResourcetype()) {
                            case 1:
                                if (dynamicData.getResource() != null && dynamicData.getResource().size() > 0) {
                                    shareImgUtil.getShareArtistDynamicImg(((BaseActivity) mContext), dynamicData.getResource().get(0), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                } else {
                                    shareImgUtil.getShareContentDynamicImg(((BaseActivity) mContext), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                }
                                break;
                            case 2:
                                shareImgUtil.getShareSongDynamicImg(((BaseActivity) mContext), dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                            case 3:
                                shareImgUtil.getShareArtistDynamicImg(((BaseActivity) mContext), dynamicData.getThumbnail(), dynamicData.getArtist().getImage().get(0), dynamicData.getContent(), dynamicData.getArtist().getName(), "", ShareComponentUtil.getInstance().getShareUrlString("dynamic", dynamicData.get_id(), UserInfoUtils.getUserToken()), dynamicData.getTopic_name());
                                break;
                        }
                    }

                } else if (view.getId() == R.id.topic_tv) {
                    // Tapping the topic label opens that topic by the row's topic_id.
                    JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                }
            }
        });
        circleDynamictRv.setLayoutManager(new LinearLayoutManager(mContext));
        circleDynamictRv.setAdapter(adapter);
        // View.setAnimation(null) clears the View-level animation on the list itself; RecyclerView
        // item change animations are a separate mechanism.
        circleDynamictRv.setAnimation(null);
        // Added once here; a refresh removes and re-adds it so offsets are recomputed without
        // being doubled.
        circleDynamictRv.addItemDecoration(itemDecoration);
        adapter.setAttentionDynamicClick(new DynamicClick() {
            @Override
            public void collect(int position) {
                // Rows whose item type is 4 go through the generic collect endpoint with type
                // "show" and an id. All other rows use the dynamic collect endpoint keyed by
                // dynamic_id.
                if (dataList.get(position).getItemType() != 4) {
                    DynamicCollectBody collectBody = new DynamicCollectBody();
                    collectBody.setDynamic_id(dataList.get(position).get_id());
                    collectBody.setUsertoken(UserInfoUtils.getUserToken());
                    DynamicCollect(position, collectBody);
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
                // Any cannice above -1 counts as already liked, so the toast appears instead of a
                // request. A successful like sets cannice to 1, so a second tap stops here.
                if (dataList.get(position).getCannice() > -1) {
                    BaseUtils.toastErrorShow(mContext, "您已赞过！");
                } else {
                    HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), 4, "", new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // Only result 1 updates the row locally. For example, cannice -1 and
                            // nicecount 5 become 1 and 6, and then that single row is rebound.
                            if (baseEntity.getResult() == 1) {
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
        });
    }

    @Override
    protected void setLoginOk(SmartRefreshLayout smartRefreshLayout,View childView, boolean refresh) {
        // On a "loginOk" event the list scrolls to the top and plays only the refresh animation,
        // which does not fire onRefresh. The reload then runs with isRefresh true, so no popup
        // appears. childView must be a RecyclerView for the cast to hold.
        rxManager.on("loginOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                ((RecyclerView)childView).scrollToPosition(0);
                smartRefreshLayout.autoRefreshAnimationOnly();
                getCircleDynamicInfo(true);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // Puts the page in its loading state before the first request; showLoadingComplete or
        // showLoadingError in the callbacks ends it.
        showLoading();
        getCircleDynamicInfo(true);
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // Reacts only to event value 2 while this page is visible. autoRefresh fires
                // onRefresh, which reloads with isRefresh false, so the popup shows.
                if (integer == 2 && visibleToUser) {
                    circleDynamictRv.scrollToPosition(0);
                    circleDynamicSl.autoRefresh();
                }
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {
        // Set before super.onResume() so any use of it in the base onResume sees true.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    private void getCircleDynamicInfo(boolean isRefresh) {
        // Every full load restarts paging at 1, whether it comes from a pull, login or the first
        // load.
        pagecount = 1;
        // zip waits for both the page-1 list and the unread count and emits only once both arrive.
        // If either request fails, the error consumer runs and the list is left untouched.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getDynamicInfo(UserInfoUtils.getUserToken(), pagecount, pagesize, "like"),
                HttpRetrofit.getPrefixServer().getUnreadCount(UserInfoUtils.getUserToken(), 0), new BiFunction<BaseEntity<List<CircleDynamicInfoEntity>>, BaseEntity<Integer>, List<CircleDynamicInfoEntity>>() {
                    @Override
                    public List<CircleDynamicInfoEntity> apply(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity, BaseEntity<Integer> integerBaseEntity) throws Throwable {
                        // The combiner stores the unread count as a side effect and passes only
                        // the list downstream.
                        newDynamicCount = integerBaseEntity.getData();
                        return listBaseEntity.getData();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<CircleDynamicInfoEntity>>() {
                    @Override
                    public void accept(List<CircleDynamicInfoEntity> circleDynamicInfoEntities) {
                        showLoadingComplete();
                        // The new-dynamics popup is shown only for user-driven refreshes: the
                        // count text when the count is above 0, otherwise the no-new-dynamics
                        // text.
                        if (!isRefresh) {
                            if (newDynamicCount > 0) {
                                BaseUtils.showRefreshNewDataPopup(mContext, newDynamicCount + " 条新动态");
                            } else {
                                BaseUtils.showRefreshNewDataPopup(mContext, "没有新动态");
                            }
                        }
                        // Removing before adding prevents a second copy of the same decoration,
                        // which would double every inset. Re-adding makes RecyclerView recompute
                        // the offsets.
                        if (dataList.size() > 0) {
                            circleDynamictRv.removeItemDecoration(itemDecoration);
                            circleDynamictRv.addItemDecoration(itemDecoration);
                        }
                        // An empty first page stops load-more; a non-empty one clears a
                        // no-more-data flag left by an earlier empty page so paging works again.
                        if (circleDynamicInfoEntities.size() <= 0) {
                            circleDynamicSl.finishRefreshWithNoMoreData();
                        } else {
                            //恢复状态
                            circleDynamicSl.setNoMoreData(false);
                            circleDynamicSl.finishRefresh();
                        }
                        // Contents are replaced in place so the adapter's reference stays valid.
                        dataList.clear();
                        dataList.addAll(circleDynamicInfoEntities);
                        // With no items, the empty view depends on login state. A logged-out user
                        // gets a button that calls jumpLogin(false).
                        if (dataList.size() == 0) {
                            adapter.notifyDataSetChanged();
                            if (UserInfoUtils.isLogin()) {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "你还没有关注艺人", R.drawable.empty_img_attention_dynamic));
                            } else {
                                adapter.setEmptyView(ViewUtil.getEmptyButtonView(mContext, "你还没有登录", R.drawable.empty_img_attention_dynamic, "立即登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        jumpLogin(false);
                                    }
                                }));
                            }
                        } else {
                            // Page 1 was consumed, so the next load-more asks for page 2.
                            pagecount++;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure pagecount stays at 1 and the old rows remain displayed.
                        showLoadingError();
                        circleDynamicSl.finishRefresh();
                    }
                }));
    }

    private void getCircleDynamicMoreInfo() {
        // Requests only the list for the current pagecount; the unread count is not fetched here.
        rxManager.add(HttpRetrofit.getPrefixServer().getDynamicInfo(UserInfoUtils.getUserToken(), pagecount, pagesize, "like").compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<CircleDynamicInfoEntity>> baseEntity) {
                // The old size is the start index of the inserted range. For example, 10 existing
                // rows plus a page of 10 gives notifyItemRangeInserted(10, 10), and pagecount
                // moves from 2 to 3.
                int number = dataList.size();

                //更新数据源
                if (baseEntity.getData().size() <= 0) {
                    // An empty page stops further load-more; pagecount still increments, and the
                    // range insert reports 0 items.
                    circleDynamicSl.finishLoadMoreWithNoMoreData();
                } else {
                    circleDynamicSl.finishLoadMore();
                }
                pagecount++;
                dataList.addAll(baseEntity.getData());
                adapter.notifyItemRangeInserted(number, baseEntity.getData().size());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On error pagecount is unchanged, so the next load-more asks for the same page
                // again.
                circleDynamicSl.finishLoadMore();
            }
        }));
    }

    /**
     * Toggles the dynamic's collect state: favorited above 0 sends a delete, otherwise a post.
     * position is the dataList index from the click, so the list must still hold the same entry at
     * that index when the response arrives.
     */
    private void DynamicCollect(final int position, DynamicCollectBody collectBody) {
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteDynamicCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // Only result 1 changes local state. After an uncollect, the count
                            // drops by one and favorited becomes 0, so the next tap posts again.
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                // A non-1 result shows the server's error text and leaves the row
                                // unchanged.
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Network or parsing failures show the throwable's message; the row is
                            // unchanged.
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postDynamicCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // After a collect, the count rises by one and favorited becomes 1,
                                // so the next tap sends a delete.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * Same toggle as DynamicCollect, but it uses the generic collect endpoints with the
     * CollectBody built for item type 4. Local updates and notifications follow the same rule:
     * change the row only when the result is 1.
     */
    private void activityCollect(int position, CollectBody collectBody) {
        if (dataList.get(position).getFavorited() > 0) {
            rxManager.add(HttpRetrofit.getPrefixServer().deleteCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            // A successful uncollect decrements the count and clears favorited
                            // before rebinding that single row.
                            if (baseEntity.getResult() == 1) {
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() - 1);
                                dataList.get(position).setFavorited(0);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        } else {
            rxManager.add(HttpRetrofit.getPrefixServer().postCollect(collectBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // A successful collect increments the count and sets favorited to
                                // 1 before rebinding that single row.
                                dataList.get(position).setFavorited_count(dataList.get(position).getFavorited_count() + 1);
                                dataList.get(position).setFavorited(1);
                                adapter.notifyItemChanged(position);
                            } else {
                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    }));
        }
    }
}
