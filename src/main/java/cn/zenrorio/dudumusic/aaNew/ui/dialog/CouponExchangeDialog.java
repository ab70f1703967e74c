/*
 * Dialog where the user types a coupon code and redeems it. Confirm checks that the field is not
 * empty, then addCoupon sends the code with the user's token to the server. A result of 1 shows a
 * success toast and closes the dialog. Any other result, or a request failure, shows a toast and
 * leaves the dialog open. Both callbacks hide the soft keyboard first.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import rx.c.c;

public class CouponExchangeDialog extends BaseDialog {
    private CustomTextView couponNameTv;//优惠券名字
    private REditText phoneNumberEt;//优惠码
    private RTextView confirmTv;//确认

    public CouponExchangeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_coupon_exchange, null);
        couponNameTv = inflate.findViewById(R.id.coupon_name_tv);
        phoneNumberEt = inflate.findViewById(R.id.phone_number_et);
        confirmTv = inflate.findViewById(R.id.confirm_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        //确认
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here. A code of three spaces has length 3, so it
                // passes the check and is sent.
                if (TextUtils.isEmpty(phoneNumberEt.getText().toString())) {
                    BaseUtils.toastErrorShow(mContext, "请输入您的优惠码");
                } else {
                    addCoupon();
                }
            }
        });
    }

    private void addCoupon() {
        // The raw field text goes through StringUtil.getUTF8XMLString before being sent, and the
        // token comes from UserInfoUtils for the current context.
        HttpRetrofit.getPrefixServer().getAddCoupon(StringUtil.getUTF8XMLString(phoneNumberEt.getText().toString()), UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                InputManager.hideSoftInput(phoneNumberEt);
                // Only result 1 counts as success. For any other value the server's error text is
                // shown and the dialog stays open, so the user can correct the code and confirm
                // again.
                if (baseEntity.getResult() == 1) {
                    BaseUtils.toastErrorShow(mContext, "兑换成功");
                    dismiss();
                } else {
                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request gets a fixed message instead of a server error and also leaves
                // the dialog open for another attempt.
                InputManager.hideSoftInput(phoneNumberEt);
                BaseUtils.toastErrorShow(mContext, "兑换错误");
            }
        });
    }


}
