/*
 * Shows a loading dialog in the loading_dialog style with an optional message. The message is read
 * only when onCreateView builds the view, so setContent must be called before that to take effect.
 * The dialog cannot be cancelled by touching outside it.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

public class LoadingDialog extends BaseDialog {

    private String content;
    private CustomTextView loadingMessage;

    public LoadingDialog(Context mContext) {
        super(mContext,R.style.loading_dialog);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        loadingMessage =view.findViewById(R.id.loading_message);
        // A null or empty content hides the message line instead of showing blank text.
        loadingMessage.setVisibility(!TextUtils.isEmpty(content)?View.VISIBLE:View.GONE);
        if (!TextUtils.isEmpty(content)){
            loadingMessage.setText(content);
        }
        return view;
    }

    public void setContent(String content){
        this.content = content;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
    }
}
