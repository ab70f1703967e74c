package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.zenrorio.dudumusic.ui.view.baseView.RHelper;
import cn.zenrorio.dudumusic.ui.view.baseView.RTextViewHelper;

/**
 * A text view with a rounded, bordered background and text colours that follow its state
 * (RTextViewHelper).
 */
public class RTextView extends AppCompatTextView implements RHelper<RTextViewHelper> {

    private RTextViewHelper mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RTextViewHelper(context, this, attrs);
    }

    @Override
    public RTextViewHelper getHelper() {
        return mHelper;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Called from the superclass constructor before mHelper is assigned.
        if (mHelper != null) {
            mHelper.setEnabled(enabled);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mHelper != null) {
            mHelper.setSelected(selected);
        }
    }
}
