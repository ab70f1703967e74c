/*
 * Lets the user pick a recharge amount and a pay type, accept the agreement, and pay. Startup
 * requests the recharge options, and their reply fills the price and pay-type views. Submitting
 * checks teen mode, a 1000 ms double-click guard and the agreement flag; doStartMakeOrderAction
 * then validates the input and requests an order. The order reply starts payment through
 * PaymentUtil. canSubmit is the shared gate: it is cleared before the order request and set again
 * only from payCallBack.
 */
package cn.zenrorio.dudumusic.payment.view;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.entity.order.OrderRechargeEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.PaymentUtil;
import cn.zenrorio.dudumusic.payment.entity.RechargeInfo;
import cn.zenrorio.dudumusic.payment.iface.PayCallBack;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import org.json.JSONException;

public class RechargeActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView btnBack;
    private RechargePriceView rechargePriceView;
    private RechargePayTypeView rechargePayTypeView;
    private View btnSubmit;
    private View btnAgreement;
    /**
     * Null until a RECHARGE_INFO reply arrives with code 1. Both init*View helpers return early
     * while it is null.
     */
    private RechargeInfo rechargeInfo;
    /**
     * Gate read by doStartMakeOrderAction. It is changed only through setCanClick, which also
     * passes the same value to the pay-type view.
     */
    private boolean canSubmit = true;
    private LinearLayout rechargeAgreementLayout;
    private AppCompatImageView rechargeAgreementCheckIv;

    /**
     * Handed to PaymentUtil in doPayAction. Both result methods re-enable submitting and close the
     * loading dialog, and onDirectComplete does nothing.
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onPayCallBack(int code, String msg, String data) {
            RechargeActivity.this.setCanClick(true);
            DialogUtil.getInstance().dismissLoadingDialog();
        }

        @Override
        public void onStartPayComplete() {
            RechargeActivity.this.setCanClick(true);
            DialogUtil.getInstance().dismissLoadingDialog();
        }

        @Override
        public void onDirectComplete() {

        }
    };
    /**
     * Monitor for the submit branch of the click listener. It wraps the agreement check together
     * with the start of the order.
     */
    private Object lock = new Object();

    @Override
    public void initView() {
        setContentView(R.layout.activity_recharge);
        tvTitle = findViewById(R.id.recharge_title);
        btnBack = findViewById(R.id.recharge_back);
        rechargePriceView = findViewById(R.id.recharge_price_view);
        rechargePayTypeView = findViewById(R.id.recharge_paytype_view);
        btnSubmit = findViewById(R.id.recharge_submit);
        btnAgreement = findViewById(R.id.recharge_agreement);
        rechargeAgreementLayout = findViewById(R.id.recharge_agreement_layout);
        rechargeAgreementCheckIv = findViewById(R.id.recharge_agreement_check_iv);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The options are requested before the login check, and the reply is handled in
        // processNetData under RECHARGE_INFO.
        PaymentManager.requestRechargeInfo(this, this);
        BaseUtil.checkLogin(this);
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
        btnAgreement.setOnClickListener(onClickListener);
        rechargeAgreementLayout.setOnClickListener(onClickListener);
    }


    private void initPriceView() {
        if (rechargeInfo == null) {
            return;
        }
        // The price view receives the whole RechargeInfo, while the pay-type view receives only
        // its paytype list.
        rechargePriceView.setData(rechargeInfo);
    }

    private void initPayTypeView() {
        if (rechargeInfo == null) {
            return;
        }
        rechargePayTypeView.setData(rechargeInfo.getPaytype());
    }

    private void doGetRechargeInfoCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            // Any code other than 1 leaves rechargeInfo as it was, either null or the earlier
            // options, and the views unchanged.
            if (code == 1) {
                rechargeInfo = (RechargeInfo) JSONParser.getData(result, RechargeInfo.class);
                initPriceView();
                initPayTypeView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doPayCompleteCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            // Codes 1 and 2 both close the page, each with its own success message. Any other code
            // keeps the page open and shows the failure toast.
            if (code == 1) {
                MyLogUtil.e("DevUser","resulysadsadsa:"+result);
                ViewUtil.showToast(this, getResources().getString(R.string.recharge_success));
                doFinishAction();
            } else if (code ==2){
                ViewUtil.showToast(this, getResources().getString(R.string.recharge_success_first));
                doFinishAction();
            } else {
                ViewUtil.showToast(this, getResources().getString(R.string.recharge_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doFinishAction() {
        finish();
    }

    private void doStartMakeOrderAction() {
        // Returns silently between setCanClick(false) below and the payCallBack that sets it back.
        if(!canSubmit){
            return;
        }
        // With no token, no order is made and nothing is shown to the user.
        if (StringUtil.isEmpty(BaseUtil.getUserToken(this))) {
            return;
        }
        // A price of 0 is taken to mean no amount has been chosen.
        if (rechargePriceView.getRechargePrice() == 0) {
            ViewUtil.showToast(this, getResources().getString(R.string.recharge_no_price));
            return;
        }
        // A pay type of -1 is taken to mean no pay type has been chosen.
        if (rechargePayTypeView.getPayType() == -1) {
            ViewUtil.showToast(this, getResources().getString(R.string.recharge_no_paytype));
            return;
        }
        // lock submitting only once the order request is actually sent
        setCanClick(false);
        // The order reply arrives in processNetData under MAKE_ORDER_RECHARGE and continues in
        // doCreateOrderCallBack.
        HttpImpls.getRechargeOrder(this, BaseUtil.getUserToken(this), rechargePriceView.getRechargePrice(), this);
    }

    private void doPayAction(String orderNo) {
        // The order number is passed twice. It is followed by the literal 5, the price read again
        // from the price view, five empty strings, this activity, and payCallBack.
        PaymentUtil.getInstance().initData(this, orderNo, orderNo, 5,
                rechargePriceView.getRechargePrice(), "", "", "", "", "", this, payCallBack);
        // The pay type is read at this moment from the pay-type view, which already received
        // setCanClick(false) before the order was requested.
        PaymentUtil.getInstance().startPay(rechargePayTypeView.getPayType());
    }

    private void doOpenAgreementAction(){
        CommonManager.jumpToComWebView(this, "http://app.web.musicpay.example/appweb/static/payInfo.html", getResources().getString(R.string.recharge_agreement_title), null);
    }


    /**
     * 按键监听集合类
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnBack) {
                // Back and agreement use a 500 ms double-click window, while submit uses 1000 ms.
                if (ButtonClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                doFinishAction();
            } else if (v == btnSubmit) {
                // Teen mode value 1 blocks recharging before any other check runs.
                if(SPUtils.getTeenMode(mContext) == 1){
                    BaseUtils.toastTeenModeTips(mContext);
                    return;
                }
                if (ButtonClickUtils.isFastDoubleClick(1000)) {
                    return;
                }
                synchronized (lock) {
                    // isCheckAgreement starts false, so the agreement row must be tapped once
                    // before the first order can start. Until then the error text is shown.
                    if(isCheckAgreement){
                        doStartMakeOrderAction();
                    }else {
                        BaseUtils.toastErrorShow(mContext,"请先阅读并同意充值协议");
                    }
                }
            } else if (v == btnAgreement) {
                if (ButtonClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                doOpenAgreementAction();
            }else if(v == rechargeAgreementLayout){
                changeAgreement();
            }
        }
    };

    /**
     * Toggled only by changeAgreement. Being a plain field, it is false again each time the
     * activity is created.
     */
    private boolean isCheckAgreement = false;

    /**
     * Keeps canSubmit and the pay-type view's click state in step, so always change canSubmit
     * through this method.
     */
    private void setCanClick(boolean canSubmit) {
        this.canSubmit = canSubmit;
        rechargePayTypeView.setCanClick(canSubmit);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processNetData(String url, String result) {
        // The request URL goes through BaseUtil.getGetUrl and is compared with three constants. A
        // reply that matches none of them is ignored.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.RECHARGE_INFO.equals(getUrl)) {
            doGetRechargeInfoCallBack(result);
        } else if (ApiConstant.PAY_COMPLETE_URL.equals(getUrl)) {
            doPayCompleteCallBack(result);
        } else if (ApiConstant.MAKE_ORDER_RECHARGE.equals(getUrl)) {
            doCreateOrderCallBack(result);
        }
    }

    private void doCreateOrderCallBack(String result) {
        try {
            int function = JSONParser.getResult(result);
            // Payment starts only when the code is 1 and the parsed entity has a non-empty order
            // number. A code-1 reply without an order number does nothing visible.
            if (function == 1) {
                OrderRechargeEntity entity = (OrderRechargeEntity) JSONParser.getData(result, OrderRechargeEntity.class);
                if (entity != null && !StringUtil.isEmpty(entity.getOrderNo())) {
                    doPayAction(entity.getOrderNo());
                }
            } else {
                // Any code other than 1 shows the order-creation error toast.
                ViewUtil.showToast(mContext, getResources().getString(R.string.order_create_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void changeAgreement(){
        // Flips the flag and swaps the check icon to match, so the image always mirrors
        // isCheckAgreement.
        isCheckAgreement = !isCheckAgreement;
        rechargeAgreementCheckIv.setImageResource(isCheckAgreement? R.drawable.icon_privacy_agreement_check: R.drawable.icon_privacy_agreement_no_check);
    }


}
