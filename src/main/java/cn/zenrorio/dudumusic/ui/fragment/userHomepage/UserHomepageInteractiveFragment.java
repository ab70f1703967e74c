/*
 * Shows a paged list of a user's interactions fetched from the server, with load-more paging
 * through a SmartRefreshLayout. initData reads the fragment arguments and binds the adapter to the
 * RecyclerView, processLogic then requests page 1, and the load-more listener requests the
 * following pages through the same getUserInteractiveData method. Each response either marks the
 * content as hidden, or finishes the refresh footer and then clears or appends rows. Tapping a row
 * opens a page chosen by the row's type string, and the "more" button opens a report sheet that
 * only shows a success toast.
 */
package cn.zenrorio.dudumusic.ui.fragment.userHomepage;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userHomepage.UserInteractiveAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.BaseUserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.entity.UserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserHomepageInteractiveFragment extends BaseFragment {
    private SmartRefreshLayout refreshView;
    private RecyclerView dataRv;
    private UserInteractiveAdapter adapter;
    /**
     * Rows handed to the adapter in initData; the response handler clears and appends to this list
     * and then calls notifyDataSetChanged, and the row click listener reads rows from it by
     * position.
     */
    private List<UserHomePageInteractiveEntity> data;
    private BaseUserHomePageInteractiveEntity allData;
    /**
     * Next page to request, counted from 1: a refresh sets it to 1 and each successful response
     * adds one, so after the first load the next load-more asks for page 2. A failed request
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int pageCount;
    /**
     * Rows asked for per page; a response with fewer rows than this ends paging.
     */
    private int pageSize;
    /**
     * Set once a response carries result 4001 or 4002; from then on every later response is
     * ignored, and nothing in this class sets it back to false.
     */
    private boolean isUndisclosed;
    /**
     * Kept in a field so the item listener inside the sheet can dismiss the sheet it belongs to.
     */
    private ReportOrDeleteActionSheetDialog dialog;
    private String userToken;
    private UserHomepageInfoEntity userInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_homepage;
    }

    @Override
    protected void findViewById() {
        refreshView = mContentView.findViewById(R.id.refresh_view);
        dataRv = mContentView.findViewById(R.id.data_rv);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; userToken is sent as the first token of each
        // request, beside the token read from UserInfoUtils.
        userToken = getArguments().getString("userToken");
        userInfo = getArguments().getParcelable("userInfo");
        data = new ArrayList<>();
        pageSize = 20;
        adapter = new UserInteractiveAdapter(data);
        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    public void processLogic() {
        // The first load is a refresh, so it resets pageCount to 1 and replaces any rows.
        getUserInteractiveData(false);
    }


    @Override
    protected void setListener() {
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserInteractiveData(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view with id more is handled; taps on other child views do
                // nothing.
                switch (view.getId()) {
                    case R.id.more:
                        // The sheet has one option, so any tap on it shows the toast and closes
                        // the sheet; no request is sent from here.
                        dialog = new ReportOrDeleteActionSheetDialog(
                                mContext,
                                new String[]{"举报"},
                                new OnOperItemClickL() {
                                    @Override
                                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        BaseUtils.toastSuccessShow(mContext, "非常感谢你的举报，果果会尽快处理哦~~");
                                        dialog.dismiss();
                                    }
                                }
                        );
                        dialog.show();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type string picks the destination, and several types share a page:
                // "article_like", "article_comment" and "article_favorite" all open the article
                // detail for getInfoid(). A type not listed here leaves the tap with no effect.
                UserHomePageInteractiveEntity entity = data.get(position);
                switch (entity.getType()) {
                    case "artist_follow"://关注艺人
                        JumpPageManager.jumpToArtistHomePage(mContext, entity.getInfoid());
                        break;
                    case "user_follow"://关注用户
                        JumpPageManager.jumpToUserHomepage(mContext, entity.getInfoid());
                        break;
                    case "article_like":
                    case "article_comment":
                    case "article_favorite"://收藏文章
                        JumpPageManager.jumpToArticleDetail(mContext, entity.getInfoid());
                        break;
                    case "show_favorite"://收藏演出
                        // The show page also gets the fixed source tag "OTHER".
                        JumpPageManager.jumpToNormalShow(mContext, entity.getInfoid(), "OTHER");
                        break;
                    case "shop_favorite"://收藏店铺
                    case "shop_comment"://评论店铺
                        JumpPageManager.jumpToShopHomePage(mContext, entity.getInfoid());
                        break;
                    case "topic_follow": //关注话题
                        JumpPageManager.jumpTopicDetails(mContext, entity.getInfoid());
                        break;
                    case "activity_favorite":
                    case "activity_comment": //收藏评论活动
                        JumpPageManager.jumpActivityPage(mContext, entity.getInfoid());
                        break;
                    case "dynamic_favorite":
                    case "dynamic_like":
                    case "dynamic_comment":  //收藏点赞评论动态
                        JumpPageManager.jumpDynamicDetails(mContext, entity.getInfoid());
                        break;
                }
            }
        });
        dataRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a half-dp gap under every row, which serves as a thin divider.
                outRect.bottom = BaseUtils.dp2px(mContext, 0.5f);
            }
        });
    }

    /**
     * 获取用户互动列表
     *
     * @param isMore 是否加载更多
     */
    private void getUserInteractiveData(boolean isMore) {
        // A refresh restarts at page 1; a load-more uses the pageCount left by the last successful
        // response.
        if (!isMore) {
            pageCount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer().getUserInteractiveData(userToken, UserInfoUtils.getUserToken(), pageCount + "", pageSize + "")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<BaseUserHomePageInteractiveEntity>>() {
                    @Override
                    public void accept(BaseEntity<BaseUserHomePageInteractiveEntity> entity) throws Exception {
                        // Once the content is hidden, later responses are dropped without
                        // finishing the footer or touching the rows.
                        if (isUndisclosed) {
                            return;
                        }
                        // These two result codes are handled as hidden content: the empty view
                        // shows the hidden message and the footer finishes with no more data, so
                        // no further load-more is offered. Rows already in data are left as they
                        // are.
                        if (entity.getResult() == 4001 || entity.getResult() == 4002) {
                            isUndisclosed = true;
                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "由于ta的个人设置，动态已隐藏", R.drawable.icon_user_homepage_undisclosed, BaseUtils.dp2px(mContext, 24)));
                            if (isMore) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshView.finishRefreshWithNoMoreData();
                            }
                            return;
                        }
                        // A short page ends paging. With pageSize 20, a page of 13 rows finishes
                        // with no more data, while a full page of 20 finishes normally so another
                        // load-more can run, even if that next page turns out empty.
                        if (entity.getData().getList().size() < pageSize) {
                            if (isMore) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshView.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if (isMore) {
                                refreshView.finishLoadMore();
                            } else {
                                refreshView.finishRefresh();
                            }
                        }
                        // On a refresh the adapter's user info is replaced and old rows are
                        // cleared before the new page is appended; the empty view is set only when
                        // the first page has no rows.
                        if (!isMore) {
                            adapter.setUserInfo(entity.getData().getUser());
                            data.clear();

                            if (entity.getData().getList().size() <= 0) {
                                adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "很伤感，ta 还没有任何互动", R.drawable.artist_dynamic_empty, BaseUtils.dp2px(mContext, 24)));
                            }
                        }
                        // Counted only on success, so pageCount always points at the page after
                        // the last one loaded.
                        pageCount++;
                        data.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more only closes the footer; a failed refresh also shows
                        // an error toast.
                        if (isMore) {
                            refreshView.finishLoadMore();
                        } else {
                            refreshView.finishRefresh();
                            BaseUtils.toastErrorShow(mContext, "加载失败，请稍后重试");
                        }
                    }
                }));
    }


}
