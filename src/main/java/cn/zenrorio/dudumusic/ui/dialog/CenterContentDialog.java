/*
 * Centred dialog that shows a title and a block of text, with two buttons that only forward to the
 * inherited dialogOnclickListener.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 描述：中间内容显示弹窗
 */
public class CenterContentDialog extends BaseDialog {
    private CustomTextView dialogCenterContentTitle;
    private TextView dialogCenterContentScrollContent;
    private CustomTextView dialogCenterContentCancel;
    private CustomTextView dialogCenterContentConfirm;

    private String titleText;
    private String contentText;


    public CenterContentDialog(Context context, String titleText, String contentText) {
        super(context);
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(getContext(), R.layout.dialog_center_content, null);
        dialogCenterContentTitle = inflate.findViewById(R.id.dialog_center_content_title);
        dialogCenterContentScrollContent = inflate.findViewById(R.id.dialog_center_content_scroll_content);
        dialogCenterContentCancel = inflate.findViewById(R.id.dialog_center_content_cancel);
        dialogCenterContentConfirm = inflate.findViewById(R.id.dialog_center_content_confirm);
        return inflate;
    }

    /**
     * Neither an outside touch nor the back key can close this dialog, and neither button calls
     * dismiss. The listener's cancel or confirm must close it; with no listener set, the buttons
     * do nothing and the dialog stays up. Title and content are applied as given each time this
     * runs.
     */
    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        dialogCenterContentTitle.setText(titleText);
        dialogCenterContentScrollContent.setText(contentText);


        dialogCenterContentCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnclickListener != null) {
                    dialogOnclickListener.cancel();
                }
            }
        });

        dialogCenterContentConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnclickListener != null) {
                    dialogOnclickListener.confirm();
                }
            }
        });

    }
}
