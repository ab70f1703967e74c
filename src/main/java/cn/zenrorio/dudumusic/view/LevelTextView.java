/*
 * A TextView that applies one PingFang SC Regular typeface, loaded from the app's fonts asset on
 * first use and kept in a static field shared by every instance.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可托管的文本控件，自带字体控制
 */
public class LevelTextView extends TextView {

    private static Typeface lanTing = null;

    public static Typeface getLanTing(Context context) {
        if (null == lanTing) {
            lanTing = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/PingFang_SC_Regular.ttf");
        }
        return lanTing;
    }

    public LevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the asset font is not loaded, so the view keeps the default
        // typeface there.
        if (isInEditMode()) {
            return;
        }
        Typeface typeFace = getLanTing(context);
        setTypeface(typeFace);
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTextView(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
