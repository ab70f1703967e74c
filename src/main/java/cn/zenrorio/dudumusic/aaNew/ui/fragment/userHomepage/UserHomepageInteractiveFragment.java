/*
 * Shows a paged list of interaction records (comments, likes, favourites, follows) for the user
 * whose token arrives in the fragment arguments, and opens the page each record points to when
 * tapped. findViewById must run before initData, because initData attaches the layout manager and
 * adapter to dataRv, and setListener needs the adapter that initData creates. processLogic loads
 * page one, and pull-up loading appends later pages through the same getUserInteractiveData
 * method. That method shares dataList, pageCount and isUndisclosed with its reply callbacks. A
 * reply with result 4001 or 4002 switches the list to a fixed hidden-content empty view for the
 * life of the fragment.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userHomepage;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userHomepage.UserInteractiveAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.BaseUserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserHomePageInteractiveEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserHomepageInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.ReportPostBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.ReportOrDeleteActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserHomepageInteractiveFragment extends BaseNewFragment {

    /**
     * Backs the adapter directly: the fetch callbacks change it and then call
     * notifyDataSetChanged, and the click listeners index into it by adapter position.
     */
    private List<UserHomePageInteractiveEntity> dataList;
    private UserInteractiveAdapter adapter;

    private String userToken;

    /**
     * Next page number to request, starting at 1; reset to 1 on refresh and advanced only after a
     * successful reply that is not in the hidden state.
     */
    private int pageCount;
    private int pageSize;

    private SmartRefreshLayout refreshView;
    private RecyclerView dataRv;

    private UserHomepageInfoEntity userInfo;
    private BaseUserHomePageInteractiveEntity data;

    /**
     * Set once a reply carries result 4001 or 4002; nothing in this class clears it, so every
     * later reply is ignored.
     */
    private boolean isUndisclosed;

    @Override
    protected void initData() {
        // getArguments() must be non-null here, so the creator of the fragment has to supply the
        // arguments bundle.
        userToken = getArguments().getString("userToken");
        userInfo = getArguments().getParcelable("userInfo");

        dataList = new ArrayList<>();
        // 20 is also the full-page threshold: a reply shorter than this marks the end of the list.
        pageSize = 20;
        adapter = new UserInteractiveAdapter(dataList);

        dataRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(dataRv);
    }

    @Override
    protected void findViewById() {
        refreshView = mContentView.findViewById(R.id.refresh_view);
        dataRv = mContentView.findViewById(R.id.data_rv);

    }

    @Override
    protected void setListener() {
        // Loading more goes on from the stored pageCount without resetting it.
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserInteractiveData(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the more button reacts. The report body pairs the tapped row's infoid and
                // comment with the logged-in user's token, and the sheet offers a single option.
                if(view.getId() == R.id.more) {
                    ReportPostBody object = new ReportPostBody();
                    object.setId(dataList.get(position).getInfoid());
                    object.setContent(dataList.get(position).getComment());
                    object.setUsertoken(UserInfoUtils.getUserToken(mContext));

                    new ReportOrDeleteActionSheetDialog(mContext, new String[]{"举报"}, object).show();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserHomePageInteractiveEntity infoEntity = dataList.get(position);

                // Types not listed fall through with no navigation, and every target receives the
                // row's infoid.
                switch (infoEntity.getType()) {
                    case "dynamic_comment":
                    case "dynamic_favorite":
                    case "dynamic_like":
                        JumpPageManager.jumpDynamicDetails(mContext, infoEntity.getInfoid());
                        break;
                    case "shop_favorite":
                    case "shop_comment":
                        JumpPageManager.jumpToShopHomePage(mContext, infoEntity.getInfoid());
                        break;
                    case "artist_follow":
                        //关注艺人
                        JumpPageManager.jumpToArtistHomePage(mContext, infoEntity.getInfoid());
                        break;
                    case "show_favorite": //演出收藏
                        JumpPageManager.jumpToNormalShow(mContext, infoEntity.getInfoid(), "OTHER");
                        break;
                    case "article_comment":
                    case "article_like":
                    case "article_favorite":
                        JumpPageManager.jumpToArticleDetail(mContext, infoEntity.getInfoid());
                        break;
                    case "user_follow":
                        JumpPageManager.jumpToUserHomepage(mContext, infoEntity.getInfoid());
                        break;
                    case "topic_follow":
                        JumpPageManager.jumpTopicDetails(mContext, infoEntity.getInfoid());
                        break;
                    case "activity_comment":
                    case "activity_favorite":
                        JumpPageManager.jumpActivityPage(mContext, infoEntity.getInfoid());
                        break;
                }
            }
        });

        // Adds a 0.5dp gap under every row, the last one included.
        dataRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext, 0.5f);
            }
        });
    }

    @Override
    public void processLogic() {
        getUserInteractiveData(false);
    }

    /**
     * A refresh (isMore false) restarts from page 1, while loading more uses the stored pageCount.
     */
    private void getUserInteractiveData(boolean isMore) {
        if(!isMore) {
            pageCount = 1;
        }

        // Sends the argument token and the current login token, with the page number and size as
        // strings, for example "1" and "20".
        rxManager.add(HttpRetrofit.getPrefixServer().
                getUserInteractiveData(userToken, UserInfoUtils.getUserToken(mContext), pageCount+"", pageSize+"")
                .compose(RxSchedulers.<BaseEntity<BaseUserHomePageInteractiveEntity>>io_main())
                .subscribe(new c<BaseEntity<BaseUserHomePageInteractiveEntity>>() {
                    @Override
                    public void call(BaseEntity<BaseUserHomePageInteractiveEntity> entity) {
                        // Once the hidden state is set, replies to requests still in flight cannot
                        // overwrite the empty view or the list.
                        if(isUndisclosed) {
                            return;
                        }

                        // The hidden case ends whichever gesture is active with no more data, so
                        // neither refresh nor load more can go on; the rows already shown are left
                        // in place.
                        if(entity.getResult() == 4001 || entity.getResult() == 4002) {
                            isUndisclosed = true;

                            adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "由于ta的个人设置，动态已隐藏", R.drawable.icon_user_homepage_undisclosed, BaseUtils.dp2px(mContext, 24f)));
                            if(isMore) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshView.finishRefreshWithNoMoreData();
                            }

                            return;
                        }

                        // Example with pageSize 20: a reply of 20 items finishes normally and
                        // allows another load, and a reply of 7 finishes with no more data.
                        if(entity.getData().getList().size() < pageSize) {
                            if(isMore) {
                                refreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshView.finishRefreshWithNoMoreData();
                            }
                        } else {
                            if(isMore) {
                                refreshView.finishLoadMore();
                            } else {
                                refreshView.finishRefresh();
                            }
                        }

                        // On refresh the header user info is replaced and old rows are dropped
                        // before the new ones are added, so a refresh shows only page 1.
                        if(!isMore) {
                            adapter.setUserInfo(entity.getData().getUser());
                            dataList.clear();
                        }

                        // Advances after each successful page, for example from 1 to 2 after the
                        // first, so the next load more asks for page 2.
                        pageCount++;

                        dataList.addAll(entity.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure pageCount stays the same, so the next load more asks for the
                        // same page again; only the refresh or load-more state is ended.
                        if(isMore) {
                            refreshView.finishLoadMore();
                        } else {
                            refreshView.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_homepage;
    }
}
