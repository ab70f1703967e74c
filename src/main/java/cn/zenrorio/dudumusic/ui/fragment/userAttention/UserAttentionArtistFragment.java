/*
 * Lists the artists the user follows, ten per page, with pull-to-refresh and load-more. onLazyLoad
 * shows the loading state and requests page 1, and the refresh layout's listener calls the same
 * getUserAttentionArtist with isMore false for a refresh and true for load-more. Each success adds
 * the page to dataList, which a refresh clears first, and advances pagecount so the next load-more
 * asks for the following page. Tapping a row opens that artist's home page.
 */
package cn.zenrorio.dudumusic.ui.fragment.userAttention;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.userAttention.UserAttentionArtistAdapter;
import cn.zenrorio.dudumusic.entity.AttentionArtistEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserAttentionArtistFragment extends BaseTableFragment {

    private SmartRefreshLayout userAttentionSl;
    private RecyclerView userAttentionRv;
    private List<AttentionArtistEntity> dataList;
    private UserAttentionArtistAdapter adapter;

    /**
     * 1-based number of the next page to request. A refresh requests page 1, and the number is
     * set only after a successful response.
     */
    private int pagecount;
    /**
     * Sent with every request and also used as the threshold: a page with fewer items than this
     * tells the refresh layout there is no more data.
     */
    private int pagesize = 10;

    @Override
    protected void findViewById() {
        userAttentionSl = mContentView.findViewById(R.id.user_attention_sl);
        userAttentionRv = mContentView.findViewById(R.id.user_attention_rv);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The layout manager and adapter are set here, before setListener attaches its click and
        // refresh listeners to them.
        adapter = new UserAttentionArtistAdapter(dataList);
        userAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(userAttentionRv);
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        getUserAttentionArtist(false);
    }

    //获取关注的艺人
    private void getUserAttentionArtist(boolean isMore) {
        // A refresh always requests page 1, and load-more requests pagecount. For example, a
        // refresh returning 10 artists sets pagecount to 2; a load-more then requests page 2, and
        // if it returns 4 the layout is told there is no more data and pagecount becomes 3. A
        // failed request leaves pagecount unchanged, so retrying asks for the same page.
        final int page = isMore ? pagecount : 1;
        rxManager.add(HttpRetrofit.getPrefixServer().getAttentionArtistList(UserInfoUtils.getUserToken(), page, pagesize)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AttentionArtistEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AttentionArtistEntity>> entity) {
                        if (isMore) {
                            if (entity.getData().size() < pagesize) {
                                userAttentionSl.finishLoadMoreWithNoMoreData();
                            } else {
                                userAttentionSl.finishLoadMore();
                            }
                        } else {
                            showLoadingComplete();
                            // On a refresh, a short page ends with no-more-data, and an empty page
                            // also installs the empty text view. A full page clears any earlier
                            // no-more-data flag so load-more works again.
                            if (entity.getData().size() < pagesize) {
                                userAttentionSl.finishRefreshWithNoMoreData();
                                if (entity.getData().size() == 0) {
                                    adapter.setEmptyView(ViewUtil.getEmptyTextView(mContext, "你谁也没关注"));
                                }
                            } else {
                                userAttentionSl.setNoMoreData(false);
                                userAttentionSl.finishRefresh();
                            }
                            // The list is cleared only once the response arrives, so old rows stay
                            // visible during the refresh and a failed refresh keeps them.
                            dataList.clear();
                        }
                        pagecount = page + 1;
                        dataList.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed load-more only stops its spinner, while a failed refresh or
                        // first load also shows the loading error state.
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
    protected void setListener() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, because this list has no header.
                JumpPageManager.jumpToArtistHomePage(mContext, dataList.get(position).get_id());
            }
        });

        userAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionArtist(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserAttentionArtist(false);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_attention;
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }
}
