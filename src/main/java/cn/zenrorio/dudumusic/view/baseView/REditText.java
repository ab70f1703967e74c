/*
 * An AppCompatEditText that passes enabled, selected and touch changes to an RTextViewHelper built
 * from its XML attributes, and reports when the back key is released while the input method is
 * showing.
 */
package cn.zenrorio.dudumusic.view.baseView;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zenrorio.dudumusic.aaNew.interfaces.OnKeyBoardHideListener;

public class REditText extends AppCompatEditText implements RHelper<RTextViewHelper> {

    private RTextViewHelper mHelper;
    private OnKeyBoardHideListener onKeyBoardHideListener;

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor reaches here with null attributes.
        mHelper = new RTextViewHelper(context, this, attrs);
    }

    @Override
    public RTextViewHelper getHelper() {
        return mHelper;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mHelper is set only after super returns, so calls made while the superclass is being
        // built see null.
        if (mHelper != null) {
            mHelper.setEnabled(enabled);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHelper != null) {
            mHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        if (mHelper != null) {
            // The helper hears of the change before the view's own state is updated.
            mHelper.setSelected(selected);
        }
        super.setSelected(selected);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://隐藏软键盘逻辑实现
                // Only ACTION_UP fires the callback, so one back press reports once.
                if (event.getAction() == KeyEvent.ACTION_UP && onKeyBoardHideListener != null) {
                    onKeyBoardHideListener.onKeyHide();
                }
                break;
        }
        // The key still goes to super, so default back handling continues.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }
}
