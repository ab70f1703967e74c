/*
 * Lists, page by page, the users that a given user follows, in a pull-to-refresh RecyclerView.
 * initData builds the request body with a page size of 10 and a token: the one in the "userToken"
 * argument, or the signed-in user's token when there are no arguments. Refreshes reset the body's
 * page count to 1, and every successful response advances it. onLazyLoad and pull-to-refresh call
 * getUserAttentionUser(false), which replaces the list; load-more calls it with true and appends.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userAttention.UserAttentionUserAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionUserEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AttentionUserBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserAttentionUserFragment extends BaseTableFragment {
    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;
    private UserAttentionUserAdapter adapter;
    private List<AttentionUserEntity> dataList;
    /**
     * The request body is reused across calls, and its pagecount is the only paging state, so
     * recreating it would lose the page position.
     */
    private AttentionUserBody body;
    private String userToken;

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserAttentionUser(false);
    }

    @Override
    protected void initData() {
        body = new AttentionUserBody();
        dataList = new ArrayList<>();
        adapter = new UserAttentionUserAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);

        // Arguments carrying "userToken" make the screen show another user's follows; without
        // arguments it shows the current user's own.
        if (getArguments() != null) {
            userToken = getArguments().getString("userToken");
        }else{
            userToken = UserInfoUtils.getUserToken(mContext);
        }

        body.setUsertoken(userToken);
        // This value is also the last-page threshold, since the callbacks compare each response's
        // size with getPagesize.
        body.setPagesize(10);
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void isVisibleToUser(boolean isVisible) {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void findViewById() {
        userAttentionSl = (SmartRefreshLayout) mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = (RecyclerView) mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpPageManager.jumpToUserHomepage(mContext, dataList.get(position).getUsertoken());
            }
        });
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionUser(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionUser(false);
            }
        });
    }

    /**
     * 获取用户关注
     */
    private void getUserAttentionUser(final boolean ismore) {
        // Only a refresh resets to page 1; load-more sends the pagecount left by the previous
        // successful load.
        if (!ismore) {
            body.setPagecount(1);
        }
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .postAttentionUserList(body)
                        .compose(RxSchedulers.<BaseEntity<List<AttentionUserEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<AttentionUserEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<AttentionUserEntity>> listBaseEntity) {
                                if (ismore) {
                                    // Fewer items than the page size means no further pages; for
                                    // example, pages of 10 then 3 give 13 rows and turn load-more
                                    // off.
                                    if (listBaseEntity.getData().size() < body.getPagesize()) {
                                        userAttentionSl.finishLoadMoreWithNoMoreData();
                                    } else {
                                        userAttentionSl.finishLoadMore();
                                    }
                                } else {
                                    // Only the refresh path ends the loading state started in
                                    // onLazyLoad.
                                    showLoadingComplete();
                                    if (listBaseEntity.getData().size() < body.getPagesize()) {
                                        userAttentionSl.finishRefreshWithNoMoreData();
                                        // An empty first page gets an empty-state text view, which
                                        // the adapter shows while dataList has no items.
                                        if (listBaseEntity.getData().size() == 0) {
                                            adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext,"你谁也没关注"));

                                        }
                                    } else {
                                        // A full first page re-enables load-more, undoing any
                                        // earlier no-more-data state.
                                        userAttentionSl.setNoMoreData(false);
                                        userAttentionSl.finishRefresh();
                                    }
                                    // Cleared here, after the size checks, so a refresh replaces
                                    // the list rather than appending to it.
                                    dataList.clear();
                                }
                                // After a refresh the next request asks for page 2; a failure
                                // leaves the count unchanged, so the same page is requested again.
                                body.setPagecount(body.getPagecount() + 1);
                                dataList.addAll(listBaseEntity.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed load-more only stops its indicator; a failed refresh
                                // also shows the error state and keeps the old list.
                                if (ismore) {
                                    userAttentionSl.finishLoadMore();
                                } else {
                                    showLoadingError();
                                    userAttentionSl.finishRefresh();
                                }
                            }
                        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_attention;
    }
}
