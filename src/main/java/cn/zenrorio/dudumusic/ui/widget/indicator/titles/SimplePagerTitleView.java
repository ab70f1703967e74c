package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.IMeasurablePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * A one-line text title: the selected colour, size and (optionally) bold face when selected, the
 * normal ones otherwise. Text sizes of 0 leave the size as it is.
 */
public class SimplePagerTitleView extends CustomTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    protected float mSelectedTextSize;
    protected float mNormalTextSize;
    protected boolean selectBoldText;

    public SimplePagerTitleView(Context context) {
        this(context, 10, 0);
    }

    /** textSize in sp. */
    public SimplePagerTitleView(Context context, int textSize) {
        this(context, 10, textSize);
    }

    /** padding in dp on the left and right, textSize in sp (0 keeps the default size). */
    public SimplePagerTitleView(Context context, int padding, int textSize) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int px = BaseUtils.dp2px(context, padding);
        setPadding(px, 0, px, 0);
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (mSelectedTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
        }
        if (selectBoldText) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalTextSize);
        }
        if (selectBoldText) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    private int textWidth() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /** Text size in sp while selected. */
    public void setmSelectedTextSize(float selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
    }

    /** Text size in sp while not selected. */
    public void setmNormalTextSize(float normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    /** Bold while selected, normal otherwise. */
    public void setSelectBoldText(boolean selectBoldText) {
        this.selectBoldText = selectBoldText;
    }
}
