/*
 * Fills in the ticket-specific parts of the order screen provided by BaseOrderDetailActivity. It
 * builds the launch Bundle, turns the single passed ticket type into amount and coupon request
 * bodies, and shows that ticket in the order list. When the order is submitted, two requests run
 * in a row: checkTicket confirms the ticket can still be bought, then postCreateTicketOrder
 * creates the order. The returned id and oid are handed to PayOrderManager, which starts either a
 * mixed payment or a single-method payment. Base-class state such as orderCalcAmountBody,
 * selectCouponPosition and payMethodList is read here as the user left it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter.TicketOrderProductsAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.p;
import rx.g_2;

/**
 * @Title: TicketPayActivity
 * @Description: 购票支付界面
 */
public class TicketPayActivity extends BaseOrderDetailActivity {

    private TicketOrderProductsAdapter adapter;
    /**
     * Holds exactly the one ticket type passed in the Bundle; the submit code reads only index 0.
     */
    private List<PayTicketTypeEntity> ticketList;
    private String activityId;

    /**
     * Created on the first submit and reused afterwards, so an oid set from an earlier create
     * response is still present on the next submit.
     */
    private CreateTicketOrderBody createTicketOrderBody;

    /**
     * Bundle for a new order. It has no orderNo key, so initPassData reads orderNo as null and the
     * create body gets no oid from the Bundle.
     */
    public static Bundle getTicketPayOrderBundle(int orderType, String shopId, PayTicketTypeEntity ticketTypeEntity,
                                                 String orderTitle, String desc, String activityId) {
        Bundle data = new Bundle();
        data.putInt("orderType", orderType);
        data.putString("shopId", shopId);
        data.putParcelable("orderDetailList", ticketTypeEntity);
        data.putString("orderDetailTitle", orderTitle);
        data.putString("orderDetailSubtitle", desc);
        data.putString("activityId", activityId);
        return data;
    }

    /**
     * Same keys plus orderNo, which postPayOrderCreation copies into the create body as oid when
     * it is not empty.
     */
    public static Bundle getTicketPayOrderBundle(int orderType, String shopId, PayTicketTypeEntity ticketTypeEntity,
                                                 String orderTitle, String desc, String activityId, String orderNo) {
        Bundle data = new Bundle();
        data.putInt("orderType", orderType);
        data.putString("shopId", shopId);
        data.putParcelable("orderDetailList", ticketTypeEntity);
        data.putString("orderDetailTitle", orderTitle);
        data.putString("orderDetailSubtitle", desc);
        data.putString("activityId", activityId);
        data.putString("orderNo", orderNo);
        return data;
    }

    @Override
    protected void initPassData(Bundle bundle) {
        orderType = bundle.getInt("orderType");
        shopId = bundle.getString("shopId");
        ticketList = new ArrayList<>();
        // The single entity stored under orderDetailList is wrapped in a list, so the shared loop
        // and the adapter can handle it.
        ticketList.add((PayTicketTypeEntity) bundle.getParcelable("orderDetailList"));
        orderDetailTitle = bundle.getString("orderDetailTitle");
        orderDetailSubtitle = bundle.getString("orderDetailSubtitle");
        // The amount request and the coupon request are both marked with order type ticket and
        // built from the same ticket id, count and price.
        orderCalcAmountBody.setOrder_type("ticket");
        orderNo = bundle.getString("orderNo");
        activityId = bundle.getString("activityId");
        List<OrderCalcProductsBody> orderCalcProductsBodies = new ArrayList<>();
        List<OrderCouponProductsBody> orderCouponProductsBodies = new ArrayList<>();
        for (PayTicketTypeEntity ticketTypeEntity : ticketList) {
            OrderCalcProductsBody orderCalcProductsBody = new OrderCalcProductsBody();
            orderCalcProductsBody.setCount(ticketTypeEntity.getSelectCount());
            orderCalcProductsBody.setPid(ticketTypeEntity.get_id());
            // The amount body takes the price as text built by string concatenation, while the
            // coupon body below takes the raw price value.
            orderCalcProductsBody.setPrice(ticketTypeEntity.getTicketPrice() + "");
            orderCalcProductsBodies.add(orderCalcProductsBody);
            orderCouponProductsBodies.add(new OrderCouponProductsBody(ticketTypeEntity.get_id(),
                    ticketTypeEntity.getSelectCount(), ticketTypeEntity.getTicketPrice()));
        }
        orderCalcAmountBody.setProducts(orderCalcProductsBodies);
        orderCouponBody.setOrder_type("ticket");
        orderCouponBody.setProducts(orderCouponProductsBodies);
        orderCouponBody.setShop_id(shopId);
    }

    @Override
    protected void initOrderDetailsRv() {
        adapter = new TicketOrderProductsAdapter(ticketList);
        adapter.bindToRecyclerView(orderDetailsRv);
    }

    /**
     * 提交订单
     */
    @Override
    protected void postPayOrderCreation() {
        if (createTicketOrderBody == null) {
            createTicketOrderBody = new CreateTicketOrderBody();
        }
        createTicketOrderBody.setActivityid(activityId);
        createTicketOrderBody.setUsertoken(userToken);
        createTicketOrderBody.setShopid(shopId);
        createTicketOrderBody.setProducts(orderCalcAmountBody.getProducts());
        // 使用了优惠券
        if (selectCouponPosition != -1) {
            createTicketOrderBody.setCouponsid(couponList.get(selectCouponPosition).get_id());
        } else {
            createTicketOrderBody.setCouponsid(null);
        }
        // Remarks are trimmed, and blank input sends null content instead of whitespace.
        if (!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim())) {
            createTicketOrderBody.setContent(orderRemarksEt.getText().toString().trim());
        } else {
            createTicketOrderBody.setContent(null);
        }
        // A non-empty orderNo replaces oid. Otherwise any oid left from an earlier create response
        // stays on the body.
        if (!TextUtils.isEmpty(orderNo)) {
            createTicketOrderBody.setOid(orderNo);
        }
        // The stock check uses the first ticket's id and selected count. A result other than 1
        // becomes an error whose message the error handler checks to decide whether to close the
        // screen.
        rxManager.add(HttpRetrofit.getPrefixServer().checkTicket(ticketList.get(0).get_id(), ticketList.get(0).getSelectCount())
                .flatMap(new p<BaseEntity, g_2<BaseEntity<OrderCreateIdEntity>>>() {
                    @Override
                    public g_2<BaseEntity<OrderCreateIdEntity>> call(BaseEntity baseEntity) {
                        if (baseEntity.getResult() == 1) {
                            return HttpRetrofit.getPrefixServer()
                                    .postCreateTicketOrder(createTicketOrderBody);
                        }
                        // This exact text is matched in the error handler below. Changing it here
                        // without changing that check means the screen no longer closes when
                        // tickets are unavailable.
                        return g_2.error(new Throwable("选中的票已不可购买"));
                    }
                })
                .compose(RxSchedulers.<BaseEntity<OrderCreateIdEntity>>io_main())
                .subscribe(new c<BaseEntity<OrderCreateIdEntity>>() {
                    @Override
                    public void call(BaseEntity<OrderCreateIdEntity> orderCreateIdEntityBaseEntity) {
                        // On result 1, the new id and oid are passed to PayOrderManager together
                        // with orderActualPayAmount, the title, the ticket list and activityId.
                        if (orderCreateIdEntityBaseEntity.getResult() == 1) {
                            // 订单号码
                            createTicketOrderBody.setOid(orderCreateIdEntityBaseEntity.getData().getOid());
                            // 支付流
                            OrderCreateIdEntity orderCreateIdEntity = orderCreateIdEntityBaseEntity.getData();
                            PayOrderManager.getInstance().initTicketPayData(rxManager, TicketPayActivity.this, orderType,
                                    orderCreateIdEntity.getId(), orderCreateIdEntity.getOid(),
                                    orderActualPayAmount.doubleValue(), orderDetailTitle,
                                    ticketList, activityId, TicketPayActivity.this);
                            // isMixedPay chooses startMixedPay with orderLowPayAmount, or startPay
                            // with only the method key. Both read the method at
                            // selectPayMethodPosition.
                            if (isMixedPay) {
                                PayOrderManager.getInstance().startMixedPay(((PayMethodEntity) payMethodList.get(selectPayMethodPosition)).getKey(),
                                        orderLowPayAmount);
                            } else {
                                // 开始支付
                                PayOrderManager.getInstance().startPay(((PayMethodEntity) payMethodList.get(selectPayMethodPosition)).getKey());
                            }
                        } else if (orderCreateIdEntityBaseEntity.getResult() == -1) {
                            BaseUtils.toastErrorShow(mContext, "下单失败");
                            loadingDialog.dismiss();
                        } else if (orderCreateIdEntityBaseEntity.getResult() == -2) {
                            BaseUtils.toastErrorShow(mContext, "订单已支付");
                            finish();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error dismisses loadingDialog and shows its message; only the
                        // unavailable-ticket message also finishes the screen.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        if ("选中的票已不可购买".equals(throwable.getMessage())) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "购票支付页";
    }
}
