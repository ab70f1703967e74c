/*
 * Runs the confirm-payment screen for a drink order. The static builders pack the cart into a
 * Bundle, and initPassData unpacks it, adds up the total and fills the amount-calculation and
 * coupon request bodies inherited from the base activity. postPayOrderCreation then creates the
 * order on the server and passes the returned id and number to PayOrderManager to start payment.
 * initOrderDetailsRv reads carFoodInfo, so it relies on initPassData having filled it first.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter.DrinkOrderDetailsAdapter;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PayOrderCreationFoodBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 确认支付饮品订单
 */

public class DrinkOrderPayActivity extends BaseOrderDetailActivity {

    /**
     * Created on the first submit and reused after that. The server's order_no, stored on it after
     * a successful create, carries over to later submits even when orderNo is empty.
     */
    private PayOrderCreationFoodBody body;

    private List<OrderCalcProductsBody> products;
    private List<ShopFoodProductEntity> carFoodInfo;
    private DrinkOrderDetailsAdapter adapter;

    /**
     * Same keys as the overload below, but without orderNo, so initPassData reads null for it and
     * postPayOrderCreation leaves order_no untouched.
     */
    public static Bundle getDrinkPayOrderBundle(int orderType, String shopId, List<ShopFoodProductEntity> orderDetailList, String orderDetailTitle, String orderDetailSubtitle, boolean isShowUseMinimum) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("orderType", orderType);
        mBundle.putString("shopId", shopId);
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        mBundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
        mBundle.putString("orderDetailTitle", orderDetailTitle);
        mBundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        mBundle.putBoolean("isShowUseMinimum", isShowUseMinimum);
        return mBundle;
    }

    public static Bundle getDrinkPayOrderBundle(int orderType, String shopId, List<ShopFoodProductEntity> orderDetailList, String orderDetailTitle, String orderDetailSubtitle, boolean isShowUseMinimum, String orderNo) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("orderType", orderType);
        mBundle.putString("shopId", shopId);
        mBundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
        mBundle.putString("orderDetailTitle", orderDetailTitle);
        mBundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        mBundle.putBoolean("isShowUseMinimum", isShowUseMinimum);
        mBundle.putString("orderNo", orderNo);
        return mBundle;
    }

    @Override
    protected void initPassData(Bundle bundle) {
        orderType = bundle.getInt("orderType");
        shopId = bundle.getString("shopId");
        carFoodInfo = new ArrayList<>();
        // Replaces the empty list from the line above. The key must be present, because the loop
        // below iterates the list directly.
        carFoodInfo = bundle.getParcelableArrayList("orderDetailList");
        orderDetailTitle = bundle.getString("orderDetailTitle");
        orderDetailSubtitle = bundle.getString("orderDetailSubtitle");
        isShowUseMinimum = bundle.getBoolean("isShowUseMinimum");
        orderNo = bundle.getString("orderNo");

        orderCalcAmountBody.setOrder_type("ticket");
        products = new ArrayList<>();
        List<OrderCouponProductsBody> couponBody = new ArrayList<>();
        for (ShopFoodProductEntity bodyBean : carFoodInfo) {
            //计算订单总金额
            orderTotalAmount = orderTotalAmount.add(bodyBean.getPrice().multiply(BigDecimal.valueOf(bodyBean.getSelectCount())));

            // The price is sent as a string built from its double value, e.g. 12.5 becomes "12.5".
            OrderCalcProductsBody orderCalcProductsBody = new OrderCalcProductsBody(bodyBean.getPid(),
                    bodyBean.getSelectCount(), "" + bodyBean.getPrice().doubleValue());
            // Gift selections are attached only when the list is non-empty, so products without
            // them leave category_gifts unset.
            if (bodyBean.getSelectList() != null && bodyBean.getSelectList().size() > 0) {
                orderCalcProductsBody.setCategory_gifts(bodyBean.getSelectList());
            }

            orderCalcProductsBody.setRemark(bodyBean.getCustomize());
            products.add(orderCalcProductsBody);

            // The coupon request gets the same pid and count, but the price as a double rather
            // than a string.
            couponBody.add(new OrderCouponProductsBody(bodyBean.getPid(),
                    bodyBean.getSelectCount(), bodyBean.getPrice().doubleValue()));
        }

        orderCalcAmountBody.setOrder_type("goods");
        orderCalcAmountBody.setProducts(products);

        orderCouponBody.setOrder_type("goods");
        orderCouponBody.setProducts(couponBody);
        orderCouponBody.setShop_id(shopId);
    }

    @Override
    protected void initOrderDetailsRv() {
        adapter = new DrinkOrderDetailsAdapter(carFoodInfo);
        adapter.bindToRecyclerView(orderDetailsRv);
    }

    @Override
    protected void postPayOrderCreation() {
        if (body == null)
            body = new PayOrderCreationFoodBody(userToken, shopId, products);

        // Reads the shared static desk number, which onActivityResult may have replaced since the
        // last submit.
        body.setDesk_no(AppConstant.DESK_NUMBER);
        if (!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim()))
            body.setRemark(orderRemarksEt.getText().toString().trim());
        // -1 means no coupon is chosen. Setting null clears a coupon left on the reused body by an
        // earlier attempt.
        if (selectCouponPosition != -1)
            body.setCoupons_id(couponList.get(selectCouponPosition).get_id());
        else
            body.setCoupons_id(null);
        // A paytype is sent only for the "cash" and "minimum" methods; for every other method it
        // is reset to null.
        if (payMethodList.get(selectPayMethodPosition).getKey().equals("cash") || payMethodList.get(selectPayMethodPosition).getKey().equals("minimum"))
            body.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype() + "");
        else
            body.setPaytype(null);
        if (!TextUtils.isEmpty(orderNo))
            body.setOrder_no(orderNo);
        rxManager.add(HttpRetrofit.getPrefixServer()
                .postOrderCreationFood(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new rx.c.c<BaseEntity<PayOrderCreationFoodCallbackEntity>>() {

                    @Override
                    public void call(BaseEntity<PayOrderCreationFoodCallbackEntity> entity) {
                        // Result 1 is success, -2 means the order is already paid and closes the
                        // screen, and anything else shows the server error and dismisses the
                        // loading dialog.
                        if (entity.getResult() == 1) {
                            body.setOrder_no(entity.getData().getOrder_no());
                            PayOrderManager.getInstance()
                                    .initData(rxManager,
                                            DrinkOrderPayActivity.this,
                                            orderType,
                                            entity.getData().getId(),
                                            entity.getData().getOrder_no(),
                                            orderActualPayAmount.doubleValue(),
                                            orderDetailTitle,
                                            carFoodInfo,
                                            DrinkOrderPayActivity.this
                                    );

                            //开始支付
                            if (isMixedPay) {
                                // Mixed payment also passes orderLowPayAmount, which plain
                                // startPay does not take.
                                PayOrderManager.getInstance().startMixedPay(payMethodList.get(selectPayMethodPosition).getKey(), orderLowPayAmount);
                            } else {
                                PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                            }

                            // Asks other subscribers to empty the cart once payment has started,
                            // and only on a successful create.
                            RxEventBus.getDefault().send("clearShoppingCart");
                        } else if (entity.getResult() == -2) {
                            BaseUtils.toastErrorShow(mContext, "订单已支付");
                            finish();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                            loadingDialog.dismiss();
                        }
                    }
                }, new rx.c.c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorToast("订单创建失败");
                    }
                }));
    }

    @Override
    protected String getTCAgentName() {
        return "商品支付";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 carries a "deskNumber" extra. Storing it in AppConstant.DESK_NUMBER
        // makes the next submit send it and updates the table row.
        if (resultCode == 1001) {
            AppConstant.DESK_NUMBER = data.getStringExtra("deskNumber");
            tableNumberSb.setText(AppConstant.DESK_NUMBER, AppConstant.DESK_NUMBER);
        }
    }
}
