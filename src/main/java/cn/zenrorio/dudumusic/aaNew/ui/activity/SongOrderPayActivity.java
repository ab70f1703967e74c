/*
 * Builds and submits the payment order for a set of chosen songs at one shop. initPassData reads
 * the launch Bundle made by getOrderPayOrderBundle and totals the song prices. It fills the shared
 * price-calculation and coupon request bodies, builds the song product list, and starts an
 * asynchronous fetch of how many songs may still be chosen. postPayOrderCreation first asks the
 * server to check the songs and creates the order only if that check returns result 1. It then
 * passes the new order id to PayOrderManager and starts payment with the selected pay method.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.aaNew.adapter.orderProductsAdapter.SongOrderProductsAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.RemainQuntityEntity;
import cn.zenrorio.dudumusic.aaNew.entity.SongOrderCheckEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.SongOrderProductsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.PayOrderCreationFoodCallbackEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCalcProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.OrderCouponProductsBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.PayOrderCreationSongBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.SongOrderCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseOrderDetailActivity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.p;
import rx.g_2;

/**
 * description ：点歌选择支付页面
 */
public class SongOrderPayActivity extends BaseOrderDetailActivity {


    private SongOrderProductsAdapter adapter;
    /**
     * Song list from the Bundle, used three ways: the order totals, the adapter's rows and the
     * payment data once the order exists.
     */
    private List<LiveChooseSongEntity> chooseSongList;
    private String shopName;
    /**
     * One price-calculation entry per chosen song, each with quantity 1; installed into
     * orderCalcAmountBody by initPassData.
     */
    private List<OrderCalcProductsBody> products;
    private String remarks;//下单备注，可以传null
    private String activityId;//活动id，从上一层级传递得到
    private List<SongOrderCheckEntity> checkSongs;//下单检测歌曲列表，从上一层级传递得到
    private boolean isVip;
    /**
     * Song products sent as the order body's product list, built in step with products.
     */
    private List<SongOrderProductsEntity> songOrderProducts;


    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances or the cast
     * throws ClassCastException; this overload stores no orderNo, so initPassData reads null and
     * no oid is sent.
     */
    public static Bundle getOrderPayOrderBundle(int orderType, String shopId, List<LiveChooseSongEntity> orderDetailList,
                                                String orderDetailTitle, String orderDetailSubtitle, List<SongOrderCheckEntity> checkSongs,
                                                String remarks, String activityId, boolean isVip) {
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


    /**
     * Same keys as the other overload plus orderNo; when it is non-empty, postPayOrderCreation
     * sends it as oid.
     */
    public static Bundle getOrderPayOrderBundle(int orderType, String shopId, List<LiveChooseSongEntity> orderDetailList,
                                                String orderDetailTitle, String orderDetailSubtitle, List<SongOrderCheckEntity> checkSongs,
                                                String remarks, String activityId, boolean isVip, String orderNo) {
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
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "点歌支付页";
    }

    @Override
    protected void initPassData(Bundle bundle) {
        orderType = bundle.getInt("orderType");
        shopId = bundle.getString("shopId");
        chooseSongList = bundle.getParcelableArrayList("orderDetailList");
        // The shop name and the detail title come from the same key, so they always hold the same
        // text.
        shopName = orderDetailTitle = bundle.getString("orderDetailTitle");
        orderDetailSubtitle = bundle.getString("orderDetailSubtitle");
        remarks = bundle.getString("remarks");
        activityId = bundle.getString("activityId");
        checkSongs = bundle.getParcelableArrayList("checkSongs");
        isVip = bundle.getBoolean("isVip");
        orderNo = bundle.getString("orderNo");
        products = new ArrayList<>();
        List<OrderCouponProductsBody> couponProductList = new ArrayList<>();
        songOrderProducts = new ArrayList<>();

        //计算订单总价格
        for (int i = 0; i < chooseSongList.size(); i++) {
            LiveChooseSongEntity entity = chooseSongList.get(i);
            // The first song's price sets the total and each later one is added, for example
            // "12.00" then "8.50" gives 20.50; an empty list leaves orderTotalAmount untouched.
            orderTotalAmount = i == 0 ? new BigDecimal(entity.getPrice()) : orderTotalAmount.add(new BigDecimal(entity.getPrice()));
            // The price is passed through Double.parseDouble, so "12.00" is sent as "12.0", while
            // the song product below keeps the raw string.
            OrderCalcProductsBody calcProductsBody = new OrderCalcProductsBody(entity.getArtistname() + " - " + entity.getName(), 1, (Double.parseDouble(entity.getPrice()) + ""), entity.getArtistid());
            products.add(calcProductsBody);
            //点歌商品
            songOrderProducts.add(new SongOrderProductsEntity(entity.getName(), entity.getArtistname(), shopName, entity.getPrice(), entity.getActivityId(), entity.getArtistid()));
            //计算优惠
            OrderCouponProductsBody orderCouponProductsBody = new OrderCouponProductsBody(entity.getArtistid(), 1, Double.parseDouble(entity.getPrice()));
            couponProductList.add(orderCouponProductsBody);
        }

        // Both the calculation body and the coupon body are tagged "song"; only the coupon body
        // also carries the shop id.
        orderCalcAmountBody.setOrder_type("song");
        orderCalcAmountBody.setProducts(products);

        orderCouponBody.setOrder_type("song");
        orderCouponBody.setProducts(couponProductList);
        orderCouponBody.setShop_id(shopId);

        // Runs asynchronously, so canChooseSongNumber is only set once the server replies.
        getRemainQuantity();
    }


    @Override
    protected void initOrderDetailsRv() {
        // The adapter shows the same list that was totalled, so the rows and the amount match.
        adapter = new SongOrderProductsAdapter(chooseSongList);
        adapter.bindToRecyclerView(orderDetailsRv);
    }


    //生成订单
    @Override
    protected void postPayOrderCreation() {
        final PayOrderCreationSongBody body = new PayOrderCreationSongBody();
        // Sends oid only when the screen was opened with an order number, as with the ten-argument
        // Bundle.
        if (!TextUtils.isEmpty(orderNo)) {
            body.setOid(orderNo);
        }
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setShopid(shopId);
        body.setProduct(songOrderProducts);
        // The amount sent is the actual pay amount, not the raw total, written via doubleValue, so
        // 20.50 becomes "20.5".
        body.setOprice(orderActualPayAmount.doubleValue() + "");
        if (!TextUtils.isEmpty(remarks)) {//如果有备注，设置备注
            body.setContent(remarks);
        }
        // -1 means no coupon is selected; otherwise the selected coupon's id is taken from
        // couponList at that position.
        if (selectCouponPosition != -1) {
            body.setCouponsid(couponList.get(selectCouponPosition).get_id());
        }
        // Only the "cash" method sets a paytype; other methods leave it unset.
        if (payMethodList.get(selectPayMethodPosition).getKey().equals("cash")) {
            body.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype());
        }
        // The same "vip"/"general" channel is given to the song check request below, so the check
        // and the order agree.
        body.setChannel(isVip ? "vip" : "general");


        //先检测点歌，通过后再创建订单
        rxManager.add(HttpRetrofit.getPrefixServer().postSongOrderCheck(new SongOrderCheckBody(checkSongs, isVip ? "vip" : "general", UserInfoUtils.getUserToken(mContext)))
                .flatMap(new p<BaseEntity, g_2<BaseEntity<PayOrderCreationFoodCallbackEntity>>>() {
                    @Override
                    public g_2<BaseEntity<PayOrderCreationFoodCallbackEntity>> call(BaseEntity entity) {
                        // Any result other than 1 becomes an error carrying the server's message,
                        // which skips order creation and goes to the error consumer.
                        if (entity.getResult() == 1) {//点歌检测通过
                            return HttpRetrofit.getPrefixServer().postOrderCreationSong(body);
                        } else {
                            return g_2.error(new Throwable(entity.getError()));
                        }
                    }
                }).compose(RxSchedulers.<BaseEntity<PayOrderCreationFoodCallbackEntity>>io_main())
                .subscribe(new c<BaseEntity<PayOrderCreationFoodCallbackEntity>>() {
                    @Override
                    public void call(BaseEntity<PayOrderCreationFoodCallbackEntity> entity) {
                        // Result 1 hands the new oid to PayOrderManager (passed as both order ids)
                        // with the actual amount, then starts payment with the selected method's
                        // key. Results -1, -2 and -3 each show their own message, and anything
                        // else shows the server error.
                        if (entity.getResult() == 1) {
                            //订单创建成功，开始支付
                            PayOrderManager.getInstance().initSongPayData(rxManager, (BaseNewActivity) mContext, 1,
                                    entity.getData().getOid(), entity.getData().getOid(), orderActualPayAmount.doubleValue(),
                                    shopName, activityId, "", remarks, chooseSongList, SongOrderPayActivity.this);
                            PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                        } else if (entity.getResult() == -1) {
                            //已不可点，返回上一层级
                            BaseUtils.toastErrorShow(mContext, "选中的歌曲已不可点");
                            // Only the "no longer available" case closes the screen; on -2 and -3
                            // the user stays here.
                            SongOrderPayActivity.this.finish();
                        } else if (entity.getResult() == -2) {
                            //已支付，不可重复支付
                            BaseUtils.toastErrorShow(mContext, "该订单已支付，请不要重复支付");
                        } else if (entity.getResult() == -3) {
                            //失效，请重新下单
                            BaseUtils.toastErrorShow(mContext, "订单已失效，请重新下单");
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed song check or a network error both arrive here; the message is
                        // shown and the loading dialog is dismissed.
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        loadingDialog.dismiss();
                    }
                }));
    }


    /**
     * 获取剩余可订歌曲数量
     */
    private void getRemainQuantity() {
        rxManager.add(HttpRetrofit.getPrefixServer().getRemainQuantity(shopId, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.<BaseEntity<RemainQuntityEntity>>io_main())
                .subscribe(new c<BaseEntity<RemainQuntityEntity>>() {
                    @Override
                    public void call(BaseEntity<RemainQuntityEntity> entity) {
                        // VIP orders use the separate VIP quota, for example vip_count 3 versus
                        // count 1.
                        if (isVip) {
                            canChooseSongNumber = entity.getData().getVip_count();
                        } else {
                            canChooseSongNumber = entity.getData().getCount();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request sets the remaining count to 0.
                        canChooseSongNumber = 0;
                    }
                }));
    }
}
