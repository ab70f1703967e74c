package cn.zenrorio.dudumusic.ui.widget.mediaSelect.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable image view for the media preview: the served PhotoView (pinch, double-tap zoom).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
