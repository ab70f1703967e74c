/*
 * Payment screen for song requests, built on BaseOrderDetailActivity and sharing its inherited
 * order fields (orderNo, couponsId, selectCoupon, payMethodList, orderActualPayAmount,
 * loadingDialog, canChooseSongNumber). Callers pack the chosen songs and order details with
 * getOrderPayOrderBundle. initPassData unpacks them, sums the prices into orderTotalAmount, builds
 * per-song lines for amount calculation, coupon lookup and order creation, and fetches the
 * remaining song quota. When the user pays, postPayOrderCreation first asks the server to check
 * the songs. It creates the order only if that check returns 1, then hands the new order to
 * PayOrderManager.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.adapter.orderProductsAdapter.SongOrderProductsAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.RemainQuntityEntity;
import cn.zenrorio.dudumusic.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.live.SongOrderProductsEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationSongBody;
import cn.zenrorio.dudumusic.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 点歌支付Activity
 */
public class SongOrderPayActivity extends BaseOrderDetailActivity {
    /********* View *********/
    private SongOrderProductsAdapter adapter;

    /********* 数据 *********/
    private List<LiveChooseSongEntity>          chooseSongList;
    /**
     * One amount-calculation line per song, always with quantity 1; it is handed to
     * orderCalcAmountBody.
     */
    private List<OrderCalcProductsBody>         products;
    /**
     * Per-song lines that are sent as the product list when the order is created.
     */
    private List<SongOrderProductsEntity>       songOrderProducts;
    /**
     * Holds the same value as orderDetailTitle; it is passed to each order line and to
     * PayOrderManager.
     */
    private String                              shopName;
    private String                              remarks;
    private String                              activityId;
    /**
     * Sent with the song check that runs before the order is created.
     */
    private List<SongOrderCheckEntity>          checkSongs;
    /**
     * Picks the "vip" or "general" channel for both the check and the order, and picks which quota
     * count getRemainQuantity reads.
     */
    private boolean                             isVip;


    /**
     * The list arguments are cast to ArrayList, so passing any other List implementation throws a
     * ClassCastException.
     */
    public static Bundle getOrderPayOrderBundle(int orderType, String shopId, List<LiveChooseSongEntity> orderDetailList, String orderDetailTitle, String orderDetailSubtitle, List<SongOrderCheckEntity> checkSongs, String remarks, String activityId, boolean isVip) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("shopId", shopId);
        bundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
        bundle.putString("orderDetailTitle", orderDetailTitle);
        bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        bundle.putParcelableArrayList("checkSongs", (ArrayList<? extends Parcelable>) checkSongs);
        bundle.putString("remarks", remarks);
        bundle.putString("activityId", activityId);
        bundle.putBoolean("isVip", isVip);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "点歌支付页";
    }

    @Override
    protected void initOrderDetailsRv() {
        // Relies on chooseSongList already being set from the bundle.
        adapter = new SongOrderProductsAdapter(chooseSongList);
        adapter.bindToRecyclerView(orderDetailsRv);
    }

    @Override
    protected void initPassData(Bundle bundle) {
        orderType = bundle.getInt("orderType");
        shopId = bundle.getString("shopId");
        chooseSongList = bundle.getParcelableArrayList("orderDetailList");
        // The chained assignment sets both shopName and the inherited orderDetailTitle from the
        // same key.
        shopName = orderDetailTitle = bundle.getString("orderDetailTitle");
        orderDetailSubtitle = bundle.getString("orderDetailSubtitle");
        remarks = bundle.getString("remarks");
        activityId = bundle.getString("activityId");
        checkSongs = bundle.getParcelableArrayList("checkSongs");
        isVip = bundle.getBoolean("isVip");

        products = new ArrayList<>();
        List<OrderCouponProductsBody> couponProducts = new ArrayList<>();
        songOrderProducts = new ArrayList<>();
        // With an empty song list, nothing in this loop assigns orderTotalAmount.
        for (int i = 0; i < chooseSongList.size(); i++) {
            LiveChooseSongEntity entity = chooseSongList.get(i);
            // The first song seeds the sum and later songs are added to it. Building each
            // BigDecimal from the price string keeps the decimals exact, so "0.10" plus "0.20"
            // gives 0.30.
            orderTotalAmount = i == 0 ? new BigDecimal(entity.getPrice()) : orderTotalAmount.add(new BigDecimal(entity.getPrice()));
            // The name reads "artist - song". The price is sent as the string form of a double, so
            // "5" becomes "5.0".
            OrderCalcProductsBody body = new OrderCalcProductsBody(entity.getArtistname() + " - " + entity.getName(), 1, "" + Double.parseDouble(entity.getPrice()), entity.getArtistid());
            products.add(body);
            songOrderProducts.add(new SongOrderProductsEntity(entity.getName(), entity.getArtistname(), shopName, entity.getPrice(), entity.getActivityId(), entity.getArtistid()));
            // The coupon lines carry the artist id, the song name, quantity 1 and the price as a
            // double.
            couponProducts.add(new OrderCouponProductsBody(entity.getArtistid(), entity.getName(), 1, Double.parseDouble(entity.getPrice())));
        }

        orderCalcAmountBody.setOrder_type("song");
        orderCalcAmountBody.setProducts(products);

        orderCouponBody.setOrder_type("song");
        orderCouponBody.setProducts(couponProducts);
        orderCouponBody.setShop_id(shopId);

        // Fetches the quota as soon as the data is unpacked, so canChooseSongNumber gets its value
        // early.
        getRemainQuantity();
    }

    @Override
    protected void postPayOrderCreation() {
        PayOrderCreationSongBody body = new PayOrderCreationSongBody();
        // An existing order number is attached only when one is set, so the server gets no empty
        // oid.
        if (!TextUtils.isEmpty(orderNo)) body.setOid(orderNo);
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setShopid(shopId);
        body.setProduct(songOrderProducts);
        body.setOprice("" + orderActualPayAmount.doubleValue());
        if (!TextUtils.isEmpty(remarks)) {
            body.setContent(remarks);
        }
        // A couponsId that is already set wins over the coupon currently selected on the screen.
        if (!TextUtils.isEmpty(couponsId)) {
            //使用优惠券之后
            body.setCouponsid(couponsId);
        } else {
            if (selectCoupon != null)
                body.setCouponsid(selectCoupon.get_id());
        }
        // The payment type goes on the order only for the "cash" payment method.
        if (payMethodList.get(selectPayMethodPosition).getKey().equals("cash")) {
            body.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype());
        }
        body.setChannel(isVip ? "vip" : "general");

        // The song check runs first. flatMap issues the order-creation request only when the check
        // returns 1. Any other result becomes an error carrying the server's message, which the
        // error consumer shows before dismissing the dialog.
        rxManager.add(HttpRetrofit.getPrefixServer().postSongOrderCheck(new SongOrderCheckBody(checkSongs, isVip ? "vip" : "general", UserInfoUtils.getUserToken(), orderNo))
                .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity<PayOrderCreationFoodCallbackEntity>>>() {
                    @Override
                    public ObservableSource<BaseEntity<PayOrderCreationFoodCallbackEntity>> apply(BaseEntity baseEntity) throws Throwable {
                        if (baseEntity.getResult() == 1) {
                            return HttpRetrofit.getPrefixServer().postOrderCreationSong(body);
                        } else {
                            return Observable.error(new Throwable(baseEntity.getError()));
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<PayOrderCreationFoodCallbackEntity>>() {
                    @Override
                    public void accept(BaseEntity<PayOrderCreationFoodCallbackEntity> payOrderCreationFoodCallbackEntityBaseEntity) {
                        // The loading dialog is closed here for every result except 1. On success
                        // it is left open while payment starts.
                        if (payOrderCreationFoodCallbackEntityBaseEntity.getResult() != 1) loadingDialog.dismiss();
                        if (payOrderCreationFoodCallbackEntityBaseEntity.getResult() == 1) {
                            // The new order id is passed twice, as both of PayOrderManager's
                            // order-number arguments.
                            PayOrderManager.getInstance().initSongPayData(rxManager, (BaseActivity) mContext,
                                    1, payOrderCreationFoodCallbackEntityBaseEntity.getData().getOid(),
                                    payOrderCreationFoodCallbackEntityBaseEntity.getData().getOid(),
                                    orderActualPayAmount.doubleValue(),
                                    shopName, activityId, "", remarks, chooseSongList, SongOrderPayActivity.this);
                            PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                            // Refreshes the quota after payment starts, so canChooseSongNumber
                            // reflects the songs just ordered.
                            getRemainQuantity();
                        } else if (payOrderCreationFoodCallbackEntityBaseEntity.getResult() == -1) {
                            //选中的歌曲已不可点
                            BaseUtils.toastErrorShow(mContext, "选中的歌曲已不可点");
                            // A result of -1 means the chosen songs can no longer be requested, so
                            // the screen closes. The other error codes only show a message and
                            // keep it open.
                            finish();
                        } else if (payOrderCreationFoodCallbackEntityBaseEntity.getResult() == -2) {
                            //该订单已支付，请不要重复支付
                            BaseUtils.toastErrorShow(mContext, "该订单已支付，请不要重复支付");
                        } else if (payOrderCreationFoodCallbackEntityBaseEntity.getResult() == -3) {
                            //订单已失效，请重新下单
                            BaseUtils.toastErrorShow(mContext, "订单已失效，请重新下单");
                        } else {
                            BaseUtils.toastErrorShow(mContext, payOrderCreationFoodCallbackEntityBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        loadingDialog.dismiss();
                    }
                }));
    }


    /**
     * 获取剩余可点歌数量
     */
    private void getRemainQuantity() {
        // Reads vip_count or count depending on isVip. If the request fails, the quota falls back
        // to 0.
        rxManager.add(HttpRetrofit.getPrefixServer().getRemainQuantity(shopId, UserInfoUtils.getUserToken()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<RemainQuntityEntity>>() {
            @Override
            public void accept(BaseEntity<RemainQuntityEntity> entity) {
                if (isVip) {
                    canChooseSongNumber = entity.getData().getVip_count();
                } else {
                    canChooseSongNumber = entity.getData().getCount();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                canChooseSongNumber = 0;
            }
        }));
    }

    /**
     * Same as the first overload, and also stores orderNo, toBePaid and couponsId for an order
     * that already exists.
     */
    public static Bundle getOrderPayOrderBundle(int orderType, String shopId, List<LiveChooseSongEntity> orderDetailList, String orderDetailTitle, String orderDetailSubtitle, List<SongOrderCheckEntity> checkSongs, String remarks, String activityId, boolean isVip, String orderNo, double toBePaid, String couponsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putString("shopId", shopId);
        bundle.putParcelableArrayList("orderDetailList", (ArrayList<? extends Parcelable>) orderDetailList);
        bundle.putString("orderDetailTitle", orderDetailTitle);
        bundle.putString("orderDetailSubtitle", orderDetailSubtitle);
        bundle.putParcelableArrayList("checkSongs", (ArrayList<? extends Parcelable>) checkSongs);
        bundle.putString("remarks", remarks);
        bundle.putString("activityId", activityId);
        bundle.putBoolean("isVip", isVip);
        bundle.putString("orderNo", orderNo);
        bundle.putDouble("toBePaid", toBePaid);
        bundle.putString("couponsId", couponsId);
        return bundle;
    }
}
