package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 常规字重的文字控件，与 MyBoldTextView 相对；使用系统默认字体
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context) {
        this(context, null);
    }

    /** whether the text runs past the lines shown (more lines than maxLines, or the last one cut off) */
    public boolean checkOverLine() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int shown = Math.min(getMaxLines(), layout.getLineCount());
        return layout.getLineCount() > getMaxLines() || (shown > 0 && layout.getEllipsisCount(shown - 1) > 0);
    }
}
