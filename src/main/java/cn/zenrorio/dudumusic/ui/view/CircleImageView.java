package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

/**
 * An image view clipped to a circle.
 */
public class CircleImageView extends RImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isCircle(true);
    }
}
