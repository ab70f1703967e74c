/*
 * Shows the signed-in user's seat booking orders as a paged list and lets the user act on each
 * one. Loading runs through getSeatOrderInfo, which either restarts at page 1 or appends the next
 * page, and sets the refresh layout's finish and no-more-data states. Taps on an item's child
 * views are routed by view id. The bottom button opens a confirm dialog whose confirming handler
 * calls closeOrder, refundOrder or hideOrder, depending on the order status. The pay button either
 * opens a mini program or goes through checkOrder into PayOrderManager, and payComplete and
 * payError then close the shared loading dialog and, on success, reload from page 1.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.SeatOrderAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SeatOrderEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CloseSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.SeatOrderQRCodeDialog;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.common.manager.WeChatManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 功能描述:
 * 我的订座订单
 */
public class SeatOrderActivity extends BaseNewActivity implements  PayOrderCompleteCallBack{

    /**
     * Refresh container whose refresh and load-more callbacks both call getSeatOrderInfo; its
     * finish states are set from the size of each response.
     */
    private SmartRefreshLayout seatOrderSl;
    private RecyclerView seatOrderRv;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference, and item click positions index into it directly.
     */
    private List<SeatOrderEntity> dataList;
    private SeatOrderAdapter adapter;
    /**间隔线**/
    private RecyclerView.ItemDecoration decoration;

    /**
     * Rows requested per page. A response shorter than this marks the list as having no more data:
     * on refresh, 10 rows returned keeps load-more open, while 7 closes it.
     */
    private int pagesize = 10;
    /**
     * Next page number to request. It is reset to 1 on refresh and advanced by one after each
     * successful load, so after a refresh and two load-mores it is 4.
     */
    private int pagecount = 1;

    /**
     * Holds the most recently created confirm dialog. The button handlers read this field when
     * clicked, so they dismiss whichever dialog was created last.
     */
    private PromptDialog promptDialog;

    /**支付时的加载动画**/
    private LoadingDialog loadingDialog;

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

        // Adds an 8 dp bottom gap under every row. It is not attached here; getSeatOrderInfo
        // attaches it when a refresh succeeds.
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = BaseUtils.dp2px(mContext,8);
            }
        };

        // Created once and reused across payments; the pay branch checks isShowing before calling
        // show, so a second tap while it is up does not show it again.
        loadingDialog = new LoadingDialog(mContext);

        // Passes the "bookSeat" key to the notification check; the return value is not used here.
        BaseUtils.isNotificationEnabled(mContext,"bookSeat");
    }

    @Override
    protected void setListener() {
        // The layout manager is set before bindToRecyclerView attaches the adapter, so the list
        // can lay out as soon as rows arrive.
        seatOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(seatOrderRv);
        // Shown by the adapter while dataList holds no rows.
        adapter.setEmptyView(ViewUtil.getEmptyView(mContext,"您还没有订单哦",R.drawable.account_bitmap_null));

        // Pull-down refresh restarts from page 1 and replaces the rows; pull-up load-more appends
        // the page named by pagecount.
        seatOrderSl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSeatOrderInfo(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSeatOrderInfo(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes dataList directly because the adapter was built on this same
                // list.
                final SeatOrderEntity orderEntity = dataList.get(position);

                switch (view.getId()){
                    case R.id.order_bottom_button:
                        //底部按钮点击状态
                        int status = orderEntity.getStatus();
                        // Status chooses the action behind the same bottom button: 0 cancels
                        // through closeOrder, 1 and 2 refund through refundOrder, and every other
                        // value hides through hideOrder.
                        switch (status){
                            case 0:
                                //取消订单按钮
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("取消操作不可恢复");
                                promptDialog.setButtonText("取消","确定");
                                // The positive handler only closes the dialog; the request is sent
                                // from the negative handler below.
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
                                        //关闭订单请求
                                        closeOrder(orderEntity.getOrder_no());
                                    }
                                });

                                promptDialog.show();
                                break;
                            case 1:
                            case 2:
                                //退订按钮
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("退订操作不可恢复");
                                promptDialog.setButtonText("取消","确定");
                                // As in the cancel dialog, the positive handler only dismisses and
                                // the negative one sends the refund.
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
                                        //退订请求
                                        refundOrder(orderEntity.getOrder_no());
                                    }
                                });

                                promptDialog.show();
                                break;
                            default:
                                //隐藏订单按钮
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("隐藏操作不可恢复，未付款订单的优惠券会退回到您的账户");
                                promptDialog.setButtonText("取消","确定");
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });

                                // hideOrder receives the click position so that a successful hide
                                // can drop that row without reloading the list.
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        //隐藏订单按钮
                                        hideOrder(position,orderEntity.getOrder_no());
                                    }
                                });

                                promptDialog.show();
                                break;
                        }
                        break;
                    case R.id.order_pay:

                        // The loading dialog stays up during the check request and the payment
                        // that follows. It is closed by the check error paths, a missing pay
                        // type, payComplete or payError.
                        if(!loadingDialog.isShowing()){
                            loadingDialog.show();
                        }

                        //订座支付,支付类型为 0 时，跳转到小程序进行支付
                        if(orderEntity.getPaytype() == 0){
                            // The mini-program path takes the payment outside this screen, so the
                            // loading dialog shown above is dismissed right away.
                            WeChatManager.openMiniProgram(mContext,orderEntity.getBook_seat_small_id());
                            loadingDialog.dismiss();
                        }else{
                            //检查订单是否可以支付
                            checkOrder(orderEntity);
                        }
                        break;
                    case R.id.seat_order_remarks:
                        //显示二维码
                        SeatOrderQRCodeDialog qrCodeDialog = new SeatOrderQRCodeDialog(mContext,orderEntity.getOrder_code(),orderEntity.getQrcode());
                        qrCodeDialog.show();
                        break;
                    case R.id.shop_info_layout:
                        //跳转页面店铺信息
                        JumpPageManager.jumpToShopHomePage(mContext,orderEntity.getShopid());
                        break;
                    case R.id.shop_map_layout:
                        //跳转到地图
                        JumpPageManager.openMap(mContext,orderEntity.getLocationx(),orderEntity.getLocationy(),orderEntity.getShop_name(),orderEntity.getAddress());
                        break;
                }
            }
        });

    }

    //进入页面读取用户订座订单
    @Override
    protected void processLogic() {
        //获取用户的订座订单
        getSeatOrderInfo(true);
    }

    //获取用户的订座订单
    private void getSeatOrderInfo(final boolean isRefresh){
        // A refresh resets paging before the request so the server is asked for the first page.
        if(isRefresh){
            pagecount = 1;
        }

        // The subscription is added to rxManager, like every request in this class.
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .getUserSeatOrder(SPUtils.getUserToken(mContext),pagesize,pagecount)
                        .compose(RxSchedulers.<BaseEntity<List<SeatOrderEntity>>>io_main())
                        .subscribe(new c<BaseEntity<List<SeatOrderEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<SeatOrderEntity>> listBaseEntity) {
                                // A refresh sets the refresh finish state, reattaches the divider
                                // and clears old rows, while load-more only sets the load-more
                                // finish state; both then append the page.
                                if(isRefresh){
                                    // A full page means more may follow, so setNoMoreData(false)
                                    // reopens load-more after an earlier no-more-data state.
                                    if(listBaseEntity.getData().size()  >= pagesize){
                                        seatOrderSl.finishRefresh();
                                        seatOrderSl.setNoMoreData(false);
                                    }else{
                                        seatOrderSl.finishRefreshWithNoMoreData();
                                    }

                                    // Removing before adding keeps a single copy of the
                                    // decoration; without it each refresh would add another and
                                    // the gap under each row would grow by 8 dp.
                                    if(seatOrderRv.getItemDecorationCount() > 0){
                                        seatOrderRv.removeItemDecoration(decoration);
                                    }
                                    seatOrderRv.addItemDecoration(decoration);

                                    // Cleared only after a response arrives, so old rows stay
                                    // visible while the request runs and remain if it fails.
                                    dataList.clear();
                                }else{
                                    if(listBaseEntity.getData().size()  >= pagesize){
                                        seatOrderSl.finishLoadMore();
                                    }else{
                                        seatOrderSl.finishLoadMoreWithNoMoreData();
                                    }
                                }

                                // Advanced only on success, so a failed load-more asks for the
                                // same page on the next attempt.
                                pagecount ++;
                                dataList.addAll(listBaseEntity.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the spinner that was running is stopped;
                                // pagecount and the rows stay unchanged and no message is shown.
                                if(isRefresh){
                                    seatOrderSl.finishRefresh();
                                }else{
                                    seatOrderSl.finishLoadMore();
                                }
                            }
                        })
        );
    }

    //检查需要支付的订单状态
    private void checkOrder(final SeatOrderEntity orderEntity){
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .postCheckSeatOrder(new CheckSeatOrderBody(orderEntity.getOrder_no(),UserInfoUtils.getUserToken(mContext)))
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // Result 1 means the server allows payment; any other result
                                // closes the loading dialog and shows the server's error, ending
                                // the flow.
                                if(baseEntity.getResult() == 1){
                                    //订单可以支付
                                    List<String> goodsNameList = new ArrayList<>();
                                    goodsNameList.add(orderEntity.getGoods_name());

                                    //初始化支付数据
                                    PayOrderManager.getInstance()
                                            .initSeatPayData(
                                            rxManager,
                                            (BaseNewActivity) mContext,
                                            8,
                                            orderEntity.getOrder_no(),
                                            orderEntity.getOrder_no(),
                                            orderEntity.getDeposit(),
                                            orderEntity.getShop_name(),
                                            goodsNameList,
                                            SeatOrderActivity.this);

                                    //获取支付方式
                                    String orderPayResponseJson = BaseUtils.getStringPayType(orderEntity.getPaytype());
                                    // initSeatPayData above registered this activity as the
                                    // PayOrderCompleteCallBack and relies on mContext being this
                                    // activity for its cast. If the pay type maps to an empty
                                    // string, no payment starts and the loading dialog is closed
                                    // here instead.
                                    if(!TextUtils.isEmpty(orderPayResponseJson)){
                                        PayOrderManager.getInstance().startPay(orderPayResponseJson);
                                    }else{
                                        loadingDialog.dismiss();
                                    }
                                }else {
                                    //发生错误
                                    loadingDialog.dismiss();
                                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                                }

                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed check request closes the loading dialog and shows the
                                // throwable's message.
                                loadingDialog.dismiss();
                                BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                            }
                        })
        );
    }

    //关闭订单
    private void closeOrder(String orderCode){
        // Close, refund and hide all send a CloseSeatOrderBody of order number plus the token from
        // SPUtils; checkOrder instead takes its token from UserInfoUtils.
        CloseSeatOrderBody closeSeatOrderBody = new CloseSeatOrderBody(orderCode,SPUtils.getUserToken(mContext));
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .postCloseSeatOrder(closeSeatOrderBody)
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // After a successful close, the list is reloaded from page 1 so
                                // the row shows its new status. Failures and non-1 results leave
                                // the list as it is and show the error.
                                if(baseEntity.getResult() == 1){
                                    getSeatOrderInfo(true);
                                }else{
                                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                            }
                        })
        );
    }

    //退订
    private void refundOrder(String orderCode){
        // Refund sends the same body as close, only to refundSeatOrder.
        CloseSeatOrderBody closeSeatOrderBody = new CloseSeatOrderBody(orderCode,SPUtils.getUserToken(mContext));
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .refundSeatOrder(closeSeatOrderBody)
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // After a successful refund, the list is reloaded from page 1.
                                // Failures and non-1 results are shown to the user as an error.
                                if(baseEntity.getResult() == 1){
                                    getSeatOrderInfo(true);
                                }else{
                                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext,throwable.getMessage());
                            }
                        })
        );
    }

    //隐藏订座订单
    private void hideOrder(final int position, String orderNo){
        rxManager.add(
                HttpRetrofit.getPrefixServer()
                        .hideOrder(new CloseSeatOrderBody(orderNo,SPUtils.getUserToken(mContext)))
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new c<BaseEntity>() {
                            @Override
                            public void call(BaseEntity baseEntity) {
                                // On success the row is removed in place with adapter.remove,
                                // which also drops it from the shared dataList, and pagecount is
                                // left unchanged. Other results and request errors show nothing.
                                if(baseEntity.getResult() == 1){
                                    adapter.remove(position);
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        })
        );
    }


    @Override
    public void payComplete(OrderPayCompleteEntity orderPayCompleteEntity) {
        //获取用户的订座订单
        this.getSeatOrderInfo(true);
        // A completed payment reloads from page 1 so the paid order shows its new status, then
        // closes the loading dialog kept open since the pay tap.
        loadingDialog.dismiss();
    }

    @Override
    public void payError(String errorString) {
        // The dialog is closed on every error, but a toast appears only when the message is
        // non-empty.
        loadingDialog.dismiss();
        if(!TextUtils.isEmpty(errorString)){
            BaseUtils.toastErrorShow(mContext,errorString);
        }
    }
}
