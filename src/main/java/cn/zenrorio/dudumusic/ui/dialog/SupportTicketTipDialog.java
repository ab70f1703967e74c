/*
 * Tip dialog that shows a text and stores the user's answer in BaseSharedPreferences: the know
 * button saves true, the cancel button saves false, and both then dismiss. If it closes without
 * either button, no value is saved.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class SupportTicketTipDialog extends BaseDialog {
    private String content;


    private CustomTextView contentTv;
    private RTextView cancelRt;
    private RTextView knowRt;

    /**
     * Leaves content null, so setText(null) in setUiBeforeShow shows an empty message.
     */
    public SupportTicketTipDialog(Context context) {
        super(context);
    }

    public SupportTicketTipDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_support_ticket_tip, null);
        contentTv = inflate.findViewById(R.id.content_tv);
        cancelRt = inflate.findViewById(R.id.cancel_rt);
        knowRt = inflate.findViewById(R.id.know_rt);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        contentTv.setText(content);

        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag holds only the latest answer: a later cancel overwrites an earlier true
                // with false.
                BaseSharedPreferences.saveBuySupportTicketTip(true);
                dismiss();
            }
        });
        cancelRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSharedPreferences.saveBuySupportTicketTip(false);
                dismiss();
            }
        });
    }
}
