/*
 * Shows a confirmation with a caller-supplied title and message and a single button that closes
 * it. The strings are kept from the constructor and applied in setUiBeforeShow, after onCreateView
 * has stored the text views they go into.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class WantSingSongOkDialog extends BaseDialog {

    private CustomTextView submitSuccessTitle;
    private CustomTextView submitSuccessInfo;
    private RTextView submitSuccessRight;
    /**
     * Held until setUiBeforeShow copies them into the views; changing them later does not update
     * what is shown.
     */
    private String title;
    private String info;


    public WantSingSongOkDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_want_sing_song_ok, null);
        submitSuccessTitle = (CustomTextView) view.findViewById(R.id.submit_success_title);
        submitSuccessInfo = (CustomTextView) view.findViewById(R.id.submit_success_info);
        submitSuccessRight = (RTextView) view.findViewById(R.id.submit_success_right);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        submitSuccessTitle.setText(title);
        submitSuccessInfo.setText(info);
        // This button is the only close action the dialog itself wires up.
        submitSuccessRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
