/*
 * Runs checkout for a cart of food or drink items on top of BaseOrderDetailActivity. The static
 * bundle builders pack the cart and order details. initPassData unpacks them, sums the
 * pre-discount total, and builds the product lists for the amount-calculation and coupon request
 * bodies. postPayOrderCreation sends the creation request and hands the returned order to
 * PayOrderManager to start payment. The creation body lives in a field, so a later submit reuses
 * it, including the order number saved from an earlier success. A desk number picked on another
 * screen comes back through onActivityResult into AppConstant.DESK_NUMBER, which each submit
 * reads.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.adapter.orderProductsAdapter.DrinkOrderDetailsAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationFoodBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.PayOrderManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DrinkOrderPayActivity extends BaseOrderDetailActivity {
	
	/**
	 * Cart items from the bundle; the same list feeds the totals loop, the details adapter and
	 * PayOrderManager.
	 */
	private List<ShopFoodProductEntity> carFoodInfo;
	private DrinkOrderDetailsAdapter adapter;
	/**
	 * Created on the first submit and reused after that, so fields set by earlier submits stay
	 * unless overwritten.
	 */
	private PayOrderCreationFoodBody body;
	/**
	 * Product lines built once in initPassData; this one list is given to both the
	 * amount-calculation body and the creation body.
	 */
	private List<OrderCalcProductsBody> products;
	
	@Override
	protected String getTCAgentName() {
		return "商品支付";
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected void initPassData(Bundle bundle) {
		orderType = bundle.getInt("orderType");
		shopId = bundle.getString("shopId");
		carFoodInfo = new ArrayList<>();
		// The bundle must carry orderDetailList, since the loop below iterates the result
		// directly.
		carFoodInfo = bundle.getParcelableArrayList("orderDetailList");
		orderDetailTitle = bundle.getString("orderDetailTitle");
		orderDetailSubtitle = bundle.getString("orderDetailSubtitle");
		isShowUseMinimum = bundle.getBoolean("isShowUseMinimum");
		orderCalcAmountBody.setOrder_type("ticket");
		products = new ArrayList<>();
    	List<OrderCouponProductsBody> list = new ArrayList<>();
		for (ShopFoodProductEntity entity : carFoodInfo) {
			// Adds price times count exactly in BigDecimal, onto whatever orderTotalAmount already
			// holds: a price of 12.50 with a count of 2 adds 25.00.
			orderTotalAmount = orderTotalAmount.add(entity.getPrice().multiply(BigDecimal.valueOf(entity.getSelectCount())));
			// The price goes out as a string made from its double, so 12.50 is sent as "12.5".
			OrderCalcProductsBody body = new OrderCalcProductsBody(entity.getPid(), entity.getSelectCount(), entity.getPrice().doubleValue() + "");
			// Gifts are attached only when the selection list is non-empty; otherwise that field
			// is left unset.
			if (entity.getSelectList() != null && entity.getSelectList().size() > 0) body.setCategory_gifts(entity.getSelectList());
			body.setRemark(entity.getCustomize());
			products.add(body);
			// The coupon query gets a parallel line per item, with the name and the price as a
			// double.
			list.add(new OrderCouponProductsBody(entity.getPid(), entity.getName(), entity.getSelectCount(), entity.getPrice().doubleValue()));
		}
		orderCalcAmountBody.setOrder_type("goods");
		orderCalcAmountBody.setProducts(products);
		orderCouponBody.setOrder_type("goods");
		orderCouponBody.setProducts(list);
		orderCouponBody.setShop_id(shopId);
	}
	
	/**
	 * Result code 1001 carries the chosen desk in the deskNumber extra. It is stored globally so
	 * that the next submit sends it as desk_no, and it is shown in tableNumberSb.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            final String deskNumber = data.getStringExtra("deskNumber");
            AppConstant.DESK_NUMBER = deskNumber;
			tableNumberSb.setText(deskNumber, deskNumber);

        }
    }
	
	/**
	 * 初始化订单详情列表
	 */
	@Override
	protected void initOrderDetailsRv() {
		// The adapter shares carFoodInfo, so it shows exactly the items that were totalled.
		adapter = new DrinkOrderDetailsAdapter(carFoodInfo);
		adapter.bindToRecyclerView(orderDetailsRv);
	}
	
	/**
	 * orderDetailList must really be an ArrayList, or the cast throws ClassCastException; the
	 * overload below also passes orderNo, toBePaid and couponsId.
	 */
	public static Bundle getDrinkPayOrderBundle(int orderType, String shopId, List<ShopFoodProductEntity> orderDetailList, String orderDetailTitle,
	                                            String orderDetailSubtitle, boolean isShowUseMinimum) {
		Bundle bundle = new Bundle();
		bundle.putInt("orderType", orderType);
		bundle.putString("shopId", shopId);
		bundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
		bundle.putString("orderDetailTitle", orderDetailTitle);
		bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
		bundle.putBoolean("isShowUseMinimum", isShowUseMinimum);
		return bundle;
	}
	
	public static Bundle getDrinkPayOrderBundle(int orderType, String shopId, List<ShopFoodProductEntity> orderDetailList, String orderDetailTitle,
			String orderDetailSubtitle, boolean isShowUseMinimum, String orderNo, double toBePaid, String couponsId) {
		Bundle bundle = new Bundle();
		bundle.putInt("orderType", orderType);
		bundle.putString("shopId", shopId);
		bundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
		bundle.putString("orderDetailTitle", orderDetailTitle);
		bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
		bundle.putBoolean("isShowUseMinimum", isShowUseMinimum);
		bundle.putString("orderNo", orderNo);
		bundle.putDouble("toBePaid", toBePaid);
		bundle.putString("couponsId", couponsId);
		return bundle;
	}
	
	/**
	 * 子类提交订单方法复写
	 */
	@Override
	protected void postPayOrderCreation() {
		if (body == null) body = new PayOrderCreationFoodBody(userToken, shopId, products);
		// The desk, remark, coupon and paytype fields are reapplied on every submit. A coupon
		// passed in takes priority over one picked on screen, and with neither the coupon is
		// cleared so a reused body drops an earlier choice.
		body.setDesk_no(AppConstant.DESK_NUMBER);
		if (!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim())) body.setRemark(orderRemarksEt.getText().toString().trim());
		//当前选择的优惠券和传递过来的优惠券Id
		if (!TextUtils.isEmpty(couponsId)) body.setCoupons_id(couponsId);
		else if (selectCoupon != null) body.setCoupons_id(selectCoupon.get_id());
		else body.setCoupons_id(null);
		// Paytype is set only for the cash and minimum keys. Other methods send none.
		if (payMethodList.get(selectPayMethodPosition).getKey().equals("cash") || payMethodList.get(selectPayMethodPosition).getKey().equals("minimum")) {
			body.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype() + "");
		} else {
			body.setPaytype(null);
		}
		// An order number passed in through the bundle is sent; otherwise the body keeps any
		// number saved by an earlier successful response.
		if (!TextUtils.isEmpty(orderNo)) body.setOrder_no(orderNo);
		// io_main runs the request off the main thread and delivers the result on it; the
		// subscription is tracked in rxManager.
		rxManager.add(HttpRetrofit.getPrefixServer()
				.postOrderCreationFood(body)
				.compose(RxSchedulers.io_main())
				.subscribe(new Consumer<BaseEntity<PayOrderCreationFoodCallbackEntity>>() {
					@Override
					public void accept(BaseEntity<PayOrderCreationFoodCallbackEntity> entity) {
						// Result 1 starts payment, -2 means already paid and closes the screen,
						// and any other result shows the server error and hides the loading
						// dialog.
						if (entity.getResult() == 1) {
							// Saved into the reused body so a repeat submit refers to this same
							// order.
							body.setOrder_no(entity.getData().getOrder_no());
							//初始化支付相关类
							PayOrderManager.getInstance().initData(rxManager, DrinkOrderPayActivity.this, orderType, entity.getData().getId(), entity.getData().getOrder_no(),
									orderActualPayAmount.doubleValue(), orderDetailTitle, carFoodInfo, DrinkOrderPayActivity.this);
							//开始支付
							if (isMixedPay) PayOrderManager.getInstance().startMixedPay(payMethodList.get(selectPayMethodPosition).getKey(), orderLowPayAmount.doubleValue());
							else PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
							// Broadcast right after payment is started, without waiting for the
							// payment outcome.
							RxEventBus.getDefault().send("clearShoppingCart");
						} else if (entity.getResult() == -2) {
							BaseUtils.toastErrorShow(mContext, "订单已支付");
							finish();
						} else {
							BaseUtils.toastErrorShow(mContext, entity.getError());
							loadingDialog.dismiss();
						}
					}
				}, new Consumer<Throwable>() {
					@Override public void accept(Throwable e) {
						showErrorToast("订单创建失败");
					}
				}));
	}
}
