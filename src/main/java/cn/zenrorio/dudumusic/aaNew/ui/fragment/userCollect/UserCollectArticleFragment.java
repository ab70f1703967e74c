/*
 * Shows a paged list of the logged-in user's collected articles. Tapping a row opens that
 * article's detail page. Lazy first load, pull-to-refresh and load-more all go through
 * getUserCollectArticle. That method picks the page number into a local variable before the
 * request and updates pagecount only inside the success callback. dataList is shared with the
 * adapter: it is replaced on refresh, appended to on load-more, and followed each time by a full
 * redraw.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.UserCollectArticleAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.UserCollectArticleEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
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

public class UserCollectArticleFragment extends BaseTableFragment {
    private SmartRefreshLayout userCollectSl;
    private RecyclerView userCollectRv;

    private int pagesize = 10;
    /**
     * 1-based number of the next page. A refresh requests page 1, and the number is set only
     * after a successful response.
     */
    private int pagecount;

    private UserCollectArticleAdapter adapter;
    /**
     * Held by the adapter as well, so it is cleared and refilled in place, never reassigned after
     * initData.
     */
    private List<UserCollectArticleEntity> dataList;

    @Override
    public void isVisibleToUser(boolean isVisible) {
    }

    @Override
    public void isGoneToUser(boolean isGone) {

    }

    @Override
    public void onLazyLoad() {
        // The first load uses the refresh path, whose callbacks end this loading state.
        showLoading();
        getUserCollectArticle(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_collect;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserCollectArticleAdapter(dataList);
        userCollectRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userCollectRv);
    }

    @Override
    protected void findViewById() {
        userCollectSl = mContentView.findViewById(R.id.user_collect_sl);
        userCollectRv = mContentView.findViewById(R.id.user_collect_rv);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the article detail page using the tapped entity's id.
                JumpPageManager.jumpToArticleDetail(mContext,dataList.get(i).get_id());
            }
        });
        userCollectSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserCollectArticle(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserCollectArticle(false);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    /**
     * 获取用户收藏的文章
     */
    private void getUserCollectArticle(final boolean isMore) {
        // The page is chosen before the request. Example: with pagecount 3, a load-more asks for
        // page 3 and a refresh asks for page 1. In both cases pagecount stays 3 until a success
        // arrives.
        final int page = isMore ? pagecount : 1;
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserCollectArticle(UserInfoUtils.getUserToken(mContext), pagesize, page)
                .compose(RxSchedulers.<BaseEntity<List<UserCollectArticleEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<UserCollectArticleEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<UserCollectArticleEntity>> entity) {
                        if (isMore) {
                            // A short page (for example 6 of 10) ends load-more; a full page of 10
                            // leaves it on.
                            if (entity.getData().size() < pagesize) {
                                userCollectSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userCollectSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            if (entity.getData().size() < pagesize) {
                                userCollectSl.finishRefreshWithNoMoreData();
                                if (entity.getData().size() == 0) {
                                    // Only a fully empty first page gets this view. Its button
                                    // sends "changeSelectTab" with value 0 through rxManager and
                                    // finishes the host, cast to BaseNewActivity.
                                    adapter.setEmptyView(ViewUtil.getButtonEmptyView(mContext, "你尚未收藏任何精选文章", R.drawable.img_user_collect_article_empty, "去发现看看", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rxManager.send("changeSelectTab", 0);
                                            ((BaseNewActivity) mContext).finish();
                                        }
                                    }));
                                }
                            } else {
                                // Turns load-more back on in case an earlier refresh had hit the
                                // end.
                                userCollectSl.setNoMoreData(false);
                                userCollectSl.finishRefresh();
                            }
                            // Old rows are dropped only once the new first page has arrived.
                            dataList.clear();
                        }
                        // Set from the page that was actually loaded. After a refresh of page 1 it
                        // becomes 2, and after a load-more of page 3 it becomes 4.
                        pagecount = page + 1;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // pagecount is untouched on failure, so a retry requests the same page. A
                        // failed refresh also shows the error state.
                        if (isMore) {
                            userCollectSl.finishLoadMore();
                        } else {
                            showLoadingError();
                            userCollectSl.finishRefresh();
                        }
                    }
                }));
    }
}
