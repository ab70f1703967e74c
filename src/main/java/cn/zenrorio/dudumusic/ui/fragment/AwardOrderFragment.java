/*
 * Lists the user's award orders in pages of 15, with pull-to-refresh and load-more, and lets the
 * user hide an order. processLogic and the refresh listener call getAwardOrderListData(false),
 * which restarts at page 1 and replaces the rows. Load-more calls it with true, which asks for the
 * next page and appends to the rows. dataList is shared with the adapter, so every change is made
 * to that list in place and followed by notifyDataSetChanged. Hiding an order goes through a
 * confirm dialog, posts the order id and, on success, reloads from page 1.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.AwardOrderAdapter;
import cn.zenrorio.dudumusic.entity.AwardOrderEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.HideOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AwardOrderFragment extends BaseFragment {

    private RecyclerView rechargeOrderRv;
    private SmartRefreshLayout rechargeOrderSr;
    private RelativeLayout rechargeNullRl;

    private List<AwardOrderEntity> dataList;
    private AwardOrderAdapter adapter;
    private PromptDialog promptDialog;
    /**
     * Number of the last page requested, starting at 1. pagesize is both the number of rows asked
     * for per request and the threshold that decides whether more pages exist.
     */
    private int pagecount;
    private int pagesize;

    @Override
    protected void findViewById() {
        rechargeOrderRv = mContentView.findViewById(R.id.award_order_rv);
        rechargeOrderSr = mContentView.findViewById(R.id.award_order_sr);
        rechargeNullRl = mContentView.findViewById(R.id.award_null_rl);
    }

    @Override
    protected void initData() {
        pagecount = 1;
        pagesize = 15;
        dataList = new ArrayList<>();
        // dataList is handed to the adapter and is only ever cleared and filled in place, never
        // reassigned.
        adapter = new AwardOrderAdapter(dataList);
        adapter.bindToRecyclerView(rechargeOrderRv);
    }

    @Override
    public void processLogic() {
        getAwardOrderListData(false);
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
                // The first item gets 15dp of top spacing and every later item 12dp, with 16dp on
                // each side. All values are converted to pixels for the current screen.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = BaseUtils.dp2px(mContext, 15);
                } else {
                    outRect.top = BaseUtils.dp2px(mContext, 12);
                }
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the hide button is handled. Clicks on other child views fall through to
                // default and do nothing.
                switch (view.getId()) {
                    case R.id.hide_order_tv:
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setMessage("是否隐藏赞赏订单");
                        promptDialog.setButtonText("取消", "确定");
                        // The positive handler only closes the dialog. The negative handler closes
                        // it and then hides the order at the tapped position.
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                promptDialog.dismiss();
                            }
                        });

                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                promptDialog.dismiss();
                                // position is the adapter position captured when the button was
                                // tapped, so it indexes dataList directly.
                                closeOrder(dataList.get(position).getOid());
                            }
                        });
                        promptDialog.show();

                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recharge_appreciate_new;
    }


    /**
     * 获取赞赏中心列表
     */
    private void getAwardOrderListData(boolean isMore) {
        // Load-more advances the page before the request is sent, and any other call resets to
        // page 1. For example, after two successful load-mores pagecount is 3, and a refresh sets
        // it back to 1.
        if (isMore) {
            pagecount++;
        } else {
            pagecount = 1;
        }

        // The request carries the user token with the page number and size. Both success branches
        // below read the returned rows through getData().
        rxManager.add(HttpRetrofit.getPrefixServer().getAwardOrderListData(UserInfoUtils.getUserToken(), pagecount, pagesize).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AwardOrderEntity>>>() {
            @Override
            public void accept(BaseEntity<List<AwardOrderEntity>> listBaseEntity) {
                // A short page ends paging. With pagesize 15, a load-more that returns 9 rows
                // calls finishLoadMoreWithNoMoreData, while one that returns 15 rows leaves
                // load-more enabled.
                if (isMore) {
                    if (listBaseEntity.getData().size() < pagesize) {
                        rechargeOrderSr.finishLoadMoreWithNoMoreData();
                    } else {
                        rechargeOrderSr.finishLoadMore();
                    }
                } else {
                    // A refresh drops the old rows before the new first page is appended below.
                    dataList.clear();
                    if (listBaseEntity.getData().size() > 0) {
                        if (listBaseEntity.getData().size() < pagesize) {
                            rechargeOrderSr.finishRefreshWithNoMoreData();
                        } else {
                            // A full first page clears any earlier no-more-data state, so
                            // load-more works again after a refresh.
                            rechargeOrderSr.setNoMoreData(false);
                            rechargeOrderSr.finishRefresh();
                        }
                        rechargeNullRl.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty-state layout and turns load-more
                        // off.
                        rechargeOrderSr.finishRefreshWithNoMoreData();
                        rechargeNullRl.setVisibility(View.VISIBLE);
                    }
                }
                // Both branches end here: a refresh fills the just-cleared list, and a load-more
                // appends after the existing rows.
                dataList.addAll(listBaseEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the spinner is stopped and the list kept. A failed load-more puts
                // pagecount back, so the same page is asked for again.
                if (isMore) {
                    pagecount--;
                    rechargeOrderSr.finishLoadMore();
                } else {
                    rechargeOrderSr.finishRefresh();
                }
            }
        }));
    }

    /**
     * Hides one order on the server. Result 1 reloads the list from page 1, any other result
     * toasts the server's error text, and a network error shows a message.
     */
    private void closeOrder(String oid) {
        HttpRetrofit.getPrefixServer()
                .postHideRechargeOrder(new HideOrderBody(oid))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseResult) {
                        if (baseResult.getResult() == 1) {
                            getAwardOrderListData(false);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseResult.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "隐藏失败，请重试");
                    }
                });
    }
}
