package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 购票须知: shows the ticket notes of an event (its introduce text) from the ticket picker; the
 * button closes it.
 */
public class ActivityTicketTipDialog extends BaseDialog {
    private final String content;

    private CustomTextView contentTv;
    private RTextView knowRt;

    public ActivityTicketTipDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_activity_ticket_tip, null);
        contentTv = inflate.findViewById(R.id.content_tv);
        knowRt = inflate.findViewById(R.id.know_rt);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        contentTv.setText(content);
        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
