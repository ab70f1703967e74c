/*
 * Shows a loading dialog with an optional message that touches outside it do not close. The
 * message is read only once, when onCreateView builds the view, so setContent must be called
 * before that.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class LoadingDialog extends BaseDialog {

    private String content;

    private CustomTextView loadingMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        loadingMessage = (CustomTextView) view.findViewById(R.id.loading_message);
        // Null or empty content hides the message view instead of leaving a blank line.
        loadingMessage.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            loadingMessage.setText(content);
        }
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
    }

    /**
     * Takes effect only if called before onCreateView; later calls do not change the text already
     * shown.
     */
    public void setContent(String content) {
        this.content = content;
    }

}
