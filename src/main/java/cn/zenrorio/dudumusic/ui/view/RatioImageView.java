/*
 * Image view whose height is always derived from its measured width and a width:height ratio, 16:9
 * unless XML supplies both ratios.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

public class RatioImageView extends RImageView {

    //宽高比
    private float widthRatio;
    private float heightRatio;

    public RatioImageView(Context context) {
        this(context,null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        try {
            widthRatio = attr.getFloat(1, 0.0F);
            heightRatio = attr.getFloat(0, 0.0F);
            // A missing or zero value on either side falls back to 16:9 as a pair, so a single
            // given ratio is discarded.
            if (widthRatio == 0.0F || heightRatio == 0.0F) {
                widthRatio = 16.0F;
                heightRatio = 9.0F;
            }
        } finally {
            attr.recycle();
        }
    }

    /**
     * Takes effect on the next measure pass; this setter requests none.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the spec size whatever its mode; e.g. width 1080 at 16:9 gives 1080*9/16 = 607.5,
        // truncated to 607.
        int specHeight = (int)(specWidth * heightRatio / widthRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
    }
}
