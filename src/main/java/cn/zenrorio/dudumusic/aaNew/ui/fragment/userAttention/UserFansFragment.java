/*
 * Shows a paged list of a user's fans and lets the viewer open a fan's page or follow a fan from
 * the list. The list is loaded lazily on first show, and again by pull-to-refresh and load-more,
 * all through getUserFans. That method asks for one page and then either replaces dataList
 * (refresh) or appends to it (load more). The adapter is bound to that same list, so each change
 * to it is followed by a notify call. initData needs the views found in findViewById, and
 * setListener needs the adapter built in initData.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userAttention.UserFansAdapter;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserFansFragment extends BaseTableFragment {
    //刷新、加载更多控件
    private SmartRefreshLayout userAttentionSl;
    //数据列表控件
    private RecyclerView userAttentionRv;

    /**
     * Built in initData over dataList, so it shows exactly the entities held in that list.
     */
    private UserFansAdapter adapter;
    /**
     * Shared with the adapter: it is cleared and refilled in place rather than replaced, which
     * keeps the adapter's reference valid.
     */
    private List<AttentionUserEntity> dataList;
    /**
     * 1-based number of the next page to request. A refresh sets it back to 1, and each successful
     * response adds one.
     */
    private int pagecount;
    /**
     * A response with fewer rows than this is taken to be the last page.
     */
    private int pagesize = 10;
    /**
     * Whose fans are listed: the "userToken" argument when arguments were set, otherwise the
     * logged-in user's token.
     */
    private String userToken;

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onLazyLoad() {
        // The first load counts as a refresh, so its callbacks end this loading state with
        // showLoadingComplete or showLoadingError.
        showLoading();
        getUserFans(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_attention;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserFansAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);
        if (getArguments() != null) {
            userToken = getArguments().getString("userToken");
        } else {
            userToken = UserInfoUtils.getUserToken(mContext);
        }
    }

    @Override
    protected void findViewById() {
        userAttentionSl = mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Fans whose role string equals the singer or artist enum name open an artist home
                // page, so their bound artist id must be fetched first. Every other role opens the
                // user home page directly.
                if (dataList.get(i).getUserrole().equals(UserRoleType.歌手.toString()) || dataList.get(i).getUserrole().equals(UserRoleType.艺人.toString())) {
                    rxManager.add(HttpRetrofit.getPrefixServer()
                            .getUserBindArtistInfo(dataList.get(i).getUsertoken())
                            .compose(RxSchedulers.<BaseEntity<UserBindArtistInfoEntity>>io_main())
                            .subscribe(new c<BaseEntity<UserBindArtistInfoEntity>>() {
                                @Override
                                public void call(BaseEntity<UserBindArtistInfoEntity> entity) {
                                    // Only result 1 navigates. Any other result leaves the user on
                                    // the list, and only a request error shows the toast.
                                    if (entity.getResult() == 1) {
                                        JumpPageManager.jumpToArtistHomePage(mContext, entity.getData().getArtistId());
                                    }
                                }
                            }, new c<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    BaseUtils.toastErrorShow(mContext,"获取艺人信息失败");
                                }
                            }));
                } else {
                    JumpPageManager.jumpToUserHomepage(mContext, dataList.get(i).getUsertoken());
                }
            }
        });
        // Any child click the adapter reports on a row is treated as a follow request for that
        // row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                attentionUser(i);
            }
        });
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserFans(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserFans(false);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * 获取用户粉丝
     */
    private void getUserFans(final boolean isMore) {
        // A load-more keeps the current pagecount, so it asks for the page after the last one that
        // loaded.
        if (!isMore) {
            pagecount = 1;
        }
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserFans(userToken, 6, pagesize, pagecount)
                .compose(RxSchedulers.<BaseEntity<List<AttentionUserEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<AttentionUserEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<AttentionUserEntity>> entity) {
                        if (isMore) {
                            // With pagesize 10, a page of 7 rows stops further load-more, while a
                            // full page of 10 allows another.
                            if (entity.getData().size() < pagesize) {
                                userAttentionSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userAttentionSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().size() < pagesize) {
                                userAttentionSl.finishRefreshWithNoMoreData();
                                // The empty view is set only when the refresh returned nothing at
                                // all; a short but non-empty first page just shows its rows.
                                if (entity.getData().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "谁也没关注你"));
                                }
                            } else {
                                // Clears any earlier no-more-data state, so load-more works again
                                // after a refresh that returns a full page.
                                userAttentionSl.setNoMoreData(false);
                                userAttentionSl.finishRefresh();
                            }
                            // Cleared only once the response arrives, so the old rows stay on
                            // screen while the refresh is running.
                            dataList.clear();
                        }
                        // Example: a refresh sets the page to 1 and a success moves it to 2, so
                        // the next load-more requests page 2.
                        pagecount++;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // pagecount is not advanced on failure, so retrying load-more asks for the
                        // same page again.
                        if (isMore) {
                            userAttentionSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userAttentionSl.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * 关注对方（仅在尚未关注时）
     *
     * @param position 列表中的位置
     */
    private void attentionUser(final int position) {
        final AttentionUserEntity userEntity = dataList.get(position);
        // Only a fan who is not yet followed (status 0) is sent a request. On success the entity
        // is marked 1 in place and only that row is redrawn.
        if (userEntity.getNiceStatus() == 0) {
            HttpUtil.like(mContext, userEntity.get_id(), userEntity.getNickname(), 6, "", new c<BaseEntity>() {
                @Override
                public void call(BaseEntity entity) {
                    if (entity.getResult() == 1) {
                        userEntity.setNiceStatus(1);
                        adapter.notifyItemChanged(position);
                    } else {
                        BaseUtils.toastErrorShow(mContext, entity.getError());
                    }
                }
            });
        }
    }
}
