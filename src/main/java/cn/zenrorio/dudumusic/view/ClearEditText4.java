package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

/** A ClearEditText (clear mark while it holds text) of the profile editor. */
public class ClearEditText4 extends ClearEditText {

    public ClearEditText4(Context context) {
        super(context);
    }

    public ClearEditText4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
