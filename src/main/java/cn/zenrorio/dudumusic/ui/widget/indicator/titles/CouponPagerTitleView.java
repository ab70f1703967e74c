/*
 * A centred, single-line text tab that ellipsizes at the end and snaps between two colour and
 * text-size pairs on selection, with no scroll-driven animation. The content-edge methods report
 * the text's extent so an indicator can size itself to the text. Horizontal edges use the measured
 * width of the current text around the view centre, and vertical edges use the font height.
 */
package cn.zenrorio.dudumusic.ui.widget.indicator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.indicator.IMeasurablePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class CouponPagerTitleView extends CustomTextView implements IMeasurablePagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;

    /**
     * Both sizes are in sp and start at 0; the selection callbacks apply them as they are.
     */
    private int normalTextSize;
    private int selectedTextSize;

    public CouponPagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    public CouponPagerTitleView(Context context, int padding) {
        super(context, null);
        init(context, padding);
    }

    public CouponPagerTitleView(Context context, int paddingLeft, int paddingRight) {
        super(context, null);
        init(context, paddingLeft, paddingRight);
    }

    /**
     * Default horizontal padding is 12dp on each side.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding_horizontal = BaseUtils.dp2px(context,12);
        setPadding(padding_horizontal, 0, padding_horizontal, 0);

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void init(Context context, int leftRightPadding) {
        setGravity(Gravity.CENTER);
        // The same dp value pads both the left and the right.
        setPadding(BaseUtils.dp2px(context,leftRightPadding), 0, BaseUtils.dp2px(context,leftRightPadding), 0);

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void init(Context context, int left, int right) {
        setGravity(Gravity.CENTER);
        setPadding(BaseUtils.dp2px(context,left), 0, BaseUtils.dp2px(context,right), 0);

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // The size is applied in sp, so the stored int is scaled by the user's font settings.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
    }

    /**
     * Empty, so scrolling between tabs produces no gradual change; only onSelected and
     * onDeselected alter appearance.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        String text = this.getText().toString();
        // The bounds are measured fresh from the current paint and text on every call, so they
        // follow size changes made by onSelected.
        paint.getTextBounds(text, 0, this.getText().length(), bound);
        int bWidth = bound.width();
        // getLeft() places the result in parent coordinates; e.g. left 100, width 80 and text 40
        // give 120.
        return getLeft() + getWidth() / 2 - bWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        String text = this.getText().toString();
        paint.getTextBounds(text, 0, this.getText().length(), bound);
        int bWidth = bound.width();
        return getLeft() + getWidth() / 2 + bWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Vertical edges are view-local and use the font's full top-to-bottom height, not the
        // glyph bounds.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }
}
