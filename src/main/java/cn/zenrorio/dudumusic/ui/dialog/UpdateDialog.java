/*
 * Update prompt filled from the shared Constant.VERSION object, which must be set before the
 * dialog is shown. An update_status of 2 makes the update mandatory: the cancel button is hidden
 * and outside touches are ignored. Both buttons dismiss the dialog and then call the optional
 * UpdateClick callback.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class UpdateDialog extends BaseDialog {
    /**
     * Optional; it can be set before or after showing, because it is read at click time.
     */
    private UpdateClick updateClick;

    private CustomTextView updateContentTv;
    private CustomTextView updateCancel;
    private RTextView title;

    private CustomTextView update;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_update, null);
        updateContentTv = inflate.findViewById(R.id.update_content_tv);
        updateCancel = inflate.findViewById(R.id.update_cancel);
        update = inflate.findViewById(R.id.update);
        title = inflate.findViewById(R.id.title);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        updateContentTv.setText(Constant.VERSION.getContent());
        // The title joins code and size; for example, code 3.2.0 and size 25M give 3.2.0(25M).
        title.setText(Constant.VERSION.getCode() + "(" + Constant.VERSION.getSize() + ")");
        // Any other status, such as 0 or 1, keeps cancel visible and lets a touch outside close
        // the dialog.
        if(Constant.VERSION.getUpdate_status() == 2){
            setCanceledOnTouchOutside(false);
            updateCancel.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(true);
            updateCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (updateClick != null)
                    updateClick.dismiss();
                }
            });
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check makes the callback optional; without one, the buttons only
                // dismiss.
                if (updateClick != null)
                updateClick.update();
            }
        });
    }

    public void setUpdateClick(UpdateClick updateClick) {
        this.updateClick = updateClick;
    }

    public interface UpdateClick {
        /**
         * Separate from Dialog.dismiss: it is called on the listener after the cancel button has
         * closed the dialog.
         */
        void dismiss();
        void update();
    }
}
