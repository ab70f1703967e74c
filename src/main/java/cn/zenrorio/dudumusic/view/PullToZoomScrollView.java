package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.zenrorio.dudumusic.utils.BitmapFileSaver;

/** A ScrollView that tells a listener where it has scrolled to. */
public class PullToZoomScrollView extends ScrollView {
    private BitmapFileSaver.ScrollViewListener scrollViewListener;

    public PullToZoomScrollView(Context context) {
        super(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(BitmapFileSaver.ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
