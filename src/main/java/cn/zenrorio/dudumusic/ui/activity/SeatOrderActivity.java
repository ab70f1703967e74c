/*
 * Shows the signed-in user's seat-booking orders as a paged list with pull-to-refresh and
 * load-more, and runs the actions each order row offers. getSeatOrderInfo fetches one page into
 * dataList, the same list the adapter displays, and uses pagecount to track the next page to
 * request. The row's bottom button chooses close, refund or hide from the order status, each
 * behind a confirmation dialog. Paying either opens a WeChat mini program or checks the order on
 * the server and then hands it to PayOrderManager with this activity as the callback. Successful
 * close, refund and payment reload the list from page 1.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.SeatOrderAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckSeatOrderBody;
import cn.zenrorio.dudumusic.http.postBody.CloseSeatOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.SeatOrderQRCodeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.WeChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的包座
 */
public class SeatOrderActivity extends BaseActivity implements PayOrderCompleteCallBack {

    private SmartRefreshLayout seatOrderSl;
    private RecyclerView seatOrderRv;
    /**
     * Shared with the adapter, so it holds every loaded page in order and the click handler can
     * index it by adapter position.
     */
    private List<SeatOrderEntity> dataList;
    private SeatOrderAdapter adapter;
    /**
     * A single instance, so a refresh can remove it by reference before adding it again; each item
     * gets an 8dp bottom gap.
     */
    private RecyclerView.ItemDecoration decoration;
    private LoadingDialog loadingDialog;
    /**
     * Holds only the latest dialog, and its button handlers dismiss through this field, so each
     * click builds a new dialog before wiring the handlers.
     */
    private PromptDialog promptDialog;
    /**
     * Both the requested page size and the test for the last page: a reply with fewer than 10 rows
     * marks that there is no more data.
     */
    private int pagesize = 10;
    /**
     * The next page to request, counted from 1; a refresh resets it and every successful reply
     * advances it.
     */
    private int pagecount = 1;


    @Override
    protected int getLayout() {
        return R.layout.activity_seat_order;
    }

    @Override
    protected void findViewById() {
        seatOrderSl = findViewById(R.id.seat_order_sl);
        seatOrderRv = findViewById(R.id.seat_order_rv);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的订位");
        dataList = new ArrayList<>();
        adapter = new SeatOrderAdapter(dataList);
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext, 8.0F);
            }
        };
        loadingDialog = new LoadingDialog(mContext);
        BaseUtils.isNotificationEnabled(mContext, "bookSeat");
    }

    @Override
    protected void processLogic() {
        getSeatOrderInfo(true);
    }


    @Override
    protected void setListener() {
        seatOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(seatOrderRv);
        adapter.setEmptyView(ViewUtil.getEmptyView(mContext, "您还没有订单哦", R.drawable.account_bitmap_null));
        // Pull-down restarts from page 1, while pull-up appends the page that pagecount names.
        seatOrderSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                getSeatOrderInfo(false);
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                getSeatOrderInfo(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entity is captured here, so the dialog handlers act on the order that was
                // clicked even if they run later.
                SeatOrderEntity orderEntity = dataList.get(position);
                switch (view.getId()) {
                    case R.id.order_bottom_button:
                        int status = orderEntity.getStatus();
                        // Status 0 closes an unpaid order, 1 and 2 refund it, and any other value
                        // only hides the row; all three ask for confirmation first.
                        switch (status) {
                            case 0:
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("取消操作不可恢复");
                                promptDialog.setButtonText("取消", "确定");
                                // In each of these dialogs the positive handler only dismisses,
                                // and the negative handler dismisses and then runs the action.
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        //关闭订单
                                        closeOrder(orderEntity.getOrder_no());
                                    }
                                });
                                promptDialog.show();
                                break;
                            case 1:
                            case 2:
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("退订操作不可恢复");
                                promptDialog.setButtonText("取消", "确定");
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });

                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        //退订
                                        refundOrder(orderEntity.getOrder_no());
                                    }
                                });
                                promptDialog.show();
                                break;
                            default:

                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("隐藏操作不可恢复，未付款订单的优惠券会退回到您的账户");
                                promptDialog.setButtonText("取消", "确定");
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });

                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        //隐藏订单
                                        hideOrder(position, orderEntity.getOrder_no());
                                    }
                                });
                                promptDialog.show();
                                break;
                        }
                        break;
                    case R.id.order_pay:
                        // The loading dialog stays up through the check and payment, and
                        // payComplete, payError or a failure path in checkOrder closes it.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // Pay type 0 hands off to the WeChat mini program and closes the dialog at
                        // once, because no reply comes back to this screen.
                        if (orderEntity.getPaytype() == 0) {
                            WeChatManager.openMiniProgram(mContext, orderEntity.getBook_seat_small_id());
                            loadingDialog.dismiss();
                        } else {
                            checkOrder(orderEntity);
                        }
                        break;
                    case R.id.seat_order_remarks:
                        // Shows the order code and QR code for this order.
                        new SeatOrderQRCodeDialog(mContext, orderEntity.getOrder_code(), orderEntity.getQrcode()).show();
                        break;
                    case R.id.shop_info_layout:
                        JumpPageManager.jumpToShopHomePage(mContext, orderEntity.getShopid());
                        break;
                    case R.id.shop_map_layout:
                        JumpPageManager.openMap(mContext, orderEntity.getLocationx(), orderEntity.getLocationy(), orderEntity.getShop_name(), orderEntity.getAddress());
                        break;
                }
            }
        });
    }

    /**
     * 获取包座订单信息
     *
     * @param isRefresh 是否是下拉刷新
     */
    private void getSeatOrderInfo(boolean isRefresh) {
        // Only a refresh resets paging, so load-more continues from wherever the last successful
        // reply left pagecount.
        if (isRefresh) {
            pagecount = 1;
        }
        // The request is registered with rxManager, and RxSchedulers.io_main runs the callbacks
        // below on the main thread where the views are touched.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserSeatOrder(UserInfoUtils.getUserToken(), pagesize, pagecount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<SeatOrderEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SeatOrderEntity>> baseEntity) {
                        if (isRefresh) {
                            // For example, with pagesize 10 a refresh that returns 10 rows keeps
                            // load-more enabled, and a refresh that returns 7 finishes with no
                            // more data.
                            if (baseEntity.getData().size() >= pagesize) {
                                seatOrderSl.finishRefresh();
                                // A refresh after an earlier "no more data" load must enable
                                // pull-up again.
                                seatOrderSl.setNoMoreData(false);//恢复上拉状态
                            } else {
                                seatOrderSl.finishRefreshWithNoMoreData();
                            }
                            // The decoration is removed before it is added again, so repeated
                            // refreshes never stack extra 8dp gaps.
                            if (seatOrderRv.getItemDecorationCount() > 0) {
                                seatOrderRv.removeItemDecoration(decoration);
                            }
                            seatOrderRv.addItemDecoration(decoration);
                            // Cleared only after a reply arrives, so a failed refresh leaves the
                            // old rows visible.
                            dataList.clear();
                        } else {
                            // A load-more page shorter than pagesize ends paging: 10 rows lets the
                            // user pull again, 3 rows does not.
                            if (baseEntity.getData().size() >= pagesize) {
                                seatOrderSl.finishLoadMore();
                            } else {
                                seatOrderSl.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Advanced even when the page is empty. Trace: refresh sets 1, requests
                        // page 1, then sets 2; the next load-more requests page 2 and sets 3.
                        pagecount++;
                        dataList.addAll(baseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the spinner stops and pagecount is unchanged, so a retry
                        // asks for the same page again.
                        if (isRefresh) {
                            seatOrderSl.finishRefresh();
                        } else {
                            seatOrderSl.finishLoadMore();
                        }
                    }
                }));

    }

    /**
     * 支付之前检查订单
     *
     * @param orderEntity
     */
    private void checkOrder(SeatOrderEntity orderEntity) {
        // Runs only for pay types other than 0, after the loading dialog is already showing.
        rxManager.add(HttpRetrofit.getPrefixServer().postCheckSeatOrder(new CheckSeatOrderBody(orderEntity.getOrder_no(), UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Only a result of 1 goes on to payment; any other result closes the
                        // dialog and shows the server's error text.
                        if (baseEntity.getResult() == 1) {
                            List<String> stringList = new ArrayList<>();
                            stringList.add(orderEntity.getGoods_name());
                            // The goods list holds one entry, this order's goods name. The order
                            // number fills both number arguments, the deposit is the amount, and
                            // this activity receives payComplete or payError.
                            PayOrderManager.getInstance().initSeatPayData(rxManager, (BaseActivity) mContext
                                    , 8,
                                    orderEntity.getOrder_no(),
                                    orderEntity.getOrder_no(),
                                    orderEntity.getDeposit(),
                                    orderEntity.getShop_name(),
                                    stringList,
                                    SeatOrderActivity.this);
                            String stringPayType = BaseUtils.getStringPayType(orderEntity.getPaytype());
                            // When the pay type maps to an empty string, no payment is started
                            // and the loading dialog is closed.
                            if (!TextUtils.isEmpty(stringPayType)) {
                                PayOrderManager.getInstance().startPay(stringPayType);
                            } else {
                                loadingDialog.dismiss();
                            }

                        } else {
                            loadingDialog.dismiss();
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parse failures close the dialog and show the exception
                        // message.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 关闭订单
     *
     * @param order_no
     */
    private void closeOrder(String order_no) {
        // Uses the same body type as refund and hide: order number plus user token.
        CloseSeatOrderBody closeSeatOrderBody = new CloseSeatOrderBody(order_no, UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().postCloseSeatOrder(closeSeatOrderBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Only a successful close triggers a reload from page 1; failures show
                        // the error.
                        if (baseEntity.getResult() == 1) {
                            getSeatOrderInfo(true);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 隐藏订单
     *
     * @param position
     * @param order_no
     */
    private void hideOrder(int position, String order_no) {
        // On success the row is removed locally by its click-time position instead of reloading
        // the list.
        rxManager.add(HttpRetrofit.getPrefixServer().hideOrder(new CloseSeatOrderBody(order_no, UserInfoUtils.getUserToken()))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // A result other than 1 leaves the list as is and shows nothing; only
                        // request errors show a message.
                        if (baseEntity.getResult() == 1) {
                            adapter.remove(position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * 退订订单
     *
     * @param order_no
     */
    private void refundOrder(String order_no) {

        // Unlike hideOrder, a success here reloads the whole list from page 1, which also resets
        // paging.
        CloseSeatOrderBody closeOrderBody = new CloseSeatOrderBody(order_no, UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().refundSeatOrder(closeOrderBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // After a successful refund the list is reloaded from page 1 so the row
                        // shows its new status. A failure shows the error.
                        if (baseEntity.getResult() == 1) {
                            getSeatOrderInfo(true);
                        } else {
                            BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));

    }

    @Override
    public void payComplete(OrderPayCompleteEntity entity) {
        // Reloads from page 1 so the paid order shows its new status, then closes the dialog
        // opened by the pay click.
        getSeatOrderInfo(true);
        loadingDialog.dismiss();
    }

    @Override
    public void payError(String error) {
        loadingDialog.dismiss();
        // The dialog always closes, but a message appears only when the error text is not empty.
        if (!TextUtils.isEmpty(error)) {
            BaseUtils.toastErrorShow(mContext, error);
        }
    }
}
