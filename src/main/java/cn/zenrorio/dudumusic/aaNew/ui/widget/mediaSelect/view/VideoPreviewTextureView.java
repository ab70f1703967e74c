package cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that shows the video at its own aspect ratio, centred and letterboxed inside the view.
 */
public class VideoPreviewTextureView extends TextureView {

    public VideoPreviewTextureView(Context context) {
        super(context);
    }

    public VideoPreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales the content so a videoWidth x videoHeight frame fits the view without stretching.
     * Nothing changes while either the view or the video has no size yet.
     */
    public void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth;
        int newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        Matrix matrix = new Matrix();
        getTransform(matrix);
        matrix.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        matrix.postTranslate((viewWidth - newWidth) / 2f, (viewHeight - newHeight) / 2f);
        setTransform(matrix);
    }
}
