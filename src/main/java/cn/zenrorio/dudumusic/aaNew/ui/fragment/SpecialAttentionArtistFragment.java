/*
 * Shows the current user's followed artists as a paged, pull-to-refresh list in which each row can
 * be switched through a top-recommend request. findViewById must run before initData, which
 * configures specialAttentionRv. initData must run before setListener, which dereferences adapter.
 * onLazyLoad starts the first fetch. getAttentionArtist and postTopRecommend both register their
 * subscriptions with rxManager, change dataList in place and notify the adapter. dataList is
 * therefore the one piece of state shared by the list, the click handler and both requests.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.SpecialAttentionArtistAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.AttentionArtistEntity;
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

public class SpecialAttentionArtistFragment extends BaseTableFragment {
    private RecyclerView specialAttentionRv;
    private SmartRefreshLayout specialAttentionSl;
    /**
     * Next page number to request. It is reset to 1 on refresh and advanced only after a response
     * arrives, so a failed load is retried with the same page.
     */
    private int pageCount;
    /**
     * Sent to the server as the page size. It is also the threshold for spotting the last page: a
     * response shorter than this stops further loading.
     */
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter. It is cleared, appended to and edited in place rather
     * than replaced, so the adapter keeps reading the same instance.
     */
    private List<AttentionArtistEntity> dataList;
    private SpecialAttentionArtistAdapter adapter;

    /**
     * Created on the first click on a row whose flag is not 0, then reused for every later such
     * click.
     */
    private PromptDialog promptDialog;

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void onLazyLoad() {
        // First load behaves as a refresh: paging restarts at page 1 and the list is replaced.
        getAttentionArtist(false);
    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        adapter = new SpecialAttentionArtistAdapter(dataList);
        specialAttentionRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter takes over specialAttentionRv, so the layout manager is set on it first.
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
                // A flag of 0 sends an add request at once. Any other value means postTopRecommend
                // will send del, so the dialog asks for confirmation first.
                if (dataList.get(position).getIsAppHomeTopCheck() == 0) {
                    postTopRecommend(position);
                } else {
                    if (promptDialog == null) {
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setmTitle("是否取消关注？");
                        promptDialog.setMessage("取消关注后，你将无法在第一时间获取 ta 的最新动向");
                        promptDialog.setButtonText("暂不取消", "是的");
                        // The positive button only closes the dialog. The request is tied to the
                        // negative button below.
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
                // Load more appends the next page, while refresh starts again from page 1 and
                // replaces the rows.
                getAttentionArtist(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAttentionArtist(false);

            }
        });
    }

    /**
     * Fetches one page of followed artists for the user token; isMore chooses between appending
     * and replacing. Example with pageSize 10: a refresh gets 10 items on page 1 and pageCount
     * becomes 2. A load more then gets 4 items on page 2, the footer reports no more data, and
     * pageCount becomes 3.
     */
    private void getAttentionArtist(final boolean isMore) {
        if (!isMore) pageCount = 1;
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getAttentionArtistList(UserInfoUtils.getUserToken(mContext), pageCount, pageSize)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<AttentionArtistEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<AttentionArtistEntity>> listBaseEntity) {
                        if (isMore) {
                            // A page shorter than pageSize is treated as the last one, so further
                            // load more is switched off.
                            if (listBaseEntity.getData().size() < pageSize)
                                specialAttentionSl.finishLoadMoreWithNoMoreData();
                            else specialAttentionSl.finishLoadMore();
                        } else {
                            if (listBaseEntity.getData().size() < pageSize)
                                specialAttentionSl.finishRefreshWithNoMoreData();
                            else {
                                // Clears a no-more-data state left by an earlier short page, so
                                // that load more works again after a full refresh.
                                specialAttentionSl.setNoMoreData(false);
                                specialAttentionSl.finishRefresh();
                            }
                            // The list is cleared only once the response has arrived, so old rows
                            // stay on screen during a refresh and remain if it fails.
                            dataList.clear();
                        }
                        pageCount++;
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the refresh or load indicator is finished; the list and
                        // pageCount are left unchanged.
                        if (isMore) specialAttentionSl.finishLoadMore();
                        else specialAttentionSl.finishRefresh();
                    }
                }));
    }

    /**
     * Builds the request from the row's current flag: 0 gives add, anything else gives del, sent
     * with the row id, type artist and the user token. On result 1 the row's flag is flipped
     * locally and only that row is redrawn. Any other result shows the server's error text.
     */
    private void postTopRecommend(final int position) {

        TopRecommendBody topRecommendBody = new TopRecommendBody();

        if (dataList.get(position).getIsAppHomeTopCheck() == 0) {
            topRecommendBody.setOperate("add");
        } else {
            topRecommendBody.setOperate("del");
        }
        topRecommendBody.set_id(dataList.get(position).get_id());
        topRecommendBody.setType("artist");
        topRecommendBody.setUsertoken(UserInfoUtils.getUserToken(mContext));

        rxManager.add(HttpRetrofit.getPrefixServer()
                .postTopRecommend(topRecommendBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            // Flips the flag as it is at response time: 0 becomes 1 and any other
                            // value becomes 0.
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
                        // Any thrown error leaves the flag unchanged and only shows a toast.
                        BaseUtils.toastErrorShow(mContext, "操作失败，请检查网络后重试");
                    }
                }));
    }


}
