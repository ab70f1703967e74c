package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 票种说明：显示票的介绍文字，“知道了”关闭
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
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.dialog_activity_ticket_tip, null);
        contentTv = inflate.findViewById(R.id.content_tv);
        knowRt = inflate.findViewById(R.id.know_rt);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        contentTv.setText(TextUtils.isEmpty(content) ? "" : content);
        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
