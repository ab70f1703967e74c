/*
 * Shows artists from the server in a two-column staggered grid, with pull-to-refresh, load-more
 * paging, a filter screen and a follow button on each item. Refresh, reset and filter changes call
 * getArtistInfo(false), which requests page 1 and replaces the list; load-more calls
 * getArtistInfo(true), which appends the next page. The filter fields name, key, value and
 * sortType, plus pagecount, are shared state sent with every request. initData uses the
 * RecyclerView found in findViewById, and setListener uses the adapter built in initData, so these
 * hooks must run in that order.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.circle.CircleArtistAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.circle.CircleArtistInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.CircleArtistFilterActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.ArtistStaggeredGridLayoutManager;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CircleArtistFragment extends BaseTableFragment implements View.OnClickListener {



    private SmartRefreshLayout circleArtistSl;
    private RecyclerView circleArtistRv;
    private ScaleAnimation scaleAnimation;


    private CircleArtistAdapter adapter;
    private List<CircleArtistInfoEntity> artistInfoList;
    private LinearLayout filerTypeLayout;
    private CustomTextView filterTypeTv;
    private CustomTextView resetFilterType;
    /**
     * Next page number to request: set to 1 on refresh and raised by one after each successful
     * response, so after the first page loads it holds 2.
     */
    private int pagecount;
    /**
     * Filter values start empty rather than null, so the equals checks in onActivityResult can be
     * called on them safely.
     */
    private String name = "";
    private String key = "";
    private String value = "";
    /**
     * Set to "1" in initData and resetFilter, the sort shown with the label "人气排行".
     */
    private String sortType;
    /**
     * A response with fewer items than this is taken as the last page.
     */
    private int pagesize = 10;
    private RecyclerView.ItemDecoration decoration;


    /**
     * Neither ids nor enabledplan is assigned in this class, so both are sent as null.
     */
    private String ids;
    private String enabledplan;

    @Override
    protected int getLayout() {
        return R.layout.fragment_circle_artist;
    }

    @Override
    protected void findViewById() {
        filterTypeTv = mContentView.findViewById(R.id.filter_type_tv);
        resetFilterType = mContentView.findViewById(R.id.reset_filter_type);
        circleArtistSl = mContentView.findViewById(R.id.circle_artist_sl);
        circleArtistRv = mContentView.findViewById(R.id.circle_artist_rv);
        filerTypeLayout = mContentView.findViewById(R.id.filer_type_layout);
        filterTypeTv.setText("人气排行");
    }

    @Override
    protected void initData() {
        artistInfoList = new ArrayList<>();
        adapter = new CircleArtistAdapter(artistInfoList);
        sortType = "1";

        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Span index 0 gets a 12dp left inset and span 1 a 12dp right inset, so only the
                // outer edges of the grid are padded; the cast needs the staggered grid manager
                // set in setListener.
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {// 偶数位置
                    outRect.left = BaseUtils.dp2px(mContext, 12);
                } else {// 奇数位置
                    outRect.right = BaseUtils.dp2px(mContext, 12);
                }
                // Adapter positions 0 and 1 form the first row of the two columns, so only they
                // get the top inset.
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1)
                    outRect.top = BaseUtils.dp2px(mContext, 12);
            }
        };
        circleArtistRv.addItemDecoration(decoration);
        // Played on the follow button when a follow succeeds.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_gone);
    }

    @Override
    public void processLogic() {

    }


    /**
     * 网络请求
     */
    private void getArtistInfo(boolean isMore) {

        // A refresh restarts paging from page 1; load-more keeps the current pagecount.
        if (!isMore)
            pagecount = 1;
        // Sort, filters, page size and page number go to the server as strings, together with the
        // user token.
        rxManager.add(HttpRetrofit.getPrefixServer().getArtistList(sortType, ids, enabledplan, name, key, value, pagesize + "", pagecount + "", UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<CircleArtistInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<CircleArtistInfoEntity>> entity) {
                        if (isMore) {
                            // Example: with pagesize 10, a page of 7 items ends load-more with the
                            // no-more-data footer, while a page of 10 leaves load-more enabled.
                            if (entity.getData().size() < pagesize) {
                                circleArtistSl.finishLoadMoreWithNoMoreData();
                            } else {
                                circleArtistSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().size() < pagesize) {
                                circleArtistSl.finishRefreshWithNoMoreData();
                            } else {
                                // Clears an earlier no-more-data state so load-more works again
                                // after this refresh.
                                circleArtistSl.setNoMoreData(false);
                                circleArtistSl.finishRefresh();
                            }
                            // Cleared only on refresh and before addAll, so a refresh replaces the
                            // list while load-more appends to it.
                            artistInfoList.clear();
                        }
                        // Increments after both branches: a refresh leaves 2, and each later
                        // load-more moves it on by one.
                        pagecount++;
                        artistInfoList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();

                        // Only a refresh jumps back to the top; appended pages keep the scroll
                        // position.
                        if (!isMore)
                            circleArtistRv.smoothScrollToPosition(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // pagecount is not advanced on failure, so the next load-more asks for the
                        // same page again.
                        if (isMore) {
                            circleArtistSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            circleArtistSl.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected void setListener() {
        filerTypeLayout.setOnClickListener(this);
        resetFilterType.setOnClickListener(this);
        circleArtistSl.setEnableRefresh(true);
        circleArtistSl.setEnableLoadMore(true);
        circleArtistSl.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        circleArtistSl.setEnableNestedScroll(true);
        circleArtistSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getArtistInfo(false);
            }
        });
        circleArtistSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getArtistInfo(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The artist id is passed under "artistId"; the position indexes artistInfoList,
                // which is the list the adapter was built with.
                bundle.putString("artistId", artistInfoList.get(position).get_id());
                startActivity(ArtistHomePageActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                CircleArtistInfoEntity entity = artistInfoList.get(position);

                // Sends a follow request for this artist using its id and name; the clicked child
                // view is the follow button that gets hidden afterwards.
                HttpUtil.like(mContext, entity.get_id(), entity.getName(), 5, "", new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity result) {
                        // A result of 1 means success: the button animates out, and the list
                        // entry's cannice is set to 0 so the data matches the hidden view.
                        if (result.getResult() == 1) {
                            BaseUtils.showPromptPopup(mContext, "你关注了 ta");//提示：您已关注他人
                            view.startAnimation(scaleAnimation);
                            view.setVisibility(View.GONE);
                            artistInfoList.get(position).setCannice(0);
                        } else {
                            // On any other result, the server's error text is shown.
                            BaseUtils.showPromptPopup(getActivity(), result.getError());
                        }
                    }
                });

            }
        });

        // Two columns, which the decoration's even/odd span check depends on; GAP_HANDLING_NONE
        // keeps items from being moved between columns to fill gaps.
        StaggeredGridLayoutManager manager = new ArtistStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        circleArtistRv.setLayoutManager(manager);
        circleArtistRv.setAnimation(null);
        // The adapter is attached here, after the layout manager, so the grid is ready before any
        // data arrives.
        adapter.bindToRecyclerView(circleArtistRv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_filter_type:
                resetFilter();
                break;
            case R.id.filer_type_layout:
                toCircleArtistFilter();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLazyLoad() {
        showLoading();
        getArtistInfo(false);

        // Registered on the first lazy load; a "refreshData" event with value 2 scrolls to the top
        // and starts a refresh, but only while this fragment is visible.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                if (position == 2) {
                    if (visibleToUser) {
                        circleArtistRv.scrollToPosition(0);
                        circleArtistSl.autoRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Set before super.onResume is called.
        isUpPageTitle = true;
        super.onResume();
    }

    /**
     * 重设筛选条件 type tag
     */
    private void resetFilter() {
        // Restores the same defaults as initData and findViewById, then reloads page 1.
        value = "";
        key = "";
        name = "";
        sortType = "1";
        filterTypeTv.setText("人气排行");
        getArtistInfo(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the one used in toCircleArtistFilter, and only an OK result that
        // carries data is handled.
        if (requestCode == 0 && data != null && resultCode == Activity.RESULT_OK) {
            String keyTemp = data.getStringExtra("key");
            String valueTemp = data.getStringExtra("value");
            String sortTypeTemp = data.getStringExtra("sorttype");
            String nameTemp = data.getStringExtra("name");
            // Reloads only if at least one of the four filter values differs, so confirming an
            // unchanged filter sends no request.
            if (!key.equals(keyTemp) || !value.equals(valueTemp) || !sortType.equals(sortTypeTemp) || !name.equals(nameTemp)) {
                key = keyTemp;
                value = valueTemp;
                sortType = sortTypeTemp;
                name = nameTemp;
                // The filter screen supplies the label text shown for the chosen filter.
                filterTypeTv.setText(data.getStringExtra("filterTypeString"));
                getArtistInfo(false);
            }
        }
    }

    /**
     * 跳转到筛选界面
     */
    public void toCircleArtistFilter() {
        // Sends the current name, sortType and value to the filter screen so it can show the
        // current selection; key is not passed.
        startActivityForResult(CircleArtistFilterActivity.class,
                CircleArtistFilterActivity.getDataBundle(name, sortType, value), 0);
    }

    @Override
    protected String getTCAgentName() {
        return "圈子-全部艺人列表";
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

}
