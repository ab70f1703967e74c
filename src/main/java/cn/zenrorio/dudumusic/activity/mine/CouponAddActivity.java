/*
 * Full-screen overlay where the user types a coupon code and redeems it. initView builds the
 * window and views, and setClickListener sends taps on the backdrop and the confirm button to one
 * listener. doClickConfirmAction sends the trimmed code together with the first stored user-info
 * entry. The network callback passes only the add-coupon response to doAddCouponCallBack, which
 * turns the result code into a toast and then closes the screen. doFinishAction is the single exit
 * path for the backdrop, the back key and a parsed response: it hides the keyboard, finishes and
 * fades out.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * 添加优惠券
 */
public class CouponAddActivity extends BaseActivity {

    private View blockRoot, blockCouponAdd;
    private EditText etCoupon;
    private TextView btnConfirm;

    @Override
    public void initView() {
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features once content has been added, so these first three steps must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_coupon_add);
        blockRoot = findViewById(R.id.coupon_add_root);
        blockCouponAdd = findViewById(R.id.coupon_add_block);
        etCoupon = (EditText) findViewById(R.id.coupon_add_edit);
        btnConfirm = (TextView) findViewById(R.id.coupon_add_confirm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A clickable inner block takes its own taps, so touches on the input card do not reach
        // blockRoot, whose click closes the screen.
        blockCouponAdd.setClickable(true);
    }

    @Override
    public void setClickListener() {
        blockRoot.setOnClickListener(onClickListener);
        btnConfirm.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == blockRoot) {//返回
                doFinishAction();
            } else if(v == btnConfirm) {//确定
                doClickConfirmAction();
            }
        }
    };

    @Override
    public void doFinishAction() {
        // The keyboard is hidden through the edit field's window token before finishing, so it
        // does not stay up over the screen underneath.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCoupon.getWindowToken(), 0); //强制隐藏键盘
        finish();
        // No enter animation and a fade-out for this screen; this has to be called right after
        // finish() to apply to this close.
        overridePendingTransition(0, R.anim.fade_exit);
    }

    /**
     * 点击确定
     */
    private void doClickConfirmAction() {
        // Empty input only shows a toast and returns without sending a request.
        if(StringUtil.isEmpty(etCoupon.getText().toString())) {//输入为空
            ViewUtil.showToast(CouponAddActivity.this,getResources().getString(R.string.please_enter_your_coupon));
            return;
        }
        // The response arrives in netCallBackListener, not in processNetData, which is left empty
        // here.
        HttpImpls.addCoupons(CouponAddActivity.this,etCoupon.getText().toString().trim(),SPUtils.getUserInfo(CouponAddActivity.this)[0],netCallBackListener);
    }

    @Override
    public void processNetData(String url, String str) {

    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String str) {
            // The URL goes through BaseUtil.getGetUrl before it is compared with
            // ApiConstant.COUPON_ADD, so responses to any other request are ignored.
            String req = BaseUtil.getGetUrl(url);
            if(ApiConstant.COUPON_ADD.equals(req)) {
                doAddCouponCallBack(str);
            }
        }

        @Override
        public void onFailure(String url, HttpException arg0, String arg1) {

        }

        @Override
        public void onStartRequest() {

        }
    };

    private void doAddCouponCallBack(String str) {
        try {
            // A result of 1 shows no toast; -5 and any code not listed, for example 0 or -1, share
            // the data-error message. Every result that parses closes the screen, success or not.
            int result = JSONParser.getResult(str);
            if (result != 1) {//1 为兑换成功
                switch (result) {
                    case -5: {//数据错误
                        ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_data_error));
                        break;
                    }
                    case -4: {//优惠券已过期
                        ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_overdue));
                        break;
                    }
                    case -3: {//优惠券不存在
                        ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_no_exist));
                        break;
                    }
                    case -2: {//优惠券已被用过
                        ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_had_used));
                        break;
                    }
                    default: {//其他错误
                        ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_data_error));
                        break;
                    }
                }
            }
            doFinishAction();
        } catch (JSONException e) {
            e.printStackTrace();
            ViewUtil.showToast(mContext, getResources().getString(R.string.coupon_data_error));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) closes the screen, so holding the key
        // does not call doFinishAction again; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
