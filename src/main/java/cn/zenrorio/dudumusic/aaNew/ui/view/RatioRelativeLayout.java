/*
 * Lays out a RelativeLayout whose height follows its measured width at a fixed width:height ratio.
 * The ratio is read from styled attributes in the constructor and can be changed by the two
 * setters, and onMeasure turns it into an exact height spec.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

public class RatioRelativeLayout extends RRelativeLayout {
    private float widthRatio;
    private float heightRatio;

    public RatioRelativeLayout(Context context) {
        this(context,null);
    }

    public RatioRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        try {
            // index 1: width ratio, index 0: height ratio
            widthRatio = typedArray.getFloat(1, 0);
            heightRatio = typedArray.getFloat(0, 0);
            // If either ratio is missing or zero, the layout falls back to 16:9, so a ratio taken
            // from XML never makes onMeasure divide by zero.
            if (widthRatio == 0 || heightRatio == 0){
                widthRatio = 16;
                heightRatio = 9;
            }
        } finally {
            typedArray.recycle();
        }
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. The height becomes an exact size of heightRatio
        // × width ÷ widthRatio; for example, a width of 1080 at 16:9 gives 607.5, which is
        // truncated to 607.
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        (int) ((heightRatio * MeasureSpec.getSize(widthMeasureSpec)) / widthRatio),
                        MeasureSpec.EXACTLY));
    }


}
