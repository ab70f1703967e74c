/*
 * Non-cancellable-by-outside-tap dialog showing an upload progress ring and a status line. The
 * setters cache their values, so they can be called before or after the views exist. Values set
 * before inflation are applied in onCreateView, and later calls update the live views.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.DonutProgress;

public class UpLoadVideoDialog extends BaseDialog{

    private DonutProgress uploadTextProgress;
    private CustomTextView uploadTextTv;
    /**
     * Cached so a value set before onCreateView is applied when the ring is created; it defaults
     * to 0.
     */
    private float progress;
    private String uploadText;

    public UpLoadVideoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_upload_video, null);

        uploadTextProgress = (DonutProgress) inflate.findViewById(R.id.upload_text_progress);
        uploadTextTv = (CustomTextView) inflate.findViewById(R.id.upload_text_tv);
        // Applies any progress and text set before the view was inflated. A null text leaves the
        // layout's default text.
        uploadTextProgress.setProgress(progress);
        if (uploadText != null){
            uploadTextTv.setText(uploadText);
        }


        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);

    }

    /**
     * Before onCreateView the view is null, so only the field is updated and the value is applied
     * at inflation.
     */
    public void setProgress(float progress){
        this.progress = progress;
        if (uploadTextProgress != null){
            uploadTextProgress.setProgress(progress);
        }
    }
    /**
     * Same caching rule as setProgress, for the status text.
     */
    public void setUploadText(String text){
        this.uploadText = text;
        if (uploadTextTv != null){
            uploadTextTv.setText(text);
        }
    }

}
