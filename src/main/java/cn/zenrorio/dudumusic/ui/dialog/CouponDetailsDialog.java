/*
 * Shows a coupon name and a block of content text in a dialog that its confirm view closes. The
 * views are bound in onCreateView and filled from the stored strings in setUiBeforeShow, so those
 * strings must be set before the dialog is shown.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 优惠券详情弹窗
 */
public class CouponDetailsDialog extends BaseDialog {
    private CustomTextView couponNameTv;
    private CustomTextView contentTv;
    private CustomTextView confirmTv;

    private String couponName;
    private String contentText;

    /**
     * With this constructor both strings stay null, and nothing in this class assigns them
     * afterwards.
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
        View view = View.inflate(mContext, R.layout.dialog_coupon_details, null);
        couponNameTv = view.findViewById(R.id.coupon_name_tv);
        contentTv = view.findViewById(R.id.content_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        couponNameTv.setText(couponName);
        contentTv.setText(contentText);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
