package cn.zenrorio.dudumusic.util;

import java.util.List;
import java.util.Locale;

import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.LowPayEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayOrderCreationCallbackEntity;
import cn.zenrorio.dudumusic.entity.PayTicketTypeEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.BaseAccountPayBody;
import cn.zenrorio.dudumusic.http.postBody.LowPayBody;
import cn.zenrorio.dudumusic.http.postBody.OrderPayCompleteBody;
import cn.zenrorio.dudumusic.http.postBody.PayOrderCreationBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * Pays an order the screens have created. A screen first hands the order over with one of the
 * {@code init*PayData} methods (order type, order id and number, amount, what is bought, the
 * callback), then calls {@link #startPay(String)} with the chosen channel key, or
 * {@link #startMixedPay(String, double)} when part of the amount comes from the minimum-consumption
 * balance. Channel keys are the server's pay types as the screens name them: "alipay" (1),
 * "weixin" (2), "account" (3, the user's balance) and "minimum" (minimum-consumption balance).
 * A paid order is reported to the server ({@code /v2/order/payment/complete}) and its result goes to
 * {@link PayOrderCompleteCallBack#payComplete}; anything else ends in
 * {@link PayOrderCompleteCallBack#payError}.
 */
public class PayOrderManager {

    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_WEIXIN = "weixin";
    public static final String PAY_ACCOUNT = "account";
    public static final String PAY_MINIMUM = "minimum";

    /** Order type of a seat booking: its balance payment has its own endpoint. */
    private static final int ORDER_TYPE_SEAT = 8;

    private static PayOrderManager instance;

    private RxManager rxManager;
    private BaseActivity activity;
    private int orderType;
    private String orderId;
    private String orderNo;
    private double orderAmount;
    private String subject;
    private String activityId;
    private String artistId;
    private String remark;
    private PayOrderCompleteCallBack callBack;

    public static synchronized PayOrderManager getInstance() {
        if (instance == null) {
            instance = new PayOrderManager();
        }
        return instance;
    }

    private void init(RxManager rxManager, BaseActivity activity, int orderType, String orderId,
                      String orderNo, double orderAmount, String subject,
                      PayOrderCompleteCallBack callBack) {
        this.rxManager = rxManager;
        this.activity = activity;
        this.orderType = orderType;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.orderAmount = orderAmount;
        this.subject = subject;
        this.callBack = callBack;
        this.activityId = "";
        this.artistId = "";
        this.remark = "";
    }

    /** Drinks/food order. */
    public void initData(RxManager rxManager, BaseActivity activity, int orderType, String orderId,
                         String orderNo, double orderAmount, String subject,
                         List<ShopFoodProductEntity> foods, PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, subject, callBack);
    }

    /** Ticket order. */
    public void initTicketPayData(RxManager rxManager, BaseActivity activity, int orderType,
                                  String orderId, String orderNo, double orderAmount, String subject,
                                  List<PayTicketTypeEntity> tickets, String activityId,
                                  PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, subject, callBack);
        this.activityId = activityId;
    }

    /** Seat booking deposit. */
    public void initSeatPayData(RxManager rxManager, BaseActivity activity, int orderType,
                                String orderId, String orderNo, double orderAmount, String shopName,
                                List<String> goodsNames, PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, shopName, callBack);
    }

    /** Song request order. */
    public void initSongPayData(RxManager rxManager, BaseActivity activity, int orderType,
                                String orderId, String orderNo, double orderAmount, String shopName,
                                String activityId, String artistId, String remark,
                                List<LiveChooseSongEntity> songs, PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, shopName, callBack);
        this.activityId = activityId;
        this.artistId = artistId;
        this.remark = remark;
    }

    /** Reward (tip) for an artist of a show. */
    public void initRewardPayData(RxManager rxManager, BaseActivity activity, int orderType,
                                  String orderId, String orderNo, double orderAmount, String shopName,
                                  String showId, String artistId, String remark,
                                  PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, shopName, callBack);
        this.activityId = showId;
        this.artistId = artistId;
        this.remark = remark;
    }

    /** Balance recharge. */
    public void initRechargePayData(RxManager rxManager, BaseActivity activity, int orderType,
                                    String orderId, String orderNo, double orderAmount,
                                    PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, "", callBack);
    }

    /** VIP / H5 order; the callback url is the page the server notifies, not used by the app. */
    public void initVipPayData(RxManager rxManager, BaseActivity activity, int orderType,
                               String orderId, String orderNo, double orderAmount, String callbackUrl,
                               String subject, PayOrderCompleteCallBack callBack) {
        init(rxManager, activity, orderType, orderId, orderNo, orderAmount, subject, callBack);
    }

    /** Pays the whole amount through one channel. */
    public void startPay(String payChannel) {
        pay(payChannel, orderAmount);
    }

    /**
     * Pays {@code lowPayAmount} from the minimum-consumption balance, then the order's amount (what
     * the screen left after the minimum) through {@code payChannel}.
     */
    public void startMixedPay(String payChannel, double lowPayAmount) {
        double rest = orderAmount;
        LowPayBody body = new LowPayBody();
        body.setOrder_no(orderNo);
        body.setPay_amout(formatAmount(lowPayAmount));
        body.setUsertoken(UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().postLowPay(body)
                .compose(RxSchedulers.<BaseEntity<LowPayEntity>>io_main())
                .subscribe(entity -> {
                    if (entity.getResult() != 1) {
                        payFailed(entity.getError());
                    } else if (rest <= 0) {
                        payFinished();
                    } else {
                        pay(payChannel, rest);
                    }
                }, throwable -> payFailed(throwable.getMessage())));
    }

    private void pay(String payChannel, double amount) {
        if (payChannel == null) {
            payFailed("请选择支付方式");
            return;
        }
        switch (payChannel) {
            case PAY_ACCOUNT:
                payByAccount(amount);
                break;
            case PAY_MINIMUM:
                payByMinimum(amount);
                break;
            case PAY_ALIPAY:
            case PAY_WEIXIN:
                payBySdk(payChannel, amount);
                break;
            default:
                payFailed("暂不支持该支付方式");
                break;
        }
    }

    private void payByAccount(double amount) {
        BaseAccountPayBody body = new BaseAccountPayBody();
        body.setOid(orderId);
        body.setOprice(formatAmount(amount));
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setActivityid(activityId);
        body.setArtistid(artistId);
        body.setComment(remark);
        Observable<BaseEntity> request = orderType == ORDER_TYPE_SEAT
                ? HttpRetrofit.getPrefixServer().postSeatAccountPay(body)
                : HttpRetrofit.getPrefixServer().postAccountPay(body);
        rxManager.add(request.compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(entity -> {
                    if (entity.getResult() == 1) {
                        payFinished();
                    } else {
                        payFailed(entity.getError());
                    }
                }, throwable -> payFailed(throwable.getMessage())));
    }

    private void payByMinimum(double amount) {
        LowPayBody body = new LowPayBody();
        body.setOrder_no(orderNo);
        body.setPay_amout(formatAmount(amount));
        body.setUsertoken(UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().postLowPay(body)
                .compose(RxSchedulers.<BaseEntity<LowPayEntity>>io_main())
                .subscribe(entity -> {
                    if (entity.getResult() == 1) {
                        payFinished();
                    } else {
                        payFailed(entity.getError());
                    }
                }, throwable -> payFailed(throwable.getMessage())));
    }

    /** Asks the server to sign the order for the channel, then hands it to that channel's SDK. */
    private void payBySdk(String payChannel, double amount) {
        boolean weixin = PAY_WEIXIN.equals(payChannel);
        IWXAPI api = null;
        if (weixin) {
            api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                payFailed("您还未安装微信哦~");
                return;
            }
        }
        final IWXAPI wxApi = api;
        PayOrderCreationBody body = new PayOrderCreationBody(UserInfoUtils.getUserToken(), "", "", amount);
        body.setOrder_no(orderNo);
        body.setPayment_way(payChannel);
        body.setWx(weixin ? "1" : "0");
        rxManager.add(HttpRetrofit.getPrefixServer().postOrderPaySignature(body)
                .compose(RxSchedulers.<BaseEntity<PayOrderCreationCallbackEntity>>io_main())
                .subscribe(entity -> {
                    if (entity.getResult() != 1 || entity.getData() == null) {
                        payFailed(entity.getError());
                    } else if (weixin) {
                        payByWeChat(wxApi, entity.getData());
                    } else {
                        payByAlipay(entity.getData());
                    }
                }, throwable -> payFailed(throwable.getMessage())));
    }

    /** WeChat answers through its pay entry activity; here only the request is sent. */
    private void payByWeChat(IWXAPI api, PayOrderCreationCallbackEntity sign) {
        PayReq req = new PayReq();
        req.appId = sign.getAppid();
        req.partnerId = sign.getPartnerid();
        req.prepayId = sign.getPrepayid();
        req.packageValue = sign.getPackageValue();
        req.nonceStr = sign.getNoncestr();
        req.timeStamp = sign.getTimestamp();
        req.sign = sign.getSign();
        if (!api.sendReq(req)) {
            payFailed("微信支付调起失败");
        }
    }

    /** Alipay's task blocks, so it runs off the main thread; "9000" is Alipay's paid status. */
    private void payByAlipay(PayOrderCreationCallbackEntity sign) {
        rxManager.add(Observable.<Map<String, String>>fromCallable(() -> new PayTask(activity).payV2(sign.getOrder_info(), true))
                .compose(RxSchedulers.<Map<String, String>>io_main())
                .subscribe(result -> {
                    if ("9000".equals(result.get("resultStatus"))) {
                        payFinished();
                    } else {
                        payFailed(result.get("memo"));
                    }
                }, throwable -> payFailed(throwable.getMessage())));
    }

    /** Tells the server the order is paid and hands its answer to the screen. */
    private void payFinished() {
        OrderPayCompleteBody body = new OrderPayCompleteBody();
        body.setOrder_no(orderNo);
        body.setOrder_amount(formatAmount(orderAmount));
        body.setOrder_type(String.valueOf(orderType));
        body.setUsertoken(UserInfoUtils.getUserToken());
        rxManager.add(HttpRetrofit.getPrefixServer().postOrderPayComplete(body)
                .compose(RxSchedulers.<BaseEntity<OrderPayCompleteEntity>>io_main())
                .subscribe(entity -> {
                    if (callBack != null) {
                        callBack.payComplete(entity.getData());
                    }
                }, throwable -> {
                    if (callBack != null) {
                        callBack.payComplete(null);
                    }
                }));
    }

    private void payFailed(String msg) {
        if (callBack != null) {
            callBack.payError(msg == null || msg.isEmpty() ? "支付失败" : msg);
        }
    }

    static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
