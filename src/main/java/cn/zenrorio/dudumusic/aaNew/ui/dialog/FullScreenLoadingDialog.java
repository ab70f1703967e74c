/*
 * Shows a full-screen loading view with a prompt taken from the constructor; the text is copied
 * into the view in setUiBeforeShow.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class FullScreenLoadingDialog extends BaseDialog {
    /**
     * There is no setter, so this prompt stays fixed for the life of the dialog instance.
     */
    private String promptContent;//提示内容
    private RTextView promptContentTv;//提示内容
    public FullScreenLoadingDialog(Context context, String promptContent) {
        super(context);
        this.promptContent = promptContent;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_full_screen_loading, null);
        promptContentTv = inflate.findViewById(R.id.prompt_content_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        promptContentTv.setText(promptContent);
    }
}
