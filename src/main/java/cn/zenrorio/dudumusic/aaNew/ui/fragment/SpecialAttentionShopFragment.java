/*
 * Shows the current user's followed shops as a paged, pull-to-refresh list in which each row can
 * be switched through a top-recommend request of type shop. findViewById must run before initData,
 * which configures specialAttentionRv. initData must run before setListener, which dereferences
 * adapter. onLazyLoad starts the first fetch. The fetch and the toggle request both register with
 * rxManager and edit dataList in place before notifying the adapter. dataList is therefore the
 * state shared by the rows, the click handler and both requests.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.SpecialAttentionShopAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionShopEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TopRecommendBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class SpecialAttentionShopFragment extends BaseTableFragment {
    private RecyclerView specialAttentionRv;
    private SmartRefreshLayout specialAttentionSl;
    /**
     * Page number for the next request. It is reset to 1 by a refresh and incremented only after a
     * response, so a failed load asks for the same page again.
     */
    private int pageCount;
    /**
     * Sent as the page size and used as the last-page test: fewer items than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Owned by the adapter as its data and changed in place only, never reassigned after initData.
     */
    private List<AttentionShopEntity> dataList;
    private SpecialAttentionShopAdapter adapter;

    /**
     * Built on the first click on a row whose flag is not 0, then shown again for later such
     * clicks.
     */
    private PromptDialog promptDialog;

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void onLazyLoad() {
        // The first load uses the refresh path: page 1 replaces the list.
        getAttentionArtist(false);
    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new SpecialAttentionShopAdapter(dataList);
        specialAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding needs specialAttentionRv already configured, which is why the layout manager is
        // set just above.
        adapter.bindToRecyclerView(specialAttentionRv);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmen_special_attention;
    }

    @Override
    protected void findViewById() {
        specialAttentionSl = mContentView.findViewById(R.id.special_attention_sl);
        specialAttentionRv = mContentView.findViewById(R.id.special_attention_rv);

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A flag of 0 posts an add request immediately. A non-zero flag leads to a del
                // request, so it goes through the confirmation dialog.
                if (dataList.get(position).getIsAppHomeTopCheck() == 0) {
                    postTopRecommend(position);
                } else {
                    if (promptDialog == null) {
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("是否取消关注？");
                        promptDialog.setMessage("取消关注后，你将无法在第一时间获取这个现场的最新动向");
                        promptDialog.setButtonText("暂不取消", "是的");
                        // This button just closes the dialog. Only the negative button below sends
                        // the request.
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                    }
                    // The dialog is reused, so the confirm action is bound to the clicked item each time
                    promptDialog.setNegativeClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postTopRecommend(position);
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();

                }
            }
        });

        specialAttentionSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more appends the next page; pull to refresh reloads from page 1.
                getAttentionArtist(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAttentionArtist(false);

            }
        });
    }

    /**
     * Fetches one page of the followed shop list, passing the user token, pageSize and pageCount.
     * isMore picks append or replace. Example with pageSize 10: a refresh returning 10 shops sets
     * pageCount to 2. A following load more returning 3 shops marks no more data and sets
     * pageCount to 3.
     */
    private void getAttentionArtist(final boolean isMore) {
        if (!isMore) pageCount = 1;
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getAttentionShopList(UserInfoUtils.getUserToken(mContext), pageSize, pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<AttentionShopEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<AttentionShopEntity>> listBaseEntity) {
                        if (isMore) {
                            // Fewer than pageSize items means the server has nothing further, so
                            // load more is closed off.
                            if (listBaseEntity.getData().size() < pageSize)
                                specialAttentionSl.finishLoadMoreWithNoMoreData();
                            else specialAttentionSl.finishLoadMore();
                        } else {
                            if (listBaseEntity.getData().size() < pageSize)
                                specialAttentionSl.finishRefreshWithNoMoreData();
                            else {
                                // A full first page undoes any earlier no-more-data state, so load
                                // more becomes available again.
                                specialAttentionSl.setNoMoreData(false);
                                specialAttentionSl.finishRefresh();
                            }
                            // Clearing waits for the response, so a failed refresh keeps the
                            // current rows.
                            dataList.clear();
                        }
                        pageCount++;
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only finish the running indicator, with data and paging
                        // untouched.
                        if (isMore) specialAttentionSl.finishLoadMore();
                        else specialAttentionSl.finishRefresh();
                    }
                }));
    }

    /**
     * Chooses add when the row's flag is 0 and del otherwise, then posts it with the row id, type
     * shop and the user token. A result of 1 toggles the local flag and redraws just that row. Any
     * other result displays the error returned by the server.
     */
    private void postTopRecommend(final int position) {

        TopRecommendBody topRecommendBody = new TopRecommendBody();

        if (dataList.get(position).getIsAppHomeTopCheck() == 0) {
            topRecommendBody.setOperate("add");
        } else {
            topRecommendBody.setOperate("del");
        }
        topRecommendBody.set_id(dataList.get(position).get_id());
        topRecommendBody.setType("shop");
        topRecommendBody.setUsertoken(UserInfoUtils.getUserToken(mContext));

        rxManager.add(HttpRetrofit.getPrefixServer()
                .postTopRecommend(topRecommendBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            // Toggles using the flag's value when the response arrives: 0 turns
                            // into 1, any other value into 0.
                            if (dataList.get(position).getIsAppHomeTopCheck() == 0) {
                                dataList.get(position).setIsAppHomeTopCheck(1);
                            } else {
                                dataList.get(position).setIsAppHomeTopCheck(0);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error only shows a toast; the row's flag keeps its value.
                        BaseUtils.toastErrorShow(mContext, "网络异常，请稍后重试");
                    }
                }));
    }

}
