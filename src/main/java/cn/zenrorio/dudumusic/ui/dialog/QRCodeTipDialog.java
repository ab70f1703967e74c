/*
 * Shows the result of a QR code scan as a title with a success or failure icon, a message and a
 * confirm button that closes the dialog. setContent and setSuccess store their values in fields
 * and also update the views when those exist. setUiBeforeShow writes the stored values again.
 * Because of this, the setters work whether they are called before onCreateView builds the views
 * or after.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 扫码提示
 */
public class QRCodeTipDialog extends BaseDialog {

    private CustomTextView tipTitle;
    private CustomTextView tipContentTv;
    private CustomTextView confirm;

    /**
     * Kept so setUiBeforeShow can apply them. isSuccess starts false, so the failure title and
     * icon show unless setSuccess(true) is called.
     */
    private String content;
    private boolean isSuccess;

    public QRCodeTipDialog(Context context) {
        super(context);
    }


    @Override
    public View onCreateView() {
        // The views are found here and stay null until this runs, which is why the setters check
        // for null.
        View view = View.inflate(mContext, R.layout.dialog_q_r_code_tip, null);
        tipTitle = (CustomTextView) view.findViewById(R.id.tip_title);
        tipContentTv = (CustomTextView) view.findViewById(R.id.tip_content_tv);
        confirm = (CustomTextView) view.findViewById(R.id.confirm);
        return view;
    }


    /**
     * 设置提示内容
     */
    public void setContent(String content) {
        this.content = content;
        // If the views are not built yet, only the field is updated and setUiBeforeShow shows the
        // text later.
        if (tipContentTv != null){
            tipContentTv.setText(content);
        }
    }

    /**
     * 设置扫码成功或失败
     */
    public void setSuccess(boolean success) {
        isSuccess = success;

        if (success){
            if (tipTitle != null) {
                tipTitle.setText("扫码成功");
                tipTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_q_r_code_tip),
                        null, null, null);
            }
        } else {
            if (tipTitle != null) {
                tipTitle.setText("扫码失败");
                tipTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_q_r_code_tip_failure),
                        null, null, null);
            }
        }
    }

    @Override
    public void setUiBeforeShow() {

        // Confirm only dismisses the dialog; no result is passed back to the caller.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Same branch as setSuccess, so the title matches isSuccess even when it was set before
        // the views existed.
        if (isSuccess){
            if (tipTitle != null) {
                tipTitle.setText("扫码成功");
                tipTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_q_r_code_tip),
                        null, null, null);
            }
        } else {
            if (tipTitle != null) {
                tipTitle.setText("扫码失败");
                tipTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_q_r_code_tip_failure),
                        null, null, null);
            }
        }

        if (tipContentTv != null){
            tipContentTv.setText(content);
        }
    }
}
