package cn.zenrorio.dudumusic.ui.view.baseView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

/**
 * RBaseHelper for text views: adds text colours per state and the font weight.
 */
public class RTextViewHelper extends RBaseHelper<TextView> {

    private int textColorNormal, textColorPressed, textColorUnable, textColorSelected;
    private boolean pressedSet, unableSet, selectedSet, anySet;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        textColorNormal = view.getCurrentTextColor();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
            if (a.hasValue(R.styleable.RBaseView_text_color_normal)) {
                textColorNormal = a.getColor(R.styleable.RBaseView_text_color_normal, textColorNormal);
                anySet = true;
            }
            if (a.hasValue(R.styleable.RBaseView_text_color_pressed)) {
                textColorPressed = a.getColor(R.styleable.RBaseView_text_color_pressed, 0);
                pressedSet = anySet = true;
            }
            if (a.hasValue(R.styleable.RBaseView_text_color_unable)) {
                textColorUnable = a.getColor(R.styleable.RBaseView_text_color_unable, 0);
                unableSet = anySet = true;
            }
            if (a.hasValue(R.styleable.RBaseView_text_color_selected)) {
                textColorSelected = a.getColor(R.styleable.RBaseView_text_color_selected, 0);
                selectedSet = anySet = true;
            }
            a.recycle();
        }
        if (anySet) {
            applyTextColor();
        }
    }

    private void applyTextColor() {
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed},
                {android.R.attr.state_selected}, {}};
        int[] colors = {unableSet ? textColorUnable : textColorNormal,
                pressedSet ? textColorPressed : textColorNormal,
                selectedSet ? textColorSelected : textColorNormal, textColorNormal};
        mView.setTextColor(new ColorStateList(states, colors));
    }

    public RTextViewHelper setTextColorNormal(int color) {
        textColorNormal = color;
        applyTextColor();
        return this;
    }

    public RTextViewHelper setTextColorSelected(int color) {
        textColorSelected = color;
        selectedSet = true;
        applyTextColor();
        return this;
    }

    /** Typeface.BOLD or Typeface.NORMAL, on the view's current font family. */
    public RTextViewHelper setFontWeight(int style) {
        mView.setTypeface(Typeface.create(mView.getTypeface(), style));
        return this;
    }
}
