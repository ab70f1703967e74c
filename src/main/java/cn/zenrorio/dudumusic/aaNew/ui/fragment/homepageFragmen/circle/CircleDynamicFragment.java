/*
 * Shows a two-column staggered feed of circle posts, with a topic banner as an optional list
 * header, and supports pull-to-refresh and paged loading. A full load (first lazy load,
 * pull-to-refresh, or a "refreshData" event with value 2) asks for page 1 of posts together with
 * the banner list and replaces dataList. Load-more asks for the page held in pagecount and appends
 * to the same list. The banner header is added once, the first time a non-empty banner list
 * arrives, and later full loads only update its images. The item decoration, the like handler and
 * the insert notifications all shift by the header count. findViewById must run before initData,
 * which adds the decoration to the RecyclerView, and initData must run before setListener, which
 * uses the adapter.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleDynamicAdapter;
import cn.zenrorio.dudumusic.constant.ReportCommentType;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleDynamicInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicBannerEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.view.TopicBannerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.q;
import rx.g_2;

public class CircleDynamicFragment extends BaseTableFragment {
    /**
     * Number of posts asked for per request, used by both the full load and load-more.
     */
    private int pagesize = 20;
    /**
     * Next page that load-more will ask for. A full load sets it to 2, and each successful
     * load-more response adds one. A failed load-more leaves it unchanged, so the same page is
     * asked for again.
     */
    private int pagecount = 1;

    private SmartRefreshLayout circleDynamicSl;
    private RecyclerView circleDynamicRv;
    private RecyclerView.ItemDecoration decoration;
    private List<CircleDynamicInfoEntity> dataList;
    private CircleDynamicAdapter adapter;

    /**
     * Written by the combining function of each full load. The banner click listener reads this
     * field at click time and indexes it by banner position, so it must match the images last
     * passed to setImagePath.
     */
    private List<TopicBannerEntity> topicBannerList;
    /**
     * Created lazily by initBanner; null means no header has been added to the adapter yet.
     */
    private TopicBannerView bannerView;

    @Override
    public void onLazyLoad() {
        showLoading();
        getCircleDynamicAndTopicInfo();
        // Each "refreshData" event with value 2 scrolls to the top and starts autoRefresh while
        // this page is visible to the user. That fires the refresh listener and so a full reload;
        // hidden pages ignore the event.
        rxManager.on("refreshData", new c<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 2 && visibleToUser) {
                    circleDynamicRv.scrollToPosition(0);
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
    public void processLogic() {
    }

    @Override
    protected void initData() {
        // The code only ever changes this list in place (clear, addAll) and then notifies the
        // adapter, which was built from it.
        dataList = new ArrayList<>();
        adapter = new CircleDynamicAdapter(dataList);
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // In this two-span layout the span index is 0 for the left column and 1 for the
                // right. Left-column items get a 12dp left margin and right-column items a 12dp
                // right margin, so the outer edges are inset.
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (position % 2 == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 12.0f);
                    // The header sits at adapter position 0 with span index 0. It also gets a
                    // right margin so the banner is inset on both sides.
                    if (adapter.getHeaderLayoutCount() > 0 && parent.getChildAdapterPosition(view) == 0) {
                        outRect.right = BaseUtils.dp2px(mContext, 12.0f);
                    }
                } else {
                    outRect.right = BaseUtils.dp2px(mContext, 12.0f);
                }

                // Only the top row gets top spacing. With a header, the header gets 12dp and the
                // first two posts (adapter positions 1 and 2) get 4dp. Without a header, positions
                // 0 and 1 get 4dp. Later rows get no top offset.
                if (adapter.getHeaderLayoutCount() > 0) {
                    if (parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2) {//banner占了一个item
                        outRect.top = BaseUtils.dp2px(mContext, 4.0f);
                    } else if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = BaseUtils.dp2px(mContext, 12.0f);
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                        outRect.top = BaseUtils.dp2px(mContext, 4.0f);
                    }
                }

            }
        };
        circleDynamicRv.addItemDecoration(decoration);
    }

    @Override
    protected String getTCAgentName() {
        return "圈子-动态广场";
    }

    @Override
    protected void findViewById() {
        circleDynamicSl = (SmartRefreshLayout) mContentView.findViewById(R.id.circle_dynamic_sl);
        circleDynamicRv = (RecyclerView) mContentView.findViewById(R.id.circle_dynamic_rv);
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

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position here is used directly as an index into dataList. Item type 5 is an
                // advert that opens a show page with the advert's show id and id and the source
                // "DYNAMIC"; every other type opens the post's detail page.
                if (dataList.get(position).getItemType() == 5) {
                    //广告，跳转到演出详情
                    JumpPageManager.jumpToNormalShow(mContext, dataList.get(position).getAdvertising().getShow_id(), dataList.get(position).getAdvertising().get_id(), "", "DYNAMIC");
                } else {
                    //跳转到动态详情
                    JumpPageManager.jumpDynamicDetails(mContext, dataList.get(position).get_id());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.topic_tv:
                        JumpPageManager.jumpTopicDetails(mContext, dataList.get(position).getTopic_id());
                        break;
                    case R.id.dynamic_like_tv:
                        //点赞
                        if (dataList.get(position).getCannice() > -1) {
                            BaseUtils.toastErrorShow(mContext, "您已赞过！");
                        } else {
                            HttpUtil.like(mContext, dataList.get(position).get_id(), dataList.get(position).getArtistname(), 4, dataList.get(position).getUsertoken(), new c<BaseEntity>() {
                                @Override
                                public void call(BaseEntity baseEntity) {
                                    // A result of 1 marks the post liked, bumps its count and
                                    // redraws only that row. The adapter row is the data index
                                    // plus the header count; for example, data index 3 with a
                                    // banner maps to row 4.
                                    if (baseEntity.getResult() == 1) {
                                        dataList.get(position).setCannice(1);
                                        dataList.get(position).setNicecount(dataList.get(position).getNicecount() + 1);
                                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                                    } else {
                                        BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.dynamic_more_layout:
                        // The report body carries the post id, its content, the report type and
                        // the current user's token. The dialog offers a single report action.
                        ReportPostBody bean = new ReportPostBody();
                        bean.setId(dataList.get(position).get_id());
                        bean.setContent(dataList.get(position).getContent());
                        bean.setType(ReportCommentType.艺人动态评论.toString());
                        bean.setUsertoken(SPUtils.getUserToken(mContext));
                        new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, bean).show();
                        break;
                }
            }
        });

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout from moving items between columns to close gaps, so
        // items do not jump while scrolling.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        circleDynamicRv.setLayoutManager(manager);
        circleDynamicRv.setAdapter(adapter);
        circleDynamicRv.setAnimation(null);

    }

    private void getCircleDynamicAndTopicInfo() {
        // A refresh always restarts at page 1. After a successful load the counter becomes 2, so
        // the next load-more asks for page 2, for example items 21 to 40 with a page size of 20.
        // Both requests are combined. The combining function keeps the banner list in a field and
        // passes on only the post list.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getDynamicInfo(SPUtils.getUserToken(mContext), 1, pagesize, "all")
                , HttpRetrofit.getPrefixServer().getTopicBannerInfo()
                , new q<BaseEntity<List<CircleDynamicInfoEntity>>, BaseEntity<List<TopicBannerEntity>>, List<CircleDynamicInfoEntity>>() {
                    @Override
                    public List<CircleDynamicInfoEntity> call(BaseEntity<List<CircleDynamicInfoEntity>> dynamicEntity, BaseEntity<List<TopicBannerEntity>> topicBannerEntity) {
                        // Runs once both responses have arrived, before the subscriber below, so
                        // topicBannerList is already set when initBanner is called.
                        topicBannerList = topicBannerEntity.getData();
                        return dynamicEntity.getData();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new c<List<CircleDynamicInfoEntity>>() {
                    @Override
                    public void call(List<CircleDynamicInfoEntity> entity) {
                        showLoadingComplete();
                        // An empty first page ends the refresh in the no-more-data state, which
                        // stops load-more. A non-empty page clears that state, since an earlier
                        // refresh may have set it.
                        if (entity.size() <= 0) {
                            circleDynamicSl.finishRefreshWithNoMoreData();
                        } else {
                            circleDynamicSl.setNoMoreData(false);
                            circleDynamicSl.finishRefresh();
                        }

                        // If a later refresh returns no banners, initBanner is skipped, and any
                        // existing header keeps its old images.
                        if (topicBannerList != null && topicBannerList.size() > 0) {
                            initBanner();
                        }

                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the posts already shown.
                        dataList.clear();
                        pagecount = 2;
                        dataList.addAll(entity);
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error state is shown and the spinner stops. dataList and
                        // pagecount stay as they were.
                        showLoadingError();
                        circleDynamicSl.finishRefresh();
                    }
                }));
    }

    private void initBanner() {
        if (bannerView == null) {
            bannerView = new TopicBannerView(mContext);
            // The banner is 83dp tall and as wide as its parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext, 83.0f));
            bannerView.setLayoutParams(params);
            bannerView.setShowPoint(true);

            // Adding the header shifts every post row by one adapter position. That is why the
            // decoration and the notify calls add getHeaderLayoutCount.
            adapter.addHeaderView(bannerView);
            bannerView.setItemOnClickListener(new TopicBannerView.BannerItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    JumpPageManager.jumpTopicDetails(mContext, topicBannerList.get(position).get_id());
                }
            });
        }

        // Runs on every full load that has banners, so the images follow the latest
        // topicBannerList.
        bannerView.setImagePath(topicBannerList);
    }

    private void getCircleDynamicInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer().getDynamicInfo(SPUtils.getUserToken(mContext), pagecount, pagesize, "all")
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<CircleDynamicInfoEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<CircleDynamicInfoEntity>> entity) {
                        // The size is taken before appending to find where the insert starts. For
                        // example, 20 posts with a banner header and a new page of 20 gives an
                        // insert of 20 rows starting at adapter position 21.
                        int count = dataList.size();
                        if (entity.getData().size() <= 0) {
                            circleDynamicSl.finishLoadMoreWithNoMoreData();
                        } else {
                            circleDynamicSl.finishLoadMore();
                        }
                        // The page counter also advances when the page comes back empty.
                        pagecount++;
                        dataList.addAll(entity.getData());
                        adapter.notifyItemRangeInserted(count + adapter.getHeaderLayoutCount(), entity.getData().size());
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the load-more spinner is stopped here. Nothing is appended and the
                        // page counter is kept for a retry.
                        circleDynamicSl.finishLoadMore();
                    }
                }));
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume, so it is already true when the base class's
        // onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }
}
