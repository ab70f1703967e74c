/*
 * TextView that can set its text and size its width to fit that text. The font is loaded once and
 * shared by every instance.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zero.zerolib.util.StringUtil;

public class TextViewNor extends TextView {

    public TextViewNor(Context context) {
        super(context);
    }

    public TextViewNor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getLanTing(context));
    }

    public TextViewNor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This and the two-argument constructor apply the font; the one-argument constructor keeps
        // the default typeface.
        setTypeface(getLanTing(context));
    }

    /**
     * Static cache for the font, shared by all instances and filled on the first getLanTing call.
     */
    private static Typeface lanTing;

    public static Typeface getLanTing(Context context) {
        if (lanTing == null)
            lanTing = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/SourceHanSansCN-Light.otf");
        return lanTing;
    }

    public void setTextNor(String text) {
        // Text that StringUtil reports as empty becomes "", so measuring below gets a real string.
        if (StringUtil.isEmpty(text)) text = "";
        super.setText(text);
        // Requires layout params to be present, so the view must already be inside a parent or
        // have had params set.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Width is the measured text width cut to an int plus the left and right padding. For
        // example, 100.7px of text with 8px padding on each side gives 100 + 8 + 8 = 116.
        lp.width = (int) getPaint().measureText(text) + getPaddingLeft() + getPaddingRight();
        // Redraws on a later pass of the UI thread's message loop, after this call returns.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
