/*
 * Lists the user's award orders page by page in a pull-to-refresh list and lets the user hide an
 * order. processLogic loads page one. Pull-to-refresh resets to page one and load-more requests
 * the next page; both go through getAwardOrderListData, which shares pagecount, dataList and the
 * adapter. Hiding an order goes through a confirmation dialog and a hide request, and on success
 * reloads page one. findViewById must run before initData, since initData binds the adapter to the
 * RecyclerView it finds.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.AwardOrderAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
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

public class AwardOrderFragment extends BaseNewFragment {

    private RecyclerView rechargeOrderRv;
    private SmartRefreshLayout rechargeOrderSr;
    private RelativeLayout rechargeNullRl;

    /**
     * 1-based index of the last page requested; pagesize is the page length, set to 15 in
     * initData.
     */
    private int pagecount;
    private int pagesize;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AwardOrderEntity> dataList;
    private AwardOrderAdapter adapter;


    private PromptDialog promptDialog;

    @Override
    protected void initData() {
        pagecount = 1;
        pagesize = 15;

        dataList = new ArrayList<>();
        adapter = new AwardOrderAdapter(dataList);
        adapter.bindToRecyclerView(rechargeOrderRv);
    }

    @Override
    protected void findViewById() {
        rechargeOrderRv = (RecyclerView) mContentView.findViewById(R.id.award_order_rv);
        rechargeOrderSr = (SmartRefreshLayout) mContentView.findViewById(R.id.award_order_sr);
        rechargeNullRl = (RelativeLayout) mContentView.findViewById(R.id.award_null_rl);

    }

    @Override
    protected void setListener() {

        rechargeOrderSr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getAwardOrderListData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAwardOrderListData(false);
            }
        });

        rechargeOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        rechargeOrderRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets 12dp of top spacing, later rows get 8dp, and every row gets
                // 12dp on each side.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 8);
                }

                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 12);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.hide_order_tv:
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setMessage("是否隐藏赞赏订单");
                        promptDialog.setButtonText("取消", "确定");
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        // Only this handler hides the order; the other handler just closes the
                        // dialog.
                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                                closeOrder(dataList.get(position).getOid());
                            }
                        });
                        promptDialog.show();
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recharge_appreciate_new;
    }

    @Override
    public void processLogic() {
        getAwardOrderListData(false);
    }

    private void getAwardOrderListData(boolean isMore) {
        // Load-more advances the page; any other call restarts from page 1. For example, after two
        // load-mores pagecount is 3, and a refresh sets it back to 1.
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }

        // The subscription is registered with rxManager, and both callbacks read isMore so they
        // know which mode started the request.
        rxManager.add(HttpRetrofit.getPrefixServer().getAwardOrderListData(UserInfoUtils.getUserToken(mContext), pagecount, pagesize).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<List<AwardOrderEntity>>>() {
            @Override
            public void call(BaseEntity<List<AwardOrderEntity>> baseEntity) {
                if (isMore) {
                    // A short page means the server has nothing further. With pagesize 15, a page
                    // of 7 rows ends loading with no more data, while a full page of 15 keeps
                    // load-more enabled.
                    if (baseEntity.getData().size() < pagesize) {
                        rechargeOrderSr.finishLoadMoreWithNoMoreData();
                    } else {
                        rechargeOrderSr.finishLoadMore();
                    }
                } else {
                    // A refresh replaces the list, so the old rows are cleared before the new page
                    // is appended below.
                    dataList.clear();
                    if (baseEntity.getData().size() > 0) {
                        if (baseEntity.getData().size() < pagesize) {
                            rechargeOrderSr.finishRefreshWithNoMoreData();
                        } else {
                            // Clears any earlier no-more-data state so load-more works again after
                            // a refresh that returned a full page.
                            rechargeOrderSr.setNoMoreData(false);
                            rechargeOrderSr.finishRefresh();
                        }

                        rechargeNullRl.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty-state layout and disables load-more.
                        rechargeOrderSr.finishRefreshWithNoMoreData();
                        rechargeNullRl.setVisibility(View.VISIBLE);
                    }
                }
                dataList.addAll(baseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isMore) {
                    // Rolls back the page advanced for the failed load-more, so the next attempt
                    // requests the same page. For example, pagecount goes from 2 to 3, the call
                    // fails, and it returns to 2.
                    pagecount--;
                    rechargeOrderSr.finishLoadMore();
                } else {
                    rechargeOrderSr.finishRefresh();
                }
            }
        }));
    }

    private void closeOrder(String oid) {
        HttpRetrofit.getPrefixServer().postHideRechargeOrder(new HideOrderBody(oid)).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                // A result of 1 counts as success and reloads from page 1 so the hidden order
                // leaves the list; any other result shows the server's error text.
                if (baseEntity.getResult() == 1) {
                    getAwardOrderListData(false);
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error from the hide request shows a fixed failure toast.
                BaseUtils.toastErrorShow(mContext, "隐藏失败，请重试");
            }
        });
    }
}
