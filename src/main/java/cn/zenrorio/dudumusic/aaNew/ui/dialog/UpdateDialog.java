/*
 * Shows version information read from the shared Constant.VERSION and, on confirm, forwards to an
 * optional callback. An update_status of 2 makes the dialog mandatory by hiding the cancel button
 * and disabling outside taps. Any other status leaves both close paths available.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class UpdateDialog extends BaseDialog {

    private CustomTextView updateContentTv;
    private CustomTextView updateCancel;
    private CustomTextView update;
    private RTextView title;


    public UpdateDialog(Context context) {
        super(context);

    }

    /**
     * Optional; it may be set at any time before the update button is tapped, and a null value
     * just dismisses.
     */
    private UpdateClick updateClick;

    @Override
    public View onCreateView() {

        View view = View.inflate(mContext, R.layout.dialog_update, null);

        updateContentTv = (CustomTextView) view.findViewById(R.id.update_content_tv);
        updateCancel = (CustomTextView) view.findViewById(R.id.update_cancel);
        update = (CustomTextView) view.findViewById(R.id.update);
        title = (RTextView) view.findViewById(R.id.title);

        return view;
    }

    @Override
    public void setUiBeforeShow() {

        // Constant.VERSION must be populated before show, since every field is read here without a
        // null check.
        updateContentTv.setText(Constant.VERSION.getContent());
        // Builds the title as code and size in parentheses, for example code 2.1 with size 20M
        // gives "新版本2.1(20M)".
        title.setText("新版本" + Constant.VERSION.getCode() + "(" + Constant.VERSION.getSize() + ")");

        // Status 2 is the only value that hides cancel; every other value wires cancel to dismiss
        // and allows outside taps.
        if (Constant.VERSION.getUpdate_status() == 2){
            setCanceledOnTouchOutside(false);
            updateCancel.setVisibility(View.GONE);
        }else{
            setCanceledOnTouchOutside(true);
            updateCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the callback, so the dialog is already closed when
                // update() runs.
                dismiss();
                if (updateClick != null)
                    updateClick.update();
            }
        });
    }

    public void setUpdateClick(UpdateClick updateClick){
        this.updateClick = updateClick;
    }

    public interface UpdateClick{
        public void update();
    }
}
