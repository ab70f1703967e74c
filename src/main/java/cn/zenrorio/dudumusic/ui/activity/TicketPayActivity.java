/*
 * Pays for a single ticket type on top of BaseOrderDetailActivity, which owns the shared order
 * state used here. initPassData reads the Bundle built by getTicketPayOrderBundle and turns the
 * ticket into product lists for the amount and coupon requests, and initOrderDetailsRv displays
 * it. When payment starts, postPayOrderCreation fills a reusable create-order body and asks the
 * server whether the selected count can still be bought. It creates the order only if so, then
 * hands the returned ids and amounts to PayOrderManager to start a normal or mixed payment.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.adapter.orderProductsAdapter.TicketOrderProductsAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderCreateIdEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CreateTicketOrderBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.PayOrderManager;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class TicketPayActivity extends BaseOrderDetailActivity {
    private TicketOrderProductsAdapter adapter;
    /**
     * Holds exactly one entry, the Parcelable from the "orderDetailList" extra.
     */
    private List<PayTicketTypeEntity> ticketList;
    private String activityId;
    /**
     * Created on the first payment attempt and then kept, so the oid returned by a successful
     * create is sent again on later attempts.
     */
    private CreateTicketOrderBody createTicketOrderBody;


    @Override
    protected void initOrderDetailsRv() {
        // Relies on ticketList, which initPassData creates, so initPassData must run first.
        adapter = new TicketOrderProductsAdapter(ticketList);
        adapter.bindToRecyclerView(orderDetailsRv);

    }

    @Override
    protected void initPassData(Bundle extras) {
        orderType = extras.getInt("orderType");
        shopId = extras.getString("shopId");
        ticketList = new ArrayList<>();
        // The Parcelable is cast to PayTicketTypeEntity, matching what getTicketPayOrderBundle
        // puts under this key.
        ticketList.add((PayTicketTypeEntity) extras.getParcelable("orderDetailList"));
        orderDetailTitle = extras.getString("orderDetailTitle");
        orderDetailSubtitle = extras.getString("orderDetailSubtitle");
        orderCalcAmountBody.setOrder_type("ticket");
        activityId=extras.getString("activityId");

        List<OrderCalcProductsBody> products = new ArrayList<>();
        List<OrderCouponProductsBody> couponProducts = new ArrayList<>();
        OrderCalcProductsBody orderCalcProductsBody;
        OrderCouponProductsBody orderCouponProductsBody;
        for (PayTicketTypeEntity ticketBean : ticketList) {

            // Each ticket gives one product for the amount request, with id, selected count and
            // price as text. It gives another for the coupon request, with the same id, count and
            // price plus the name.
            orderCalcProductsBody = new OrderCalcProductsBody();
            orderCalcProductsBody.setCount(ticketBean.getSelectCount());
            orderCalcProductsBody.setPid(ticketBean.get_id());
            orderCalcProductsBody.setPrice(ticketBean.getTicketPrice() + "");
            products.add(orderCalcProductsBody);


            orderCouponProductsBody= new OrderCouponProductsBody(ticketBean.get_id(),ticketBean.getName(),ticketBean.getSelectCount(),ticketBean.getTicketPrice());
            couponProducts.add(orderCouponProductsBody);
        }

        orderCalcAmountBody.setProducts(products);
        //请求优惠券参数设置
        orderCouponBody.setOrder_type("ticket");
        // The coupon request is scoped to the ticket order type and to this shop.
        orderCouponBody.setProducts(couponProducts);
        orderCouponBody.setShop_id(shopId);

    }

    @Override
    protected void postPayOrderCreation() {
        // The body is reused on later attempts. Coupon and remark follow the current choice; an
        // oid set on an earlier attempt remains unless it is overwritten.
        if(createTicketOrderBody==null){
            createTicketOrderBody= new CreateTicketOrderBody();
        }
        createTicketOrderBody.setActivityid(activityId);
        createTicketOrderBody.setUsertoken(userToken);
        createTicketOrderBody.setShopid(shopId);
        createTicketOrderBody.setProducts(orderCalcAmountBody.getProducts());
        if(selectCoupon!=null){
            createTicketOrderBody.setCouponsid(selectCoupon.get_id());
        } else {
            createTicketOrderBody.setCouponsid(null);
        }

        // The remark is trimmed, and a blank remark is sent as null rather than as an empty
        // string.
        if(!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim())){
            createTicketOrderBody.setContent(orderRemarksEt.getText().toString().trim());
        } else {
            createTicketOrderBody.setContent(null);
        }
        // An empty orderNo keeps whatever oid the body already has.
        if(!TextUtils.isEmpty(orderNo)){
            createTicketOrderBody.setOid(orderNo);
        }


        // Availability is checked with the first ticket's id and selected count. The create
        // request runs only when that check returns 1.
        rxManager.add(HttpRetrofit.getPrefixServer().checkTicket(ticketList.get(0).get_id(), ticketList.get(0).getSelectCount())
                .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity<OrderCreateIdEntity>>>() {
                    @Override
                    public ObservableSource<BaseEntity<OrderCreateIdEntity>> apply(BaseEntity baseEntity) throws Throwable {
                        if (baseEntity.getResult() == 1) {
                            return HttpRetrofit.getPrefixServer().postCreateTicketOrder(createTicketOrderBody);
                        } else {
                            // The error consumer compares against this same message text to decide
                            // whether to close the screen, so both literals must stay identical.
                            return Observable.error(new Throwable("选中的票已不可购买"));
                        }

                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<OrderCreateIdEntity>>() {
                    @Override
                    public void accept(BaseEntity<OrderCreateIdEntity> OrderCreateIdEntityBaseEntity) {
                        if (OrderCreateIdEntityBaseEntity.getResult() == 1) {
                            // Storing the oid makes a retry on this screen reuse the created
                            // order.
                            createTicketOrderBody.setOid(OrderCreateIdEntityBaseEntity.getData().getOid());
                            OrderCreateIdEntity Beandata = OrderCreateIdEntityBaseEntity.getData();
                            // Hands over the created id and oid, the actual amount as a double,
                            // the title, the ticket list and activity id, and this activity as two
                            // of the arguments.
                            PayOrderManager.getInstance().initTicketPayData(rxManager, TicketPayActivity.this, orderType, Beandata.getId(), Beandata.getOid(), orderActualPayAmount.doubleValue(), orderDetailTitle, ticketList,activityId,TicketPayActivity.this);
                            // Mixed payment also passes orderLowPayAmount. In both branches the
                            // method key comes from the pay method at selectPayMethodPosition.
                            if (isMixedPay) {
                                PayOrderManager.getInstance().startMixedPay(payMethodList.get(selectPayMethodPosition).getKey(), orderLowPayAmount.doubleValue());
                            } else {
                                PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                            }
                        } else if (OrderCreateIdEntityBaseEntity.getResult() == -1) {
                            BaseUtils.toastErrorShow(mContext, OrderCreateIdEntityBaseEntity.getError());
                            loadingDialog.dismiss();
                        } else if (OrderCreateIdEntityBaseEntity.getResult() == -2) {
                            // Result -2 reports the order as already paid, so the screen finishes
                            // instead of allowing another attempt.
                            BaseUtils.toastErrorShow(mContext, "订单已支付");
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        // Only the unavailable-ticket error closes the screen. Other errors keep
                        // it open for another try.
                        if("选中的票已不可购买".equals(throwable.getMessage())){
                            finish();
                        }


                    }
                }));
    }

    /**
     * Builds the extras that initPassData reads, so the key strings must match on both sides.
     */
    public static Bundle getTicketPayOrderBundle(int orderType, String shopId, PayTicketTypeEntity ticketBean, String orderDetailTitle, String orderDetailSubtitle, String activityId) {

        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("shopId", shopId);
        bundle.putParcelable("orderDetailList", ticketBean);
        bundle.putString("orderDetailTitle", orderDetailTitle);
        bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        bundle.putString("activityId", activityId);

        return bundle;
    }
    /**
     * Same extras as the overload above, plus orderNo and the orderLowPayAmount value stored under
     * "toBePaid".
     */
    public static Bundle getTicketPayOrderBundle(int orderType, String shopId, PayTicketTypeEntity ticketBean, String orderDetailTitle, String orderDetailSubtitle, String activityId,String orderNo,double orderLowPayAmount) {

        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("shopId", shopId);
        bundle.putParcelable("orderDetailList", ticketBean);
        bundle.putString("orderDetailTitle", orderDetailTitle);
        bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        bundle.putString("activityId", activityId);
        bundle.putString("orderNo", orderNo);
        bundle.putDouble("toBePaid",orderLowPayAmount);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        // Page name returned to the base class through this override.
        return "购票支付页";
    }
}
