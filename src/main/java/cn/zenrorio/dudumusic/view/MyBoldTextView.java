/*
 * Sets a typeface loaded from a bundled font asset on each instance. The typeface is kept in a
 * static field, so the font is read at most once while that field holds it.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyBoldTextView extends TextView {

    private static Typeface lanTing;

    public static Typeface getLanTing(Context context) {
        // Lazy load on first use. Later instances reuse the cached typeface, whatever context they
        // pass.
        if (lanTing == null) {
            AssetManager assets = context.getResources().getAssets();
            lanTing = Typeface.createFromAsset(assets, "fonts/PingFang_SC_Regular.ttf");
        }
        return lanTing;
    }


    public MyBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the asset font is not loaded, and the default typeface is shown.
        if (isInEditMode())
            return;
        setTypeface(getLanTing(context));
    }

    public MyBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBoldTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
