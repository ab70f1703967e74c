/*
 * Drives a checkout screen for several order kinds (goods, songs, tickets and existing orders),
 * selected by orderType and showType read from the launching Intent. initView reads the extras and
 * requests payment types, and initData works out the coupon category and id string, then requests
 * coupons and balance. Every server reply comes back through processNetData, which dispatches on
 * the URL to a handler. Confirming runs a per-type check, then commitPay creates the order, and
 * the order reply sets up PaymentUtil and starts payment. The price fields endPrice,
 * needPayLowConsPrice and needPayLastPrice are shared across these handlers and recomputed by
 * showEndPrice, while canSubmit and setCanClick block repeated submits until a reply, a failure or
 * onResume releases them.
 */
package cn.zenrorio.dudumusic.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PaybackTMoneyEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.PayCompleteNewDialog;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.domain.OrderIdDomain;
import cn.zenrorio.dudumusic.domain.OrderNumberDomain;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.DuCoinEntity;
import cn.zenrorio.dudumusic.payment.entity.LowConsLackEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentAmountEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentBackEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentCompleteEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentCouponsEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.payment.iface.PayCallBack;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MD5;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 结算页面入口
 */
public class MainPaymentActivity2 extends BaseActivity {

    //点击确认按钮
    private TextView btnConfirmPayment;

    //提交禁用标识
    private boolean canSubmit = true;

    //返回按钮
    private ImageView btnBack;

    //顶部块
    private RelativeLayout blockTop;

    //中间块
    private RelativeLayout centerPriceLayout;

    //底部块
    private RelativeLayout priceLayout;

    //中间块中的合计
    private TextView centerPriceNum;

    //中间块中的低消
    private TextView centerLowconNum;

    //支付块
    private ViewGroup blockPayTypeContainer;

    //优惠卷块
    private ViewGroup blockCouponsContainer;

    //商品块
    private ViewGroup blockGoodsContainer;

    //备注块
    private ViewGroup blockRemark;

    private TextView tvDeskNum;
    private TextView tvYourDeskNum;
    private TextView totalPriceText;
    private TextView tvShopName;//商铺名称

    //异常不可点击包装层
    private TextView forbidView;

    //商家位置提示
    private TextView tvShopAddressTip;

    //选择优惠卷提示
    private TextView tvCouponsTip;

    /**
     * Shows the reward estimate from doGetDuCoinCallBack and is hidden when that estimate is 0.
     */
    private TextView tvDuCoin;

    /**
     * Parsed from the pay-complete reply, then handed to PayCompleteNewDialog in getPayBackTMoney
     * on both its success and error paths.
     */
    private OrderPayCompleteEntity orderPayCompleteEntity;

    /**
     * 微信支付统一下单返回
     */
    private Map<String, String> resultunifiedorder;

    private PayReq req;
    private StringBuffer sb;

    /**
     * Reads every launch extra before any request goes out, because updateView and the pay-type
     * request both depend on orderId, orderType and showType.
     */
    @Override
    public void initView() {
        // Static handle to the live instance, cleared in onDestroy; the product-check failure
        // toast uses it as its context.
        mainPaymentActivity = this;
        setContentView(R.layout.activity_main_payment_2_3);

        //初始化视图
        btnConfirmPayment = (TextView) findViewById(R.id.payment_submit_btn);
        btnBack = (ImageView) findViewById(R.id.payment_btn_back);
        blockTop = (RelativeLayout) findViewById(R.id.payment_top_layout);
        centerPriceLayout = (RelativeLayout) findViewById(R.id.payment_price_center);
        priceLayout = (RelativeLayout) findViewById(R.id.payment_price_layout);
        centerPriceNum = (TextView) findViewById(R.id.payment_price_sum_num_center);
        centerLowconNum = (TextView) findViewById(R.id.payment_price_lowcons_center);
        blockPayTypeContainer = (ViewGroup) findViewById(R.id.payment_paytype_container);
        blockCouponsContainer = (ViewGroup) findViewById(R.id.payment_coupons_container);
        blockGoodsContainer = (ViewGroup) findViewById(R.id.payment_goods_container);
        blockRemark = (ViewGroup) findViewById(R.id.payment_remarks_block);
        tvDeskNum = (TextView) findViewById(R.id.payment_desk_num);
        tvYourDeskNum = (TextView) findViewById(R.id.payment_desk_tip);
        totalPriceText = (TextView) findViewById(R.id.payment_price_sum_num);
        tvShopName = (TextView) findViewById(R.id.payment_shop_name);
        tvShopAddressTip = (TextView) findViewById(R.id.payment_shop_address_tip);
        tvCouponsTip = (TextView) findViewById(R.id.payment_coupons_tv_tip);
        tvDuCoin = (TextView) findViewById(R.id.payment_price_ducoin);
        btnChangeDesk = (TextView) findViewById(R.id.payment_change_desk);
        forbidView = (TextView) findViewById(R.id.payment_forbid_click);
        tvLowConsInfo = (TextView) findViewById(R.id.payment_price_lowcons_info);
        tvCouponsPrice = (TextView) findViewById(R.id.payment_price_coupons_info);
        etRemarks = (EditText) findViewById(R.id.payment_remarks_edit);

        // Registers this screen with the application's activity list, so the finishActivity and
        // finishAllActivity calls used later can close it.
        DNApplication.getInstance().addActivity(this);

        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        activityid = intent.getStringExtra("activityid");
        // Copies the activity id into a global that other code can read without this instance.
        Constant.ACTIVITYID = activityid;
        songNameList = intent.getStringExtra("songNameList");
        songsCheckArr = intent.getStringExtra("songsArr");
        payInfoContent = intent.getStringExtra("payinfo");
        songListForOrder = intent.getStringExtra("song");
        songMessage = intent.getStringExtra("content");
        ticketId = intent.getStringExtra("ticketId");
        ticketCount = intent.getIntExtra("ticketCount", 0);
        orderType = intent.getIntExtra("zhifuType", 0);
        state = intent.getIntExtra("state", 0);
        couponsId = intent.getStringExtra("couponsid");
        oid = getIntent().getStringExtra("oid");
        orderId = getIntent().getStringExtra("orderid");
        // Missing extras become "" so that the StringUtil.isEmpty(orderId) checks and the string
        // building below never see null.
        oid = oid == null ? "" : oid;
        orderId = orderId == null ? "" : orderId;
        // dataBaseId starts as orderId and is replaced later by the id from an order-creation
        // reply, or by dingdanhao in commitPay.
        dataBaseId = orderId;
        remark = getIntent().getStringExtra("remark");
        remark = remark == null ? "" : remark;
        showType = getIntent().getIntExtra("showType", -1);
        shopCode = getIntent().getStringExtra("shopCode");
        shopName = intent.getStringExtra("shopName");
        // Unchecked cast of the serialized product list; it stays null if the extra is absent and
        // is later sent with coupon and amount requests.
        paymentProductList = (List<PaymentProductEntity>) intent.getSerializableExtra("products");

        // Falls back to the shop name held in the global Constant when the Intent did not carry
        // one.
        if (StringUtil.isEmpty(shopName)) {
            shopName = Constant.SHOPNAME;
        }
        drinkJumpType = intent.getStringExtra("HOMEPAGE_SCAN_DRINK_KEY");

        zhuohao = intent.getStringExtra("desknums");
        isLowConsShow = getIntent().getBooleanExtra("alowLowConsShow",
                false);

        // Normalises a missing desk value to "" before updateView writes it into the label and
        // ShopHomeNewActivity.
        if (zhuohao == null || zhuohao.length() == 0) {
            zhuohao = "";
        }

        // A missing extra defaults to -1.
        liveStatusCode = getIntent().getIntExtra("liveStatusCode", Integer.parseInt("-1"));
        // dingdanhao is read only for non-zero order types; for orderType 0 it stays null, and
        // commitPay never reaches its dingdanhao branch for that type.
        if (orderType != 0) {
            dingdanhao = intent.getStringExtra("ordernums");
        }

        // The price arrives as text, and an empty or missing value gives 0.0; for example "35.5"
        // becomes 35.5 and text that is not a number would throw.
        totalPrice = StringUtil.isEmpty(intent.getStringExtra("price")) ? 0.0 :
                Double.parseDouble(intent.getStringExtra("price"));

        // Before any coupon or low-consumption split, the post-coupon amount and the amount still
        // to pay both equal the total.
        endPrice = totalPrice;
        needPayLastPrice = endPrice;

        hadPayLowConsPrice = intent.getDoubleExtra("hadPayLowCons", 0.00);
        // New orders (empty orderId) lay out by orderType and existing orders by showType; for
        // example orderId "" with orderType 2 hides the desk and remark views.
        updateView(StringUtil.isEmpty(orderId) ? orderType : showType);

        // The reply to this request is handled by doGetPayTypeCallBack, which creates
        // payTypeViewManager; most confirm and price logic waits for that object.
        HttpImpls.getPayType(this, this, PaymentManager.getOrderTypeForService(
                (StringUtil.isEmpty(orderId) ? orderType : showType)) + "", shopid,
                this);
    }

    /**
     * Types 2 and 3 hide the desk row, the change-desk button and the remarks block, and every
     * other value shows them and publishes the desk value.
     */
    private void updateView(int showType) {

        switch (showType) {

            case 2:
                tvYourDeskNum.setVisibility(View.GONE);
                tvDeskNum.setVisibility(View.GONE);
                btnChangeDesk.setVisibility(View.GONE);
                blockRemark.setVisibility(View.GONE);
                break;

            case 3:
                tvYourDeskNum.setVisibility(View.GONE);
                tvDeskNum.setVisibility(View.GONE);
                btnChangeDesk.setVisibility(View.GONE);
                blockRemark.setVisibility(View.GONE);
                break;

            default:
                tvDeskNum.setText(zhuohao);
                // Publishes the desk value and shop id to ShopHomeNewActivity's static fields so
                // that screen sees the same desk.
                ShopHomeNewActivity.deskNums = zhuohao;

                ShopHomeNewActivity.shopIdForDeskNums = shopid;
                btnChangeDesk.setVisibility(View.VISIBLE);
                blockRemark.setVisibility(View.VISIBLE);
                tvYourDeskNum.setVisibility(View.VISIBLE);
                tvDeskNum.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handed to PaymentUtil.initData on every payment path; onPayCallBack releases the submit lock
     * and closes the loading dialog once a payment finishes either way.
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onStartPayComplete() {
            DialogUtil.getInstance().dismissLoadingDialog();
        }

        @Override
        public void onDirectComplete() {

        }

        @Override
        public void onPayCallBack(int payType, String serviceNumber, String serviceMessage) {
            // Re-enables confirm and pay-type clicks that doConfirmAction locked.
            setCanClick(true);
            DialogUtil.getInstance().dismissLoadingDialog();
        }
    };

    /**
     * Stores the picked coupon in cId only; couponsId adopts it when the amount reply succeeds, so
     * a failed amount request keeps the earlier coupon in use.
     */
    private CouponViewManager.OnCouponClickListener onCouponClickListener = new CouponViewManager.OnCouponClickListener() {

        @Override
        public void onCouponClickListener(String couponId, String couponsPrice) {

            // Ignores clicks until both the coupon and pay-type managers exist, which needs both
            // the coupon and pay-type replies.
            if (couponViewManager == null || payTypeViewManager == null) return;

            //优惠卷记录id
            cId = couponId;

            /**计算优惠券金额*/
            HttpImpls.getProductsAmount(MainPaymentActivity2.this, couponId, couponsOrderType, paymentProductList
                    , MainPaymentActivity2.this);
        }

        // Lets the coupon view read the amount still to pay as it currently stands.
        @Override
        public double getNeedPayLastPrice() {
            return needPayLastPrice;
        }
    };

    /**
     * Sets the coupon category string and the id list for the order type, then starts the coupon
     * and balance requests and draws the goods. Example for orderType 0 with product pids 12 and
     * 15: pids becomes ",12,15" and ids becomes "12,15".
     */
    @Override
    public void initData(Bundle bundle) {

        sb = new StringBuffer();
        MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

        // Goods orders rely on the product list taken from the global at construction; without it
        // the screen shows an error and closes.
        if (orderType == 0) {

            couponsOrderType = "goods";

            couponType = 3;

            if (listProducts == null) {
                ViewUtil.showToast(this, getString(R.string.request_normal_error));
                doFinishAction();
                return;
            }

            for (int i = 0; i < listProducts.size(); i++) {
                pids += "," + listProducts.get(i).getPid();
            }
            // Drops the leading comma the loop adds before each pid.
            ids = pids.substring(1, pids.length());
        } else if (orderType == 1) {

            couponType = 0;
            ids = "";

            etRemarks.setEnabled(false);

            if (showType == 0) {
                couponsOrderType = "goods";
            } else if (showType == 2) {
                couponsOrderType = "ticket";
            } else if (showType == 3) {
                couponsOrderType = "song";
                couponType = 1;
                ids = songNameList;
            }

        } else if (orderType == 2) {
            couponsOrderType = "ticket";
            couponType = 2;
            ids = ticketId;
        } else if (orderType == 3) {
            couponsOrderType = "song";
            couponType = 1;

            ids = songNameList;
        }
        // Strips spaces from the id list, so "a, b" becomes "a,b".
        ids = ids.replace(" ", "");

        /**请求可用优惠券列表*/
        if (orderType == 3) {
            HttpImpls.getCanUseCouponList(this, SPUtils.getUserInfo(this)[0], shopid, couponsOrderType,
                    paymentProductList, this);

        } else if (StringUtil.isEmpty(orderId)) {
            HttpImpls.getCanUseCouponList(this, SPUtils.getUserInfo(this)[0], shopid, couponsOrderType,
                    paymentProductList, this);
        } else {
            /**已有订单时隐藏价格栏*/
            priceLayout.setVisibility(View.GONE);
        }

        // Draws the starting total; if pay types have not arrived yet the low-consumption block is
        // skipped here, and the setLowCons call at the end of this method covers it.
        showEndPrice(totalPrice);

        //获取商品列表
        products = GoodsManager.getProductInfoForUpdate(listProducts);
        initGoodInfo();

        //请求金额余额
        HttpImpls.getBalance(this, SPUtils.getUserInfo(this)[0], this);

        // Registers the overlay that ForbidClickManager.forbidden(true) uses to block the screen
        // while check and order requests are in flight.
        ForbidClickManager.getInstance().setForbidView(forbidView);
        PaymentManager.setLowCons(centerPriceLayout, centerLowconNum, tvLowConsInfo, needPayLowConsPrice,
                hadPayLowConsPrice);
    }

    /**
     * Fills remarks and shop name, then builds the goods block from payInfoContent using the order
     * type that PaymentManager.getRealOrderType derives from orderType, showType and orderId.
     */
    private void initGoodInfo() {

        etRemarks.setText(remark);
        tvShopName.setText(shopName);

        int goodsOrderType = PaymentManager.getRealOrderType(orderType, showType,
                orderId);

        goodsViewManager = new GoodsViewManager(this,
                blockGoodsContainer, PaymentManager.getPaymentUnitList(goodsOrderType,
                payInfoContent), goodsOrderType);
    }

    //桌号修改
    private TextView btnChangeDesk;

    //备注
    private EditText etRemarks;

    //备注内容
    private String remark;

    /**
     * Routes the back, confirm and change-desk buttons to onClick.
     */
    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(this);
        btnConfirmPayment.setOnClickListener(this);
        btnChangeDesk.setOnClickListener(this);
    }

    /**
     * 显示应付金额
     */
    private void showEndPrice(double endPrices) {

        // The low-consumption block is redrawn only once pay types exist.
        if (payTypeViewManager != null) {
            PaymentManager.setLowCons(centerPriceLayout, centerLowconNum, tvLowConsInfo, needPayLowConsPrice,
                    hadPayLowConsPrice);
        }

        if (endPrices > 0.0) {
            // In this branch the argument is not stored in endPrice; callers pass endPrice or the
            // starting total.
            needPayLastPrice = BaseUtil.getDublueByStr(endPrices - needPayLowConsPrice + "");

            totalPriceText.setText("¥" + BaseUtil.removeMantissa(BaseUtil.getDublueByStr(needPayLastPrice +
                    "")));
            centerPriceNum.setText("¥" + BaseUtil.removeMantissa(BaseUtil.getDublueByStr(needPayLastPrice +
                    "")));

        } else {
            endPrice = 0.0;
            needPayLastPrice = endPrice;
            totalPriceText.setText("¥" + 0);
            centerPriceNum.setText("¥" + 0);
        }
    }

    /**
     * Matches the clicked view by identity against the three registered buttons.
     */
    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            doFinishAction();
        } else if (view == btnConfirmPayment) {
            doConfirmAction();
        } else if (view == btnChangeDesk) {
            doChangeDeskAction();
        }
    }

    /**
     * 10013 is the request code used in doChangeDeskAction; only the first result is checked, and
     * a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10013 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GoodsManager.jumpToMipca(this, totalPrice, shopid, payInfoContent, shopCode, shopName, isLowConsShow
                    , paymentProductList);
            overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }
    }

    /**
     * If a scanner screen is already open, this screen closes and the user goes back to it;
     * otherwise the camera permission is checked and the scanner is opened directly or after the
     * permission prompt. ISBACKKEY is set on every path.
     */
    private void doChangeDeskAction() {
        if (DNApplication.getInstance().containActivity(MipcaActivityCapture.class)) {
            Intent it = new Intent();
            it.putExtra("products", (Serializable) paymentProductList);
            finish();
            overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
        } else {
            //有没有照相机权限
            boolean permission = PermissionManager.checkPermission(this,
                    PermissionGroupConstants.PERMS_CAMERA);

            if (!permission) {
                PermissionManager.requestCameraByOrigin(this, 10013);
            } else {
                GoodsManager.jumpToMipca(this, totalPrice, shopid, payInfoContent, shopCode, shopName, isLowConsShow,
                        paymentProductList);
                overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
            }
        }
        Constant.ISBACKKEY = true;
    }

    /**
     * When this screen is reached again with a new Intent, its desknums extra replaces zhuohao and
     * is pushed to the label, the ShopHomeNewActivity static field and a toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zhuohao = intent.getStringExtra("desknums");
        ShopHomeNewActivity.deskNums = zhuohao;
        ViewUtil.showToast(MainPaymentActivity2.this, zhuohao);

        tvDeskNum.setText(zhuohao);
    }

    /**
     * Closes any open scanner screen together with this one, so backing out does not land on the
     * scanner.
     */
    @Override
    public void doFinishAction() {
        DNApplication.getInstance().finishActivity(MipcaActivityCapture.class);
        MainPaymentActivity2.this.finish();
        this.overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
        Constant.ISBACKKEY = true;
    }

    //商品数据结构
    private List<GoodsItemEntity> listProducts = Constant.PRODUCTLIST;

    /**
     * 支付确认
     */
    private void doConfirmAction() {

        /** 1.1.防止快速点击事件 */
        if (!canSubmit) return;
        // Also returns while pay types have not loaded, since every path below calls
        // payTypeViewManager.
        if (ButtonClickUtils.isFastDoubleClick(2000) || payTypeViewManager == null) return;

        // Balance payment cannot proceed until doGetBalanceCallBack has stored the balance.
        if (payTypeViewManager.getNormalPayType() == 3 && balanceEntity == null) {
            ViewUtil.showToast(this, getResources().getString(R.string.no_balance_wait));
            return;
        }

        // isLoadingCoupons turns true only when the runnable posted by setSelectFirstCoupon runs,
        // about 1000 ms after a coupon, pay-type or balance reply; earlier taps return here
        // without any message.
        if (!isLoadingCoupons) return;

        /**1.2.禁止重复提交 */
        setCanClick(false);

        // Publishes the rounded post-coupon amount globally; the ticket branch of commitPay sends
        // this value.
        Constant.PRICE = BaseUtil.getDublueByStr(endPrice + "");

        // Goods orders are checked first and the PRODUCTCHECK_URL reply calls commitPay on
        // success.
        if (orderType == 0) //点餐类型
        {
            ForbidClickManager.getInstance().forbidden(true);
            HttpImpls.getProductCheck(this, mContext, products, this);
        } else if (orderType == 3 || (orderType == 1 &&
                showType == 3)) //点歌类型
        {
            ForbidClickManager.getInstance().forbidden(true);
            // Song orders are checked first and doCheckSongCallBack calls commitPay on success.
            HttpImpls.chooseSongCheck(MainPaymentActivity2.this, this, songsCheckArr, this);
        } else if (orderType == 2 || (orderType == 1 &&
                showType == 2)) //票劵类型
        {
            // Ticket orders are checked first, without the forbid overlay, and
            // doTicketCheckCallBack calls commitPay on success.
            HttpImpls.ticketCheck(MainPaymentActivity2.this, this, ticketId, ticketCount + ""
                    , this);
        } else {
            // Any other combination goes straight to commitPay with no check.
            commitPay();
        }
    }

    /**
     * Creates the order for the matching type, tested in order with orderType or showType, so
     * orderType 1 with showType 0 takes the goods branch. The last branch pays an order that
     * already exists, skipping creation.
     */
    private void commitPay() {

        // Stores the order type and user token in globals before any request.
        Constant.PAYTYPE = orderType;
        Constant.USERTOKEN = SPUtils.getUserInfo(getApplicationContext())[0];

        if (orderType == 0 || showType == 0) {
            ForbidClickManager.getInstance().forbidden(true);
            // Sends trimmed remarks, products, desk, coupon, oid, selected pay types and shop;
            // doNormalMakeOrderCallBack handles the reply.
            HttpImpls.getMakeOrder(this, this, etRemarks.getText().toString(
            ).trim(), products, SPUtils.getUserInfo(MainPaymentActivity2.this)[0], zhuohao,
                    couponsId, oid, payTypeViewManager.getAllPayType(), shopid, this);
        } else if ((orderType == 3 || showType == 3)) {
            ForbidClickManager.getInstance().forbidden(true);
            // The song order sends the rounded post-coupon endPrice, not needPayLastPrice;
            // doCreateSongOrderCallBack handles the reply.
            HttpImpls.setQiangGeOrderV2(MainPaymentActivity2.this, mContext, BaseUtil.removeMantissa(BaseUtil.getDublueByStr
                    (endPrice + "")), SPUtils.getUserInfo(MainPaymentActivity2.this)[0], activityid,
                    songMessage, songListForOrder, shopid, couponsId, oid, payTypeViewManager.getAllPayType(), this);
        } else if (orderType == 2 || showType == 2) {
            ForbidClickManager.getInstance().forbidden(true);

            // The ticket order sends the global ticket product and Constant.PRICE as text; the
            // TICKETSEND_URL branch of processNetData handles the reply.
            HttpImpls.ticketSend(MainPaymentActivity2.this
                    , mContext, SPUtils.getUserInfo(MainPaymentActivity2.this)[0], activityid,
                    shopid, Constant.ticketProduct, couponsId, oid, Constant.PRICE + ""
                    , payTypeViewManager.getAllPayType(), this);
        } else {
            // Reached only with a non-zero orderType, so dingdanhao was read from the Intent; a
            // non-empty value becomes the order id used for payment.
            if (dingdanhao.length() > 0) {
                dataBaseId = dingdanhao;
                Constant.ORDER = dataBaseId;
                showorder = oid;
            }

            /**初始化支付信息*/
            PaymentUtil.getInstance().initData(this, dataBaseId, showorder,
                    PaymentManager.getRealOrderType(orderType,
                            showType, orderId),
                    BaseUtil.getDublueByStr(needPayLastPrice + ""),
                    needPayLowConsPrice, shopid, shopName, payInfoContent, couponsId,
                    couponsPrice, this, payCallBack);

            PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());
        }
    }


    //点餐公共的参数
    private String products = "";
    //下单成功是返回
    private String dataBaseId = "";
    /**
     * A non-empty orderId marks an existing order; it decides between orderType and showType
     * throughout the screen.
     */
    private String orderId = "";
    //显示用的oid
    private String showorder = "";
    //传给服务器的oid
    private String oid = "";
    //点歌留言信息
    private String songMessage;
    //点歌传参数
    private String songListForOrder;
    //活动id
    private String activityid;
    //票券id
    private String ticketId;
    private int ticketCount;//票数
    //店名
    private String shopName;
    //桌号
    private String zhuohao;
    //支付信息
    private String payInfoContent;

    /**
     * 订单类型
     */
    private int orderType;
    /**
     * -1 matches none of the layout or coupon cases.
     */
    private int showType = -1;

    //支付状态
    private int state;

    //总价
    private double totalPrice = 0.00;

    //最终需付金额
    private double needPayLastPrice = 0.00;

    //低消价格
    private double needPayLowConsPrice = 0.00;

    //已付低消金额
    private double hadPayLowConsPrice = 0.00;

    //订单号
    private String dingdanhao;

    //歌曲名称
    private String songNameList;

    //进入结算页面选择中的歌
    private String songsCheckArr;

    private int first_flag = 0;

    //店铺id
    private String shopid;

    //pid字符串
    private String pids = "";

    //ids
    private String ids;

    //进入该页面的方式
    private String drinkJumpType = "";

    //直播状态码
    private int liveStatusCode;
    /**
     * Passed through to the scanner screen along with the shop details.
     */
    private String shopCode;

    //是否显示低消
    private boolean isLowConsShow = false;

    //优惠后金额实体
    private PaymentAmountEntity paymentAmountEntity;

    //优惠卷记录id
    private String couponsId;

    /**
     * The discount from the last successful amount reply, passed to PaymentUtil with couponsId.
     */
    private String couponsPrice;

    //可使用优惠卷列表
    private List<PaymentCouponsEntity> paymentCouponsList;

    //选择的优惠卷 model
    private PaymentCouponsEntity paymentCoupons;

    //是否默认选择第一个优惠券
    private boolean isSelectFirstCoupon = false;

    //优惠卷类型
    private int couponType;

    //优惠卷接口传的订单类型
    private String couponsOrderType = "";

    //点餐商品列表
    private List<PaymentProductEntity> paymentProductList;

    /**
     * Each of these managers is null until its reply arrives, which is why the handlers check them
     * before use.
     */
    private CouponViewManager couponViewManager;
    private PayTypeViewManager payTypeViewManager;
    private GoodsViewManager goodsViewManager;

    private OrderNumberDomain mOrderNumberDomain;

    /**
     * Keeps the pay types from the latest pay-type reply.
     */
    private List<PaytypeEntity> payTypeList;

    private TextView tvLowConsInfo;
    private TextView tvCouponsPrice;

    /**
     * The amount after coupon discount and before the low-consumption split; it is set from the
     * price extra or the amount reply, reduced after a low-consumption payment, and zeroed by
     * showEndPrice when not positive.
     */
    private double endPrice;

    //支付完成返回数据
    private PaymentCompleteEntity paymentCompleteEntity;

    /**
     * 优惠卷ID
     */
    private String cId;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * 余额信息
     */
    private BalanceEntity balanceEntity;

    /**
     * 余额支付成功通知服务器返回值
     */
    private PaymentBackEntity balancePaymentBackEntity;

    /**
     * Set true by the delayed runnable in setSelectFirstCoupon and never reset; doConfirmAction
     * refuses to submit until then.
     */
    private boolean isLoadingCoupons = false;

    /**
     * Runs on each pay-type selection change: recompute the low-consumption part, redraw prices,
     * drop selections that conflict once nothing remains to pay, refresh the balance item and ask
     * the server for the reward estimate.
     */
    private PayTypeViewManager.OnPayTypeClickListener onPayTypeClickListener = new PayTypeViewManager.OnPayTypeClickListener() {


        @Override
        public void onPayTypeClick(List<Integer> payType, PaytypeEntity currentPayType) {
            //低消支付
            if (payType.contains(5) && currentPayType.getPaytype() == 5
                    && payTypeViewManager != null) {

                /*选择了低消支付*/
                tvLowConsInfo.setVisibility(View.VISIBLE);
                centerLowconNum.setVisibility(View.VISIBLE);

                // With pay type 5 picked, the low-consumption part comes from PaymentManager using
                // the amount already paid, endPrice and the manager's low-consumption price, and
                // it becomes needPayLowConsPrice.
                needPayLowConsPrice = PaymentManager.setLowConsByEndPrice(centerPriceLayout, centerLowconNum, tvLowConsInfo,
                        hadPayLowConsPrice, endPrice, payTypeViewManager.getLowConsPrice());
            } else if (!payType.contains(5)) {
                //如果不存在低消去除低消
                tvLowConsInfo.setVisibility(View.GONE);
                centerLowconNum.setVisibility(View.GONE);
                // With pay type 5 absent, passing 0 as the available amount clears the
                // low-consumption part.
                needPayLowConsPrice = PaymentManager.setLowConsByEndPrice(centerPriceLayout, centerLowconNum, tvLowConsInfo,
                        hadPayLowConsPrice, endPrice, 0);
            }

            // Redraws with the new split; for example endPrice 80 fully covered by low consumption
            // gives needPayLastPrice 0, which the checks below test.
            showEndPrice(endPrice);

            /*未选择低消回复普通的支付方式*/
            if (payType.contains(5) && currentPayType.getPaytype() != 5 && currentPayType.getPaytype() != 3 &&
                    payTypeViewManager != null && BaseUtil.getDublueByStr(needPayLastPrice +
                    "") == 0) {
                // When low consumption covers the whole amount and a type other than 3 or 5 is
                // chosen, low consumption is deselected.
                payTypeViewManager.cancelPress(5);
            } else if (payType.contains(5) && currentPayType.getPaytype() == 3 && payTypeViewManager != null && BaseUtil.getDublueByStr(needPayLastPrice + "") == 0) {
                // Choosing type 3 drops low consumption only when the loaded balance covers
                // endPrice.
                if (balanceEntity != null) {
                    if (balanceEntity.getMoney() >= endPrice) {
                        payTypeViewManager.cancelPress(5);
                    }
                }
            } else if (payType.contains(5) && currentPayType.getPaytype() == 5
                    && payTypeViewManager != null && BaseUtil.getDublueByStr(needPayLastPrice + "") == 0) {
                // Choosing type 5 when it covers the whole amount deselects the normal pay type.
                payTypeViewManager.cancelPress(payTypeViewManager.getNormalPayType());
            }

            if (payTypeViewManager != null) {
                payTypeViewManager.refreshBalance(balanceEntity, endPrice);
            }

            // If type 5 was clicked and nothing remains selected, the manager's
            // clickFirstNoBaAndLow picks a fallback type.
            if (currentPayType.getPaytype() == 5 && payTypeViewManager.getPayType().size() == 0) {
                payTypeViewManager.clickFirstNoBaAndLow();
            }

            // Requests the reward estimate: "0" when endPrice is zero or less, otherwise the
            // rounded amount still to pay, plus the selected types; doGetDuCoinCallBack handles
            // the reply.
            HttpImpls.getDuCoinByPrice(MainPaymentActivity2.this, BaseUtil.getUserToken(MainPaymentActivity2.this) ,
                    endPrice <= 0. ? "0" : "" + BaseUtil.removeMantissa(BaseUtil.getDublueByStr(needPayLastPrice + ""))
                    , PaymentManager.getOrderTypeForService((StringUtil.isEmpty(orderId) ? orderType : showType)) + "",
                    payTypeViewManager == null ? "" :  payTypeViewManager.getAllPayType(),  MainPaymentActivity2.this);
        }

        @Override
        public double getNeedPayLastPrice() {
            return needPayLastPrice;
        }

        @Override
        public double getEndPrice() {
            return endPrice;
        }
    };

    /**
     * Some endpoints are matched against the full url and others against the value
     * BaseUtil.getGetUrl derives from it; the first match dispatches to its handler.
     */
    @Override
    public void processNetData(String url, String responseInfo) {
        String getUrl = BaseUtil.getGetUrl(url);

        if (ApiConstant.CAN_USE_ORDER_COUPONS.equals(url)) {
            //获取优惠券列表
            getCanUseCouponsCallBack(responseInfo);
        } else if (ApiConstant.MAKE_ORDER_URL.equals(url)) //创建订单
        {
            // A make-order reply is ignored if pay types never loaded, since payment start needs
            // the selected type.
            if (payTypeViewManager == null) return;
            doNormalMakeOrderCallBack(responseInfo);

        } else if (ApiConstant.QIANGGEORDER_URL_V2.equals(url)) //点歌下单请求
        {
            doCreateSongOrderCallBack(responseInfo);

        } else if (ApiConstant.TICKETSEND_URL.equals(url)) {

            // Result 1 stores the returned ids and starts payment; -1 means the ticket can no
            // longer be bought and closes the screen; -2 means already paid; other codes take no
            // action here.
            try {

                int result = JSONParser.getResult(responseInfo);

                if (result == 1) {

                    OrderIdDomain orderIdDomain = JSONParser.getData(responseInfo,
                            OrderIdDomain.class);

                    // The oid is both shown and sent from now on, and the record id goes to the
                    // global order slot.
                    oid = showorder = orderIdDomain.getOid();
                    dataBaseId = orderIdDomain.getId();
                    Constant.ORDER = dataBaseId;

                    PaymentUtil.getInstance().initData(this, dataBaseId, showorder,
                            PaymentManager.getRealOrderType(orderType, showType,
                                    orderId), BaseUtil.getDublueByStr(needPayLastPrice + ""),
                            needPayLowConsPrice, shopid, shopName, payInfoContent, couponsId,
                            couponsPrice, this, payCallBack);

                    PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());


                } else if (result == -1) {
                    Toast.makeText(mContext, "选中的票已不可购买", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result == -2) {
                    ViewUtil.showToast(mContext, getResources().getString(R.string.had_payed));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (ApiConstant.PRODUCTCHECK_URL.equals(url)) {

            // Result 1 continues to commitPay; -1 or 406 close this screen and the scanner and
            // post bus event 39; 405 rejects mixing low-consumption and normal goods and unlocks
            // the screen.
            try {

                int result = JSONParser.getResult(responseInfo);

                if (result == 1) {
                    commitPay();
                } else if (result == -1 || result == 406) {
                    ViewUtil.showToast(mainPaymentActivity, getResources().getString(R.string.goods_check_error));
                    DNApplication.getInstance().finishActivity(MainPaymentActivity2.class);
                    DNApplication.getInstance().finishActivity(MipcaActivityCapture.class);
                    // Posts true on bus code 39, the same event posted after a goods order is
                    // created.
                    RxBus.getInstance().post(true, 39);
                } else if (result == 405) {
                    ViewUtil.showToast(MainPaymentActivity2.this, getResources().getString(R.string.can_not_blend_low_cons_and_normal_good));
                    ForbidClickManager.getInstance().forbidden(false);
                    setCanClick(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (ApiConstant.CHOOSE_SONG_CHECK.equals(url)) {

            doCheckSongCallBack(responseInfo);
        } else if (ApiConstant.PAY_COMPLETE_URL.equals(url)) {
            doPayCompleteCallBack(responseInfo, shopid);
        } else if (ApiConstant.BALANCE_PAY.equals(url)) {
            doBalancePayCallBack(responseInfo);
        } else if (ApiConstant.BALANCE_GET.equals(getUrl)) {
            doGetBalanceCallBack(responseInfo);
        } else if (ApiConstant.GET_PAY_TYPE.equals(getUrl)) {
            doGetPayTypeCallBack(responseInfo);
        } else if (ApiConstant.PAYMENT_BACK_DUCOIN.equals(getUrl)) {
            doGetDuCoinCallBack(responseInfo);
        } else if (ApiConstant.PAY_LOW_CONS.equals(getUrl)) {
            doLowConsPayCallBack(responseInfo);
        } else if (ApiConstant.TICKET_CHECK.equals(getUrl)) {
            doTicketCheckCallBack(responseInfo);
        } else if (ApiConstant.ORDER_COUPONS_AMOUNT.equals(url)) {
            doGetOrderCouponsAmountCallBack(responseInfo);
        }
    }

    /**
     * 获取优惠券抵扣后的金额
     *
     * @param responseInfo
     */
    private void doGetOrderCouponsAmountCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {

                /** 修改付款金额 */
                paymentAmountEntity = JSONParser.getData(responseInfo, PaymentAmountEntity.class);
                // The server's final amount becomes endPrice and its discount is shown; for
                // example finalAmount 85 with discountAmount 15 shows 已优惠¥15 and redraws from 85.
                endPrice = BaseUtil.getNormalDouble(paymentAmountEntity.getFinalAmount());
                tvCouponsPrice.setText("已优惠¥" + BaseUtil.getNormalDouble(paymentAmountEntity
                        .getDiscountAmount()));

                // Both fields are reset before the labels are drawn, so showEndPrice recomputes
                // the amount still to pay from the new endPrice.
                needPayLastPrice = 0;
                needPayLowConsPrice = 0;
                showEndPrice(endPrice);

                // When the centre price block is visible, the bottom total is hidden and the
                // centre low-consumption label is shown instead.
                if (centerPriceLayout.getVisibility() == View.VISIBLE) {
                    totalPriceText.setVisibility(View.GONE);
                    centerLowconNum.setVisibility(View.VISIBLE);
                }

                // The clicked coupon becomes the one sent with the order only after this
                // successful reply.
                couponsId = cId;
                couponsPrice = String.valueOf(BaseUtil.getNormalDouble(paymentAmountEntity
                        .getDiscountAmount()));


                /**刷新支付方式*/
                payTypeViewManager.refreshPayType(balanceEntity, endPrice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可用优惠券回调
     *
     * @param responseInfo
     */
    private void getCanUseCouponsCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {

                Type type = new TypeToken<List<PaymentCouponsEntity>>() {
                }.getType();

                List<PaymentCouponsEntity> companynamelist = JSONParser.
                        getDataList(responseInfo, type);

                /**获取优惠券列表*/
                paymentCouponsList = companynamelist;

                couponViewManager = new CouponViewManager(MainPaymentActivity2.this, blockCouponsContainer
                        , companynamelist);
                couponViewManager.setCouponClickListener(onCouponClickListener);

                if (paymentCouponsList.size() > 0 && (isLowConsShow || orderType == 2 ||
                        orderType == 3)) {
                    tvCouponsTip.setVisibility(View.VISIBLE);
                    blockCouponsContainer.setVisibility(View.VISIBLE);
                    tvCouponsPrice.setVisibility(View.VISIBLE);
                    tvLowConsInfo.setVisibility(View.VISIBLE);
                    centerPriceLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                } else {
                    tvCouponsTip.setVisibility(View.GONE);
                    blockCouponsContainer.setVisibility(View.GONE);
                    tvCouponsPrice.setVisibility(View.GONE);
                    tvLowConsInfo.setVisibility(View.GONE);
                    centerPriceLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                }
                // Schedules the automatic first-coupon pick, which tests the same list and type
                // condition.
                setSelectFirstCoupon();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //票券检查回调
    private void doTicketCheckCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {
                commitPay();
            } else {
                ViewUtil.showToast(this, getResources().getString(R.string.ticket_check_error));
                setCanClick(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调低消支付结果
     *
     * @param responseInfo
     */
    private void doLowConsPayCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {

                /*未付金额*/
                double payLowCons = JSONParser.getDataDouble(responseInfo, "un_payment_amount");
                // A mismatch sends the user to the order list instead of paying.
                if (payLowCons != needPayLastPrice) {

                    ViewUtil.showToast(DNApplication.getMainApplication(), getResources().getString(R.string.price_no_match_after_low_cons));
                    DialogUtil.getInstance().jumpOrderList(this);
                } else if (BaseUtil.getDublueByStr(needPayLastPrice + "") == 0) {
                    /*待付款为0时直接确认支付*/

                    //去支付
                    PaymentUtil.getInstance().queRenZhifu(payTypeViewManager.getAllPayType());
                } else {
                    //剩余金额使用普通方式支付
                    PaymentUtil.getInstance().initData(MainPaymentActivity2.this, dataBaseId,
                            showorder,
                            PaymentManager.getRealOrderType(orderType, showType,
                                    orderId),
                            BaseUtil.getDublueByStr(needPayLastPrice + ""),
                            needPayLowConsPrice, shopid, shopName, payInfoContent, couponsId,
                            couponsPrice, this, payCallBack);

                    // The static getNormalPayType picks what is passed to startPay from the
                    // selected list; initData above still gets the part before the booking below.
                    PaymentUtil.getInstance().startPay(PayTypeViewManager.getNormalPayType(payTypeViewManager.getPayType()));
                }

                //更新低消金额
                hadPayLowConsPrice += needPayLowConsPrice;

                //去除低消后回复金额
                endPrice = BaseUtil.getDublueByStr(endPrice - needPayLowConsPrice + "");

                //删除低消支付
                payTypeViewManager.setLowConsPrice(payTypeViewManager.getLowConsPrice() - needPayLowConsPrice);
                needPayLowConsPrice = 0;

                //低消不足
            } else if (result == 401) {
                // Result 401 means low consumption is short, and the server's amount replaces the
                // part to pay.
                ViewUtil.showToast(DNApplication.getMainApplication(), getResources().getString(R.string.price_lack_low_cons));

                LowConsLackEntity lowConsLackEntity = JSONParser.getData(responseInfo, LowConsLackEntity.class);
                refreshLowCons(lowConsLackEntity.getAmount());
            } else {
                ViewUtil.showToast(DNApplication.getMainApplication(), getResources().getString(R.string.low_cons_pay_error));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 低消不足时需要刷新价格
     *
     * @param lowConsPrice
     */
    private void refreshLowCons(double lowConsPrice) {
        // Stores the server's low-consumption amount in this screen and in the pay-type manager,
        // then unlocks submit so the user can retry.
        needPayLowConsPrice = lowConsPrice;
        payTypeViewManager.setLowConsPrice(lowConsPrice);
        setCanClick(true);
    }

    /**
     * Shows the reward text only when the estimated amount is non-zero.
     */
    private void doGetDuCoinCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {
                DuCoinEntity duCoinEntity = JSONParser.getData(responseInfo, DuCoinEntity.class);

                if (duCoinEntity.getDuMoney() == 0) {
                    tvDuCoin.setVisibility(View.GONE);
                } else {
                    tvDuCoin.setVisibility(View.VISIBLE);
                    tvDuCoin.setText(getString(R.string.payment_back_ducoin, duCoinEntity.getDuMoney() + ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //请求获取支付方式回调
    private void doGetPayTypeCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {

                Type type = new TypeToken<List<PaytypeEntity>>() {
                }.getType();

                List<PaytypeEntity> companynamelist = JSONParser.getDataList(responseInfo, type);

                payTypeList = companynamelist;
                payTypeViewManager = new PayTypeViewManager(MainPaymentActivity2.this, blockPayTypeContainer
                        , null, (StringUtil.isEmpty(orderId) ? orderType : showType), "normal", companynamelist, onPayTypeClickListener, isLowConsShow);

                payTypeViewManager.init();

                /**显示余额支付金额加载余额支付项*/
                setBalanceSum();

                // Called from the coupon, pay-type and balance replies, so the pick runs after
                // whichever reply comes last.
                setSelectFirstCoupon();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选择第一张优惠券
     */
    private void setSelectFirstCoupon() {
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {

                isLoadingCoupons = true;

                // The coupon manager is created in the same callback as the list, so a non-null
                // list also means a non-null manager.
                if (paymentCouponsList == null || isSelectFirstCoupon || paymentCouponsList.size() < 1
                        || !(isLowConsShow || orderType == 2 ||
                        orderType == 3)) return;

                isSelectFirstCoupon = true;

                couponViewManager.setFirtItemClick();
            }
        }, 1000);

    }

    /**
     * 获取余额回调
     *
     * @param jsonString
     */
    private void doGetBalanceCallBack(String jsonString) {

        try {
            int result = JSONParser.getResult(jsonString);
            if (result == 1) {
                balanceEntity = JSONParser.getData(jsonString, BalanceEntity.class);

                /**显示余额支付金额加载余额支付项*/
                setBalanceSum();
                setSelectFirstCoupon();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置余额
     */
    private void setBalanceSum() {

        if (payTypeViewManager == null || balanceEntity == null) return;

        // Passes the rounded amount still to pay and the post-coupon amount so the manager can
        // size the balance item.
        payTypeViewManager.setBalanceSum(balanceEntity, BaseUtil.getDublueByStr(needPayLastPrice + ""), endPrice);
    }

    /**
     * 余额支付回调
     *
     * @param responseInfo
     */
    private void doBalancePayCallBack(String responseInfo) {

        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {
                PaymentUtil.getInstance().queRenZhifu(payTypeViewManager.getAllPayType());
            } else {
                if (result == -2) {
                    ViewUtil.showToast(mContext, getResources().getString(R.string.balance_lack));
                } else if (result < 0) {
                    ViewUtil.showToast(mContext, getResources().getString(R.string.network_error));
                }
            }

            // Always runs, so the submit lock is released and the loading dialog closed whatever
            // the result.
            payCallBack.onPayCallBack(payTypeViewManager.getNormalPayType(), "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通支付类型，创建订单回调
     */
    private void doNormalMakeOrderCallBack(String responseInfo) {
        try {
            int result = JSONParser.getResult(responseInfo);

            if (result == 1) {

                mOrderNumberDomain = JSONParser.getData(responseInfo, OrderNumberDomain.class);

                oid = showorder = mOrderNumberDomain.getOid();
                dataBaseId = mOrderNumberDomain.getId();
                Constant.ORDER = dataBaseId;

                /**初始化支付信息*/
                PaymentUtil.getInstance().initData(this, dataBaseId, showorder,
                        PaymentManager.getRealOrderType(orderType, showType,
                                orderId), BaseUtil.getDublueByStr(needPayLastPrice + ""),
                        needPayLowConsPrice, shopid, shopName, payInfoContent, couponsId,
                        couponsPrice, this, payCallBack);

                PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());

                // Cart clearing happens only after payment has been started for the created order.
                PaymentManager.clearShopCar();
                RxBus.getInstance().post(true, 39);

            } else if (result == -2) {
                ViewUtil.showToast(mContext, getResources().getString(R.string.had_payed));
                setCanClick(true);
                RxBus.getInstance().post(true, 39);
                return;
            } else {
                ViewUtil.showToast(mContext, getResources().getString(R.string.order_create_error));
                setCanClick(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the confirm guard and the pay-type manager's clickability in step.
     */
    private void setCanClick(boolean canSubmit) {
        this.canSubmit = canSubmit;
        if (payTypeViewManager != null) {
            payTypeViewManager.setCanClick(canSubmit);
        }
    }

    /**
     * 支付完成回调
     */
    private void doPayCompleteCallBack(String jsonString, final String shopId) {

        try {
            int result = JSONParser.getResult(jsonString);

            if (result == 1) {

                paymentCompleteEntity = JSONParser.getData(jsonString, PaymentCompleteEntity.class);
                orderPayCompleteEntity = JSONParser.getData(jsonString,
                        OrderPayCompleteEntity.class);

                // Sets a global flag for normal pay type 2, which onDestroy clears.
                if (payTypeViewManager.getNormalPayType() == 2) {
                    Constant.ISWXPAYSUCCESS = true;
                }

                if (orderType == 1) {

                    /**支付完成后关闭所有activity*/
                    fanHuiActivity(MainPaymentActivity2.this, balancePaymentBackEntity);
                } else if (payTypeViewManager.getNormalPayType() == 0) {
                    //请求支付完成
                    if (paymentCompleteEntity.getPopup() != null) {

                        DialogUtil.getInstance().showDialogPay(MainPaymentActivity2.this, shopId,
                                orderType, "PAY_SUCCESS", drinkJumpType,
                                paymentCompleteEntity);
                    } else {
                        jumpToMineManager(this);
                    }
                } else {
                    otherOrderTypeManager(shopId);
                }

            } else {
                //支付失败
                doPayFalse();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ticket orders show the popup dialog or just close this screen, song orders first fetch the
     * reward, and other types show the dialog.
     */
    private void otherOrderTypeManager(String shopId) {

        if (orderType == 2) {

            if (paymentCompleteEntity.getPopup() != null) {
                DialogUtil.getInstance().showDialogPay(MainPaymentActivity2.this, shopId,
                        orderType, "PAY_SUCCESS", drinkJumpType,
                        paymentCompleteEntity);
            } else {
                DNApplication.getInstance().finishActivity(this);
            }

        } else if (orderType == 3) {

            //请求支付完成成功后，显示提示信息
            getPayBackTMoney();
        } else {
            DialogUtil.getInstance().showDialogPay(MainPaymentActivity2.this, shopId,
                    orderType, "PAY_SUCCESS", drinkJumpType,
                    paymentCompleteEntity);
        }
    }

    /**
     * Sends the selected types as their string form and the rounded amount still to pay; the
     * completion dialog is shown whether the request succeeds or fails.
     */
    private void getPayBackTMoney() {

        String payTypes = payTypeViewManager.getPayType() + "";
        double currentPrice = BaseUtil.getDublueByStr(needPayLastPrice + "");

        HttpRetrofit.getPrefixServer().getPaybackTMoney(UserInfoUtils.getUserToken
                (), orderType, currentPrice, shopid, payTypes)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<PaybackTMoneyEntity>>() {
                    @Override
                    public void accept(BaseEntity<PaybackTMoneyEntity> baseEntity) {

                        // The reward is set to 0 when the reply fails or is not positive. The
                        // completion dialog is shown either way, and also after a request error.
                        if (baseEntity.getResult() != 1 || baseEntity.getData().getTMoney() <= 0) {
                            /**不显示*/
                            if (paymentCompleteEntity != null)
                                paymentCompleteEntity.setAwardDub(0);
                        } else if (paymentCompleteEntity != null) {
                            paymentCompleteEntity.setAwardDub(baseEntity.getData().getTMoney());
                        }

                        // Built from orderPayCompleteEntity, while the reward is written into
                        // paymentCompleteEntity.
                        PayCompleteNewDialog dialog = new PayCompleteNewDialog(MainPaymentActivity2.this, 1, orderPayCompleteEntity);
                        dialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        PayCompleteNewDialog dialog = new PayCompleteNewDialog(MainPaymentActivity2.this, 1, orderPayCompleteEntity);
                        dialog.show();
                    }
                });
    }

    /**
     * 创建点歌订单
     *
     * @param jsonString
     */
    private void doCreateSongOrderCallBack(String jsonString) {
        try {

            int result = JSONParser.getResult(jsonString);

            if (result == 1) {

                OrderIdDomain orderIdDomain = JSONParser.getData(jsonString,
                        OrderIdDomain.class);

                oid = showorder = orderIdDomain.getOid();
                dataBaseId = orderIdDomain.getId();
                Constant.ORDER = dataBaseId;

                /**初始化支付信息*/
                PaymentUtil.getInstance().initData(this, dataBaseId, showorder,
                        PaymentManager.getRealOrderType(orderType, showType,
                                orderId), BaseUtil.getDublueByStr(needPayLastPrice + ""),
                        needPayLowConsPrice, shopid, shopName, payInfoContent, couponsId,
                        couponsPrice, this, payCallBack);

                PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());
            } else if (result == -1) {
                //选中的歌曲已不可点
                Toast.makeText(mContext, "选中的歌曲已不可点", Toast.LENGTH_SHORT).show();
                finish();
                // Set after finish, in contrast to the true that doFinishAction sets.
                Constant.ISBACKKEY = false;
            } else if (result == -2) {
                ViewUtil.showToast(mContext, getResources().getString(R.string.had_payed));
            } else if (result == -3) {
                ViewUtil.showToast(mContext, getResources().getString(R.string.bad_price));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //歌单检查回调
    private void doCheckSongCallBack(String jsonString) {

        try {
            int result = JSONParser.getResult(jsonString);

            if (result == 1) {
                commitPay();
            } else if (result == -1 || result == -2) {
                //选中的歌曲已不可点
                Toast.makeText(mContext, "选中的歌曲已不可点", Toast.LENGTH_SHORT).show();
                if (state == 0) {
                    finish();
                    Constant.ISBACKKEY = false;
                } else if (state == 1) {
                    dataBaseId = dingdanhao;

                    fanHuiActivity(MainPaymentActivity2.this, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the lock, opens the order list and finishes every registered activity.
     */
    private void doPayFalse() {
        setCanClick(true);
        DialogUtil.getInstance().jumpOrderList(this);
        DNApplication.getInstance().finishAllActivity();
    }

    /**
     * 关闭所有页面，未获得嘟币时跳转到我的页面
     *
     * @param context
     */
    public void fanHuiActivity(Context context, PaymentBackEntity entity) {
        DNApplication.getInstance().finishAllActivity();

        //赢取到嘟币
        if (entity != null && entity.getDuMoney() != 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(context, MineManagerActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到mine manager
     */
    public void jumpToMineManager(Context context) {
        doFinishAction();

        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(context, MineManagerActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared before the superclass teardown, and the pay-type 2 success
        // flag is reset afterwards.
        mainPaymentActivity = null;
        super.onDestroy();
        Constant.ISWXPAYSUCCESS = false;
    }

    /**
     * Set in initView and nulled in onDestroy, so it is non-null only while an instance is alive.
     */
    public static MainPaymentActivity2 mainPaymentActivity;

    @Override
    public void onResume() {
        super.onResume();
        // Releases the submit lock each time the screen returns to the foreground, for example
        // after leaving for another app during payment.
        setCanClick(true);
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is handled, routed through doFinishAction and consumed;
        // repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private static final String TAG = "MainPaymentActivity";
}
