/*
 * Upload progress dialog showing a DonutProgress and a text. Each setter caches its value and
 * pushes it to the view only when the view exists, and onCreateView applies the cached values, so
 * updates work whether they arrive before or after the views are created.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.DonutProgress;

public class UpLoadVideoDialog extends BaseDialog {
    /**
     * Starts at 0, so a dialog shown before any setProgress call displays zero progress.
     */
    private float progress;
    private String uploadText;
    private DonutProgress uploadTextProgress;
    private CustomTextView uploadTextTv;

    public UpLoadVideoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_upload_video, null);
        uploadTextProgress = inflate.findViewById(R.id.upload_text_progress);
        uploadTextTv = inflate.findViewById(R.id.upload_text_tv);
        // Values set before the views existed are applied now.
        uploadTextProgress.setProgress(progress);
        // Skipped when no text was set, which keeps the layout's own text.
        if (uploadText != null) {
            uploadTextTv.setText(uploadText);
        }
        return inflate;
    }

    public void  setProgress(float progress) {
        this.progress = progress;
        if (uploadTextProgress != null) {
            uploadTextProgress.setProgress(progress);
        }
    }

    @Override
    public void setUiBeforeShow() {
        // Touching outside does not close this dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setUploadText(String uploadText) {
        this.uploadText = uploadText;
        if (uploadTextTv != null) {
            uploadTextTv.setText(uploadText);
        }
    }
}
