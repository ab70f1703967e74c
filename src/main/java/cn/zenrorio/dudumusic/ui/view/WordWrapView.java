package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of word chips that wraps onto new lines, as FlowLayout does.
 */
public class WordWrapView extends FlowLayout {
    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
