/*
 * Lets the user type a redemption code and submit it to the server to add a coupon to their
 * account. The confirm click stops empty input with a toast; otherwise addCoupon sends the code
 * with the user's token, runs the request through the io_main scheduler transformer and handles
 * the reply in one of two callbacks. A result of 1 closes the dialog, and any other result shows
 * the server's error text and leaves the dialog open for another try.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 优惠券兑换弹窗
 */
public class CouponExchangeDialog extends BaseDialog {
    private CustomTextView couponNameTv;
    private REditText phoneNumberEt;
    private RTextView confirmTv;

    public CouponExchangeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_coupon_exchange, null);
        couponNameTv = view.findViewById(R.id.coupon_name_tv);
        phoneNumberEt = view.findViewById(R.id.phone_number_et);
        confirmTv = view.findViewById(R.id.confirm_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected; text made of spaces still goes on to the
                // request.
                if (TextUtils.isEmpty(phoneNumberEt.getText().toString())) {
                    BaseUtils.toastErrorShow(mContext, "请输入您的优惠码");
                    return;
                }
                addCoupon();
            }
        });
    }

    /**
     * 添加优惠券
     */
    private void addCoupon() {
        // The code is passed through getUTF8XMLString before sending, and the token is read from
        // UserInfoUtils at the moment of the call.
        HttpRetrofit.getPrefixServer().getAddCoupon(
                BaseUtils.getUTF8XMLString(phoneNumberEt.getText().toString()),
                UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        // The keyboard is hidden in both callbacks, so it closes however the
                        // request ends.
                        InputManager.hideSoftInput(phoneNumberEt);
                        if (entity.getResult() == 1) {
                            BaseUtils.toastErrorShow(mContext, "兑换成功");
                            dismiss();
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error thrown anywhere in the request chain arrives here instead of in the
                    // result branch, shows a generic failure toast and keeps the dialog open.
                    @Override
                    public void accept(Throwable throwable) {
                        InputManager.hideSoftInput(phoneNumberEt);
                        BaseUtils.toastErrorShow(mContext, "兑换错误");
                    }
                });
    }
}
