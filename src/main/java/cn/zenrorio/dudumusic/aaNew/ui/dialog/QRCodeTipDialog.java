/*
 * Shows the result of a QR code scan: a success or failure title with a matching leading icon, a
 * content text, and a confirm button that dismisses. The flag and content can be set before or
 * after the views exist. Each setter stores its value and, if onCreateView has already found the
 * views, updates them at once. setUiBeforeShow applies the stored values again, so either order
 * ends with the same display.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class QRCodeTipDialog extends BaseDialog {
    private boolean isSuccess;
    private String content;
    private CustomTextView tipTitle, tipContentTv;
    private RTextView confirm;

    public QRCodeTipDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_q_r_code_tip, null);
        tipTitle = view.findViewById(R.id.tip_title);
        tipContentTv = view.findViewById(R.id.tip_content_tv);
        confirm = view.findViewById(R.id.confirm);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Attached here rather than in onCreateView, so it is re-set each time the UI is prepared.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (isSuccess) {
            if (tipTitle != null) {
                tipTitle.setText("扫码成功");
                // The icon goes into the left slot only; passing null clears the top, right and
                // bottom drawables.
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

        if (tipContentTv != null) {
            tipContentTv.setText(content);
        }
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
        // Same branches as in setUiBeforeShow; views change only if tipTitle already exists,
        // otherwise the stored flag is applied later.
        if (isSuccess) {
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

    /**
     * Stored and applied now if the view exists; setUiBeforeShow sets it again before showing.
     */
    public void setContent(String content) {
        this.content = content;
        if (tipContentTv != null) {
            tipContentTv.setText(content);
        }
    }
}
