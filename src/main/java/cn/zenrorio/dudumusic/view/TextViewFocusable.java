/*
 * Text view that always reports itself as focused, so focus-dependent TextView behaviour such as
 * marquee scrolling keeps running without real focus.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewFocusable extends MyTextView {

    public TextViewFocusable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewFocusable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFocusable(Context context) {
        // Passes null attributes, so no XML attributes apply.
        this(context, null);
    }

    @Override
    public boolean isFocused() {
        // Real focus handling is left unchanged.
        return true;
    }
}
