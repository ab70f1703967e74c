package cn.zenrorio.dudumusic.payment;

import android.app.Activity;

import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.iface.PayCallBack;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays one order of the older payment screens (goods/tickets/songs, recharge, appreciate, occupy
 * screen). initData keeps the order, startPay sends it on the chosen pay type(s), queRenZhifu
 * tells the server which pay types settled the order. The server's answers go to the caller's
 * listener (BALANCE_PAY, PAY_LOW_CONS, PAY_COMPLETE_URL), which goes on from there.
 * Alipay/WeChat/Apple SDK payment is not available in this build: those types answer unpaid
 * through PayCallBack.onPayCallBack.
 */
public class PaymentUtil {

    private static PaymentUtil instance;

    private Activity activity;
    private String orderNo;
    private String showOrder;
    private int orderType;
    private double price;
    private double lowConsPrice;
    private String shopId;
    private String shopName;
    private String payInfo;
    private String couponsId;
    private String couponsPrice;
    private String activityId;
    private String artistId;
    private String comment;
    private NetUtils.NetCallBackListener netCallBackListener;
    private PayCallBack payCallBack;

    public static synchronized PaymentUtil getInstance() {
        if (instance == null) {
            instance = new PaymentUtil();
        }
        return instance;
    }

    /** Shop orders (MainPaymentActivity2): low-cons part, shop and coupon. */
    public void initData(Activity activity, String orderNo, String showOrder, int orderType, double price,
                         double lowConsPrice, String shopId, String shopName, String payInfo, String couponsId,
                         String couponsPrice, NetUtils.NetCallBackListener netCallBackListener, PayCallBack payCallBack) {
        set(activity, orderNo, showOrder, orderType, price, netCallBackListener, payCallBack);
        this.lowConsPrice = lowConsPrice;
        this.shopId = shopId;
        this.shopName = shopName;
        this.payInfo = payInfo;
        this.couponsId = couponsId;
        this.couponsPrice = couponsPrice;
    }

    /** Appreciate / occupy-screen orders: activity, artist and the leave message. */
    public void initData(Activity activity, String orderNo, String showOrder, int orderType, double price,
                         String shopId, String shopName, String payInfo, String activityId, String artistId,
                         String comment, NetUtils.NetCallBackListener netCallBackListener, PayCallBack payCallBack) {
        set(activity, orderNo, showOrder, orderType, price, netCallBackListener, payCallBack);
        this.shopId = shopId;
        this.shopName = shopName;
        this.payInfo = payInfo;
        this.activityId = activityId;
        this.artistId = artistId;
        this.comment = comment;
    }

    /** Recharge orders: no shop, activity or artist. */
    public void initData(Activity activity, String orderNo, String showOrder, int orderType, double price,
                         String shopId, String shopName, String payInfo, String activityId, String artistId,
                         NetUtils.NetCallBackListener netCallBackListener, PayCallBack payCallBack) {
        initData(activity, orderNo, showOrder, orderType, price, shopId, shopName, payInfo, activityId, artistId,
                "", netCallBackListener, payCallBack);
    }

    private void set(Activity activity, String orderNo, String showOrder, int orderType, double price,
                     NetUtils.NetCallBackListener netCallBackListener, PayCallBack payCallBack) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.showOrder = showOrder;
        this.orderType = orderType;
        this.price = price;
        this.netCallBackListener = netCallBackListener;
        this.payCallBack = payCallBack;
        lowConsPrice = 0;
        shopId = shopName = payInfo = couponsId = couponsPrice = activityId = artistId = comment = "";
    }

    public void startPay(int payType) {
        List<Integer> payTypes = new ArrayList<>();
        payTypes.add(payType);
        startPay(payTypes);
    }

    /**
     * The low-cons part is paid first; its answer (PAY_LOW_CONS) makes the caller pay the rest with
     * the normal type.
     */
    public void startPay(List<Integer> payTypes) {
        if (activity == null || payTypes == null || payTypes.isEmpty()) {
            return;
        }
        String userToken = BaseUtil.getUserToken(activity);
        if (payTypes.contains(PayTypeViewManager.PAY_TYPE_LOW_CONS)) {
            HttpImpls.payByLowCons(activity, userToken, orderNo, String.valueOf(lowConsPrice), netCallBackListener);
            return;
        }
        int payType = PayTypeViewManager.getNormalPayType(payTypes);
        switch (payType) {
            case PayTypeViewManager.PAY_TYPE_BALANCE:
                HttpImpls.payByBalance(activity, activity, userToken, orderNo, String.valueOf(price), activityId,
                        artistId, comment, netCallBackListener);
                if (payCallBack != null) {
                    payCallBack.onStartPayComplete();
                }
                break;
            case PayTypeViewManager.PAY_TYPE_SCENE:
                queRenZhifu(payTypes);
                if (payCallBack != null) {
                    payCallBack.onStartPayComplete();
                }
                break;
            default:
                // Alipay, WeChat and Apple pay: no payment SDK in this build, the order stays unpaid.
                if (payCallBack != null) {
                    payCallBack.onPayCallBack(payType, "", "");
                }
                break;
        }
    }

    public void queRenZhifu(List<Integer> payTypes) {
        StringBuilder sb = new StringBuilder();
        for (Integer payType : payTypes) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(payType);
        }
        queRenZhifu(sb.toString());
    }

    /**
     * Tells the server the order is settled, once paid by these pay types ("3" or "5,2"). The
     * request carries the order's number, type and amount; it has no field for the pay types.
     */
    public void queRenZhifu(String payTypes) {
        if (activity == null) {
            return;
        }
        // getPayComplete sends its 4th argument as order_no, its 8th as order_amount and its 9th as order_type.
        HttpImpls.getPayComplete(activity, activity, BaseUtil.getUserToken(activity), orderNo, shopId,
                String.valueOf(price), "", String.valueOf(price), String.valueOf(orderType), netCallBackListener);
    }
}
