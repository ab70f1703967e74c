package cn.zenrorio.dudumusic.ui.widget.collapsing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's collapsing toolbar: material's CollapsingToolbarLayout, whose title shrinks into the
 * toolbar as the app bar collapses.
 */
public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {
    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
