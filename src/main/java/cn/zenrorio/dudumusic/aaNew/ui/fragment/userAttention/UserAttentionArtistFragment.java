/*
 * Lists the artists the current user follows, ten per page, with pull-to-refresh and load-more.
 * onLazyLoad shows the loading state and fetches page 1. Refresh also fetches page 1, while
 * load-more fetches pagecount, the next page recorded after each success. dataList is shared with
 * the adapter and is cleared only when a first-page response arrives. Tapping a row opens that
 * artist's home page.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.userAttention.UserAttentionArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class UserAttentionArtistFragment extends BaseTableFragment {

    private RecyclerView userAttentionRv;
    private SmartRefreshLayout userAttentionSl;
    private UserAttentionArtistAdapter adapter;
    private List<AttentionArtistEntity> dataList;
    /**
     * pagecount holds the next page to request after a success. pagesize is the fixed page length
     * and also decides when there is no more data.
     */
    private int pagecount, pagesize = 10;

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserAttentionArtist(false);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new UserAttentionArtistAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Needs userAttentionRv from findViewById, so findViewById must run before this method.
        adapter.bindToRecyclerView(userAttentionRv);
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
                JumpPageManager.jumpToArtistHomePage(mContext, dataList.get(position).get_id());
            }
        });
        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionArtist(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionArtist(true);
            }
        });
    }

    private void getUserAttentionArtist(boolean isMore) {
        // A refresh always asks for page 1, and load-more asks for pagecount. For example, after
        // the first load pagecount is 2, so a load-more requests page 2 and then sets pagecount to
        // 3.
        final int page = isMore ? pagecount : 1;
        rxManager.add(HttpRetrofit.getPrefixServer().getAttentionArtistList(SPUtils.getUserToken(mContext), page, pagesize).
                compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<List<AttentionArtistEntity>>>() {
            @Override
            public void call(BaseEntity<List<AttentionArtistEntity>> entity) {
                if (isMore) {
                    // A page shorter than pagesize ends paging. With 10 per page, a 7-item page
                    // disables further load-more.
                    if (entity.getData().size() < pagesize) {
                        userAttentionSl.finishLoadMoreWithNoMoreData();
                    } else {
                        userAttentionSl.finishLoadMore();
                    }
                } else {
                    showLoadingComplete();
                    if (entity.getData().size() < pagesize) {
                        userAttentionSl.finishRefreshWithNoMoreData();
                        // An empty first page also installs the empty text view.
                        if (entity.getData().size() == 0) {
                            adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "你谁也没关注"));
                        }
                    } else {
                        // A full first page re-enables load-more after an earlier no-more-data
                        // state.
                        userAttentionSl.setNoMoreData(false);
                        userAttentionSl.finishRefresh();
                    }
                    // Old rows are dropped only on a successful refresh, so a failed refresh keeps
                    // the current list.
                    dataList.clear();
                }
                // pagecount moves only on success, so a failed load-more asks for the same page
                // next time.
                pagecount = page + 1;
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures only end the active refresh or load-more. The loading error state is
                // shown only for first-page requests.
                if (isMore) {
                    userAttentionSl.finishLoadMore();
                }else {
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

    /**
     * These hooks are left empty. Loading is driven by onLazyLoad and the refresh layout.
     */
    @Override
    public void isVisibleToUser(boolean visibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean goneToUser) {

    }

    @Override
    public void processLogic() {

    }
}
