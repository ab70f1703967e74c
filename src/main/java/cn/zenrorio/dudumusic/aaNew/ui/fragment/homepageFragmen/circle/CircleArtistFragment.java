/*
 * Shows a two-column staggered grid of artists loaded page by page from the server, with
 * pull-to-refresh, auto load-more, a filter screen and a follow button on each card. getArtistInfo
 * is the single loader: refresh, load-more, the lazy first load, a reset and a changed filter
 * result all go through it, and it shares the page counter and the filter fields (sortType, name,
 * key, value) with resetFilter and onActivityResult. The filter screen is opened with request code
 * 0, and its result is read back in onActivityResult. setListener registers listeners on the
 * adapter that initData creates, and initData adds the decoration to the RecyclerView found in
 * findViewById, so those three must run in that order.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.circle.CircleArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.CircleArtistFilterActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.ArtistStaggeredGridLayoutManager;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 描述：圈子艺人列表页面
 */
public class CircleArtistFragment extends BaseTableFragment implements View.OnClickListener {
    private RecyclerView circleArtistRv;//艺人列表
    private SmartRefreshLayout circleArtistSl;//刷新、多页控件
    private CustomTextView resetFilterType;//重置筛选
    private CustomTextView filterTypeTv;//筛选类型标题
    private LinearLayout filerTypeLayout;//筛选类型布局
    private CircleArtistAdapter adapter;//数据适配器
    private List<CircleArtistInfoEntity> artistInfoList;//艺人信息数据列表
    private RecyclerView.ItemDecoration decoration;
    private ScaleAnimation scaleAnimation;
    private String sortType;//排序类型（1-人气排行）
    /**
     * Number of the next page to request: set to 1 before a refresh and incremented after each
     * successful response.
     */
    private int pagecount;//当前页
    /**
     * Also the threshold for detecting the last page: a response shorter than this ends load-more.
     */
    private int pagesize = 10;//一页加载数量
    /**
     * Starts as "" rather than null because onActivityResult calls equals on it, as it does on key
     * and value.
     */
    private String name = "";//名称筛选条件
    private String ids;
    private String key = "";//筛选条件key
    private String value = "";//筛选条件value
    private String enabledplan;

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle_artist;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filer_type_layout://筛选
                toCircleArtistFilter();
                break;
            case R.id.reset_filter_type://重置筛选
                resetFilter();
                break;
        }
    }

    @Override
    protected void findViewById() {
        filterTypeTv = (CustomTextView) mContentView.findViewById(R.id.filter_type_tv);
        resetFilterType = (CustomTextView) mContentView.findViewById(R.id.reset_filter_type);
        circleArtistSl = (SmartRefreshLayout) mContentView.findViewById(R.id.circle_artist_sl);
        circleArtistRv = (RecyclerView) mContentView.findViewById(R.id.circle_artist_rv);
        filerTypeLayout = (LinearLayout) mContentView.findViewById(R.id.filer_type_layout);
        // The default label matches the default sortType "1" set in initData.
        filterTypeTv.setText("人气排行");
    }

    @Override
    protected void initData() {
        artistInfoList = new ArrayList<>();
        adapter = new CircleArtistAdapter(artistInfoList);
        sortType = "1";
        // Pads only the outer edges of the grid: even span indexes (left column) get 12dp on the
        // left, odd ones (right column) 12dp on the right, and adapter positions 0 and 1, the top
        // row, get 12dp on top.
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //判断列数，保证左右间距
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 12);
                } else {
                    outRect.right = BaseUtils.dp2px(mContext, 12);
                }
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
            }
        };
        circleArtistRv.addItemDecoration(decoration);
        // The cast requires the anim_scale_gone resource to have a scale element at its root,
        // otherwise a ClassCastException is thrown here.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_gone);
    }

    @Override
    protected void setListener() {
        filerTypeLayout.setOnClickListener(this);
        resetFilterType.setOnClickListener(this);
        circleArtistSl.setEnableRefresh(true);
        circleArtistSl.setEnableLoadMore(true);
        circleArtistSl.setEnableAutoLoadMore(true);
        circleArtistSl.setEnableNestedScroll(true);
        circleArtistSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads from page 1 and replaces the list.
                getArtistInfo(false);
            }
        });
        circleArtistSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more appends the page held in pagecount.
                getArtistInfo(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // artistInfoList is the same list the adapter was built with, so the click
                // position indexes it directly.
                bundle.putString("artistId", artistInfoList.get(position).get_id());
                startActivity(ArtistHomePageActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final CircleArtistInfoEntity entity = artistInfoList.get(position);
                // On success the follow button is hidden and the entity's cannice is set to 0. The
                // view is set to GONE right after the scale animation starts. On any other result
                // the server's error text is shown.
                HttpUtil.like(mContext, entity.get_id(), entity.getName(), 5, "", new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");
                            view.startAnimation(scaleAnimation);
                            view.setVisibility(View.GONE);
                            artistInfoList.get(position).setCannice(0);
                        } else {
                            BaseUtils.showPromptPopup(getActivity(), baseEntity.getError());
                        }
                    }
                });
            }
        });
        // Two spans in vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL). Gap
        // strategy 0 (GAP_HANDLING_NONE) keeps items from being moved between columns while
        // scrolling.
        StaggeredGridLayoutManager layoutManager = new ArtistStaggeredGridLayoutManager(2, 1);
        layoutManager.setGapStrategy(0);

        circleArtistRv.setLayoutManager(layoutManager);
        circleArtistRv.setAnimation(null);
        // Attaches the adapter to the list, which is why the adapter must already exist here.
        adapter.bindToRecyclerView(circleArtistRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getArtistInfo(false);
        // When the "refreshData" event carries 2 and this page is visible, it jumps to the top and
        // triggers autoRefresh, which in turn calls onRefresh and so getArtistInfo(false).
        rxManager.on("refreshData", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 2 && visibleToUser) {
                    circleArtistRv.scrollToPosition(0);
                    circleArtistSl.autoRefresh();
                }
            }
        });
    }

    /**
     * 功能：查询条件归位
     */
    private void resetFilter() {
        value = "";
        key = "";
        name = "";
        sortType = "1";
        filterTypeTv.setText("人气排行");
        // Reloads even if nothing was filtered, so the list always returns to page 1.
        getArtistInfo(false);
    }

    /**
     * 功能：获取艺人列表数据
     * 参数：isMore-是否加载更多
     */
    private void getArtistInfo(final boolean isMore) {
        //如果是第一页加载,先将页码置为1
        if (!isMore) {
            pagecount = 1;
        }
        // Page size and page number are sent as strings, along with the current filter fields and
        // the user token. Both callbacks run on the main thread through io_main.
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistList(sortType, ids, enabledplan, name,
                key, value, pagesize + "", pagecount + "", SPUtils.getUserToken(mContext)).
                compose(RxSchedulers.<BaseEntity<List<CircleArtistInfoEntity>>>io_main()).subscribe(new Action1<BaseEntity<List<CircleArtistInfoEntity>>>() {
            @Override
            public void call(BaseEntity<List<CircleArtistInfoEntity>> baseEntity) {
                if (isMore) {
                    // A short page means the end: with pagesize 10, a page of 7 items marks no
                    // more data, and a page of 10 leaves load-more open.
                    if (baseEntity.getData().size() < pagesize) {
                        circleArtistSl.finishLoadMoreWithNoMoreData();
                    } else {
                        circleArtistSl.finishLoadMore();
                    }
                } else {
                    showLoadingComplete();
                    if (baseEntity.getData().size() < pagesize) {
                        circleArtistSl.finishRefreshWithNoMoreData();
                    } else {
                        // Clears a no-more-data state left by an earlier short page, so load-more
                        // works again after a refresh that returns a full page.
                        circleArtistSl.setNoMoreData(false);
                        circleArtistSl.finishRefresh();
                    }
                    // Cleared only after a successful refresh, so a failed refresh keeps the old
                    // items on screen.
                    artistInfoList.clear();
                }
                // Example: a refresh requests page 1 and leaves pagecount at 2, and the next
                // load-more requests page 2. On failure the counter is not advanced, so a retry
                // asks for the same page.
                pagecount++;
                artistInfoList.addAll(baseEntity.getData());
                adapter.notifyDataSetChanged();
                if (!isMore) {
                    //刷新的时候滚动到顶部，防止产生错乱的效果
                    circleArtistRv.smoothScrollToPosition(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed load-more only stops the footer spinner, while a failed refresh also
                // shows the page-level error state.
                if (isMore) {
                    circleArtistSl.finishLoadMore();
                } else {
                    showLoadingError();
                    circleArtistSl.finishRefresh();
                }
            }
        }));
    }

    /**
     * 功能：条件筛选返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String dataKey = data.getStringExtra("key");
                    String dataValue = data.getStringExtra("value");
                    String dataSortType = data.getStringExtra("sorttype");
                    String dataName = data.getStringExtra("name");
                    //判断筛选条件是否改变，改变则重新加载数据
                    if (!key.equals(dataKey) || !value.equals(dataValue) || !sortType.equals(dataSortType) || !name.equals(dataName)) {
                        key = dataKey;
                        value = dataValue;
                        sortType = dataSortType;
                        name = dataName;
                        // The label comes from the filter screen, not from sortType.
                        filterTypeTv.setText(data.getStringExtra("filterTypeString"));
                        getArtistInfo(false);//刷新数据
                    }
                }
                break;
        }
    }

    /**
     * 功能：跳转到条件筛选页面
     */
    public void toCircleArtistFilter() {
        // Request code 0 is the one handled in onActivityResult. The current name, sortType and
        // value are passed so the filter screen can show them, but key is not passed.
        startActivityForResult(CircleArtistFilterActivity.class, CircleArtistFilterActivity.getDataBundle(name, sortType, value), 0);
    }

    /**
     * 功能：是否在用户面前隐藏了
     * 参数：gone-是否隐藏
     */
    @Override
    public void isGoneToUser(boolean gone) {

    }

    /**
     * 功能：是否在用户面前显示了
     * 参数：show-是否可见
     */
    @Override
    public void isVisibleToUser(boolean show) {

    }

    //统计页面名称
    @Override
    protected String getTCAgentName() {
        return "圈子-全部艺人列表";
    }

    @Override
    public void onResume() {
        // Set before the base onResume runs, so that call already sees the flag as true.
        isUpPageTitle = true;
        super.onResume();
    }
}
