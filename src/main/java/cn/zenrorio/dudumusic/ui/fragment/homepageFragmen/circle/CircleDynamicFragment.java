/*
 * Shows a two-column staggered feed of circle dynamics, with a topic banner header added once
 * banner data arrives, inside a pull-to-refresh layout. A refresh fetches the first page of
 * dynamics and the banner list together, replaces dataList and sets the paging counter. Load-more
 * appends the page at pagecount. dataList is the same list the adapter renders, so every change to
 * it is followed by a notify call that adds the header count to the data index. setListener uses
 * the adapter, so initData must have created it first. onLazyLoad also listens for a "refreshData"
 * event that scrolls to the top and refreshes again.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleDynamicAdapter;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.view.TopicBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Item clicks, likes and reports all index dataList directly, while the adapter positions they
 * notify are shifted by the banner header when one exists.
 */
public class CircleDynamicFragment extends BaseTableFragment {

    private SmartRefreshLayout circleDynamicSl;
    private RecyclerView circleDynamicRv;
    private CircleDynamicAdapter adapter;
    /**
     * Owned by this fragment but shared with the adapter, which was built on this instance;
     * replacing the reference instead of mutating it would detach the two.
     */
    private List<CircleDynamicInfoEntity> dataList;
    /**
     * Next page requested by load-more: it starts at 1, becomes 2 after each successful refresh,
     * and goes up by one after each successful load-more, even an empty one.
     */
    private int pagecount = 1;
    /**
     * Used as the page size for both the refresh request and load-more.
     */
    private int pagesize = 20;
    private TopicBannerView bannerView;
    private RecyclerView.ItemDecoration decoration;

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle_dynamic;
    }

    @Override
    protected void findViewById() {
        circleDynamicSl = (SmartRefreshLayout) mContentView.findViewById(R.id.circle_dynamic_sl);
        circleDynamicRv = (RecyclerView) mContentView.findViewById(R.id.circle_dynamic_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "圈子-动态广场";
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new CircleDynamicAdapter(dataList);
        // The left column (span index 0) gets a 12dp left inset and the right column a 12dp right
        // inset. With a header, adapter position 0 also gets a 12dp right inset and a 12dp top
        // inset, and positions 1 and 2, the first data row, get 4dp on top. Without a header,
        // positions 0 and 1 get the 4dp top inset. Fields that are not set keep the values passed
        // in.
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The cast only holds because setListener installs a StaggeredGridLayoutManager on
                // this RecyclerView.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();
                if (spanIndex % 2 == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 12);//设置左间距
                    if (adapter.getHeaderLayoutCount() > 0) {
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.right = BaseUtils.dp2px(mContext, 12);//设置右间距
                        }
                    }
                } else {
                    outRect.right = BaseUtils.dp2px(mContext, 12);//设置右间距
                }
                if (adapter.getHeaderLayoutCount() > 0) {
                    if (parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2) {
                        outRect.top = BaseUtils.dp2px(mContext, 4);//设置顶层间距
                    } else {
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.top = BaseUtils.dp2px(mContext, 12);//设置顶层间距
                        }
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                        outRect.top = BaseUtils.dp2px(mContext, 4);//设置顶层间距
                    }
                }
            }
        };

        circleDynamicRv.addItemDecoration(decoration);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getCircleDynamicAndTopicInfo();

        // Only the value 2 acts, and only while the fragment is visible; other values and hidden
        // states are ignored.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (integer == 2) {
                    if (visibleToUser) {
                        circleDynamicRv.scrollToPosition(0);
                        // autoRefresh runs the refresh listener, so this ends in
                        // getCircleDynamicAndTopicInfo with the list already scrolled to the top.
                        circleDynamicSl.autoRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so any read of this flag inside the base class's onResume
        // already sees true.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        circleDynamicSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicAndTopicInfo();
            }
        });

        circleDynamicSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCircleDynamicInfo();
            }
        });

        // position is used as an index into dataList. Items of type 5 open the show from their
        // advertising object, and every other item opens its dynamic details.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dataList.get(position).getItemType() == 5) {
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getAdvertising().getShow_id(), dataList.get(position).getAdvertising().get_id(), "", "DYNAMIC");
                } else {
                    JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.dynamic_more_layout:
                        // The report sheet gets the clicked item's id and content and offers a
                        // single action, "举报".
                        ReportPostBody body = new ReportPostBody();
                        body.setId(dataList.get(position).get_id());
                        body.setContent(dataList.get(position).getContent());
                        body.setType(ReportCommentType.艺人动态评论.toString());
                        body.setUsertoken(UserInfoUtils.getUserToken());
                        new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, body).show();
                        break;
                    case R.id.dynamic_like_tv:
                        // A cannice value above -1 counts as already liked and only shows a toast.
                        // Example: cannice -1 with nicecount 7 sends the request, and a result of
                        // 1 sets cannice to 1 and nicecount to 8.
                        if (dataList.get(position).getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            // The item's own usertoken is sent along with its id and artist name,
                            // not the logged-in user's token.
                            HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), 4, dataList.get(position).getUsertoken(), new Consumer<BaseEntity>() {
                                @Override
                                public void accept(BaseEntity entity) {
                                    if (entity.getResult() == 1) {
                                        dataList.get(position).setCannice(1);
                                        dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                        // Adapter position is the data index plus the header
                                        // count, since the banner header, when present, occupies
                                        // position 0.
                                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, entity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.topic_tv:
                        JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                        break;
                }
            }
        });

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items to fill gaps
        // between columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        circleDynamicRv.setLayoutManager(staggeredGridLayoutManager);
        // The adapter was created in initData, which is why that step has to come before this one.
        circleDynamicRv.setAdapter(adapter);
        circleDynamicRv.setAnimation(null);
    }

    /**
     * Written by the zip function from the latest banner response, even an empty one, and read
     * afterwards in the success callback.
     */
    private List<TopicBannerEntity> topicBannerList;
    /**
     * Holds the list last passed to the banner view, so clicks index the same images that are
     * shown.
     */
    private List<TopicBannerEntity> shownBannerList;

    /**
     * 获取话题Banner 和 圈子动态信息
     */
    private void getCircleDynamicAndTopicInfo() {
        // A refresh always asks for the first page. After it succeeds, pagecount becomes 2 for the
        // next load-more; a failed refresh leaves it with the list still shown.
        rxManager.add(Observable.zip(
                        HttpRetrofit.getPrefixServer().getDynamicInfo(UserInfoUtils.getUserToken(), 1, pagesize, "all"),
                        HttpRetrofit.getPrefixServer().getTopicBannerInfo(),
                        new BiFunction<BaseEntity<List<CircleDynamicInfoEntity>>, BaseEntity<List<TopicBannerEntity>>, List<CircleDynamicInfoEntity>>() {
                            // zip emits only when both requests have returned, and an error in
                            // either one goes to the error consumer, so a failed banner call also
                            // leaves the dynamic list as it was.
                            @Override
                            public List<CircleDynamicInfoEntity> apply(BaseEntity<List<CircleDynamicInfoEntity>> listBaseEntity, BaseEntity<List<TopicBannerEntity>> topicBannerEntityBaseEntity) throws Throwable {
                                // Stored in a field rather than returned, because zip can pass
                                // only one value on to the subscriber.
                                topicBannerList = topicBannerEntityBaseEntity.getData();
                                return listBaseEntity.getData();
                            }
                        }).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<CircleDynamicInfoEntity>>() {
                    @Override
                    public void accept(List<CircleDynamicInfoEntity> entity) {
                        showLoadingComplete();
                        // An empty first page marks that there is no more data. Otherwise the
                        // no-more flag left by an earlier empty load is cleared, so load-more
                        // works again.
                        if (entity.size() <= 0) {
                            circleDynamicSl.finishRefreshWithNoMoreData();
                        } else {
                            circleDynamicSl.setNoMoreData(false);
                            circleDynamicSl.finishRefresh();
                        }
                        // A null or empty banner list skips initBanner, which leaves any existing
                        // header showing its earlier images.
                        if (topicBannerList != null && topicBannerList.size() > 0) {
                            initBanner();
                        }

                        // The whole list is replaced and pagecount is set to 2, since page 1 has
                        // just been loaded.
                        dataList.clear();
                        pagecount = 2;
                        dataList.addAll(entity);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // pagecount and dataList are left untouched, so the list that was already
                        // shown stays on screen.
                        showLoadingError();
                        circleDynamicSl.finishRefresh();
                    }
                }));
    }

    /**
     * 获取圈子动态信息
     */
    private void getCircleDynamicInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer().getDynamicInfo(UserInfoUtils.getUserToken(), pagecount, pagesize, "all")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                        // The old size is captured before addAll so the inserted range starts
                        // right after the old items. Example: 20 items and a header give inserted
                        // items starting at adapter position 21, for the length of the new page.
                        int preSize = dataList.size();
                        // An empty page ends the load with the no-more-data state, which stops
                        // further load-more calls until a refresh clears it.
                        if (entity.getData().size() <= 0) {
                            circleDynamicSl.finishLoadMoreWithNoMoreData();
                        } else {
                            circleDynamicSl.finishLoadMore();
                        }
                        pagecount++;
                        dataList.addAll(entity.getData());
                        adapter.notifyItemRangeInserted(preSize + adapter.getHeaderLayoutCount(), entity.getData().size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure pagecount is not advanced, so the next load-more asks for the
                        // same page again.
                        circleDynamicSl.finishLoadMore();
                    }
                }));
    }

    private void initBanner() {
        // The header view is created and added only once; later refreshes only swap its images and
        // the list it indexes.
        if (bannerView == null) {
            bannerView = new TopicBannerView(mContext);
            // Fixed 83dp height at full width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext, 83));
            bannerView.setLayoutParams(layoutParams);
            bannerView.setShowPoint(true);
            adapter.addHeaderView(bannerView);
            bannerView.setItemOnClickListener(new TopicBannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the field at click time, so it indexes the most recently shown banner
                    // list.
                    JumpPageManager.jumpTopicDetails(mContext, shownBannerList.get(position).get_id());
                }
            });
        }
        // Keeps the list that is being shown so that click positions match it even after
        // topicBannerList is overwritten by a later refresh.
        shownBannerList = topicBannerList;
        bannerView.setImagePath(topicBannerList);
    }
}
