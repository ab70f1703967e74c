/*
 * Shows a coupon's name and description in a dialog whose confirm view only closes it. The two
 * strings are kept from the constructor and written into the views in setUiBeforeShow, which
 * relies on onCreateView having already bound those views from the inflated layout.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 优惠券详情弹窗
 */
public class CouponDetailDialog extends BaseDialog {
    private CustomTextView couponNameTv;
    private CustomTextView couponDetailTv;
    private CustomTextView confirm;

    private String couponName;
    private String couponDetailString;

    public CouponDetailDialog(Context context, String couponName, String couponDetailString) {
        super(context);
        this.couponName = couponName;
        this.couponDetailString = couponDetailString;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_coupon_detail, null);
        couponNameTv = view.findViewById(R.id.coupon_name_tv);
        couponDetailTv = view.findViewById(R.id.coupon_detail_tv);
        confirm = view.findViewById(R.id.confirm);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        couponNameTv.setText(couponName);
        couponDetailTv.setText(couponDetailString);
        // The scrolling movement method lets a long description scroll inside the text view's own
        // bounds instead of needing more room in the dialog.
        couponDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
