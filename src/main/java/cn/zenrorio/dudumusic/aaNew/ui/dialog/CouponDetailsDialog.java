/*
 * Read-only dialog that shows a coupon's name and description with a single confirm button that
 * closes it. The text values come from the constructor and are copied into the views in
 * setUiBeforeShow.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class CouponDetailsDialog extends BaseDialog {
    private CustomTextView couponNameTv;//优惠券名字
    private String couponName;//优惠券名字
    private CustomTextView contentTv;//优惠券内容
    private String contentText;//优惠券内容
    private CustomTextView confirmTv;//我知道了

    /**
     * With this constructor the name and content stay null, and those nulls are what
     * setUiBeforeShow passes to both setText calls.
     */
    public CouponDetailsDialog(Context context) {
        super(context);
    }

    public CouponDetailsDialog(Context context, String couponName, String contentText) {
        super(context);
        this.couponName = couponName;
        this.contentText = contentText;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_coupon_details, null);
        couponNameTv = inflate.findViewById(R.id.coupon_name_tv);
        contentTv = inflate.findViewById(R.id.content_tv);
        confirmTv = inflate.findViewById(R.id.confirm_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        couponNameTv.setText(couponName);
        contentTv.setText(contentText);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
