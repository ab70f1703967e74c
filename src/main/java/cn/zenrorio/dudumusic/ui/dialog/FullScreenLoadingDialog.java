/*
 * Dialog that shows a loading message given at construction; it has no button or listener, so none
 * of its views closes it and the caller has to dismiss it.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 全屏加载弹窗
 */
public class FullScreenLoadingDialog extends BaseDialog {
    private RTextView promptContentTv;

    private String promptContent;

    public FullScreenLoadingDialog(Context context, String promptContent) {
        super(context);
        this.promptContent = promptContent;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_full_screen_loading, null);
        promptContentTv = view.findViewById(R.id.prompt_content_tv);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The text comes only from the constructor value, and nothing here changes it later.
        promptContentTv.setText(promptContent);
    }
}
