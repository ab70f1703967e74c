package cn.zenrorio.dudumusic.ui.view.baseView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zenrorio.dudumusic.R;

/**
 * Draws a view's background as a rounded, bordered shape whose colours follow the view's state
 * (normal, pressed, selected, disabled). Values come from the RBaseView XML attributes and from the
 * setters; a state without its own value uses the normal one.
 */
public class RBaseHelper<T extends View> {

    private static final int NORMAL = 0, PRESSED = 1, UNABLE = 2, SELECTED = 3;

    protected final Context mContext;
    protected final T mView;

    private final int[] backgroundColor = new int[4];
    private final boolean[] backgroundSet = new boolean[4];
    private final int[] borderColor = new int[4];
    private final boolean[] borderColorSet = new boolean[4];
    private final int[] borderWidth = new int[4];
    private final boolean[] borderWidthSet = new boolean[4];
    private float cornerRadius = -1;
    private float cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    /** Whether any shape value was given; a view with none keeps its own background. */
    private boolean hasShape;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mContext = context;
        mView = view;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
            readColor(a, R.styleable.RBaseView_background_normal, backgroundColor, backgroundSet, NORMAL);
            readColor(a, R.styleable.RBaseView_background_pressed, backgroundColor, backgroundSet, PRESSED);
            readColor(a, R.styleable.RBaseView_background_unable, backgroundColor, backgroundSet, UNABLE);
            readColor(a, R.styleable.RBaseView_background_selected, backgroundColor, backgroundSet, SELECTED);
            readColor(a, R.styleable.RBaseView_border_color_normal, borderColor, borderColorSet, NORMAL);
            readColor(a, R.styleable.RBaseView_border_color_pressed, borderColor, borderColorSet, PRESSED);
            readColor(a, R.styleable.RBaseView_border_color_unable, borderColor, borderColorSet, UNABLE);
            readColor(a, R.styleable.RBaseView_border_color_selected, borderColor, borderColorSet, SELECTED);
            readSize(a, R.styleable.RBaseView_border_width_normal, NORMAL);
            readSize(a, R.styleable.RBaseView_border_width_pressed, PRESSED);
            readSize(a, R.styleable.RBaseView_border_width_unable, UNABLE);
            readSize(a, R.styleable.RBaseView_border_width_selected, SELECTED);
            if (a.hasValue(R.styleable.RBaseView_corner_radius)) {
                cornerRadius = a.getDimension(R.styleable.RBaseView_corner_radius, 0);
                hasShape = true;
            }
            cornerTopLeft = a.getDimension(R.styleable.RBaseView_corner_radius_top_left, 0);
            cornerTopRight = a.getDimension(R.styleable.RBaseView_corner_radius_top_right, 0);
            cornerBottomLeft = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_left, 0);
            cornerBottomRight = a.getDimension(R.styleable.RBaseView_corner_radius_bottom_right, 0);
            hasShape |= cornerTopLeft + cornerTopRight + cornerBottomLeft + cornerBottomRight > 0;
            a.recycle();
        }
        if (hasShape) {
            applyBackground();
        }
    }

    private void readColor(TypedArray a, int index, int[] into, boolean[] set, int state) {
        if (a.hasValue(index)) {
            into[state] = a.getColor(index, 0);
            set[state] = true;
            hasShape = true;
        }
    }

    private void readSize(TypedArray a, int index, int state) {
        if (a.hasValue(index)) {
            borderWidth[state] = a.getDimensionPixelSize(index, 0);
            borderWidthSet[state] = true;
            hasShape = true;
        }
    }

    private static int pick(int[] values, boolean[] set, int state) {
        return set[state] ? values[state] : values[NORMAL];
    }

    private GradientDrawable shape(int state) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(pick(backgroundColor, backgroundSet, state));
        int width = pick(borderWidth, borderWidthSet, state);
        if (width > 0) {
            d.setStroke(width, pick(borderColor, borderColorSet, state));
        }
        if (cornerRadius >= 0) {
            d.setCornerRadius(cornerRadius);
        } else {
            d.setCornerRadii(new float[]{cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight,
                    cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft});
        }
        return d;
    }

    /** Rebuilds the state background from the current values. */
    protected void applyBackground() {
        hasShape = true;
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{-android.R.attr.state_enabled}, shape(UNABLE));
        list.addState(new int[]{android.R.attr.state_pressed}, shape(PRESSED));
        list.addState(new int[]{android.R.attr.state_selected}, shape(SELECTED));
        list.addState(new int[]{}, shape(NORMAL));
        mView.setBackground(list);
    }

    private RBaseHelper<T> setColor(int[] values, boolean[] set, int state, int color) {
        values[state] = color;
        set[state] = true;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        return setColor(backgroundColor, backgroundSet, NORMAL, color);
    }

    public RBaseHelper<T> setBackgroundColorPressed(int color) {
        return setColor(backgroundColor, backgroundSet, PRESSED, color);
    }

    public RBaseHelper<T> setBackgroundColorUnable(int color) {
        return setColor(backgroundColor, backgroundSet, UNABLE, color);
    }

    public RBaseHelper<T> setBackgroundColorSelected(int color) {
        return setColor(backgroundColor, backgroundSet, SELECTED, color);
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        return setColor(borderColor, borderColorSet, NORMAL, color);
    }

    public RBaseHelper<T> setBorderColorSelected(int color) {
        return setColor(borderColor, borderColorSet, SELECTED, color);
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        return setColor(borderWidth, borderWidthSet, NORMAL, width);
    }

    public RBaseHelper<T> setBorderWidthSelected(int width) {
        return setColor(borderWidth, borderWidthSet, SELECTED, width);
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        cornerRadius = radius;
        applyBackground();
        return this;
    }

    private RBaseHelper<T> setCorners(float tl, float tr, float bl, float br) {
        // A single corner value replaces the uniform radius, as in the XML attributes.
        if (cornerRadius >= 0) {
            cornerTopLeft = cornerTopRight = cornerBottomLeft = cornerBottomRight = cornerRadius;
            cornerRadius = -1;
        }
        if (tl >= 0) cornerTopLeft = tl;
        if (tr >= 0) cornerTopRight = tr;
        if (bl >= 0) cornerBottomLeft = bl;
        if (br >= 0) cornerBottomRight = br;
        applyBackground();
        return this;
    }

    public RBaseHelper<T> setCornerRadiusTopLeft(float radius) {
        return setCorners(radius, -1, -1, -1);
    }

    public RBaseHelper<T> setCornerRadiusTopRight(float radius) {
        return setCorners(-1, radius, -1, -1);
    }

    public RBaseHelper<T> setCornerRadiusBottomLeft(float radius) {
        return setCorners(-1, -1, radius, -1);
    }

    public RBaseHelper<T> setCornerRadiusBottomRight(float radius) {
        return setCorners(-1, -1, -1, radius);
    }

    /** The background follows the view's enabled state through its drawable state. */
    public void setEnabled(boolean enabled) {
        mView.refreshDrawableState();
    }

    public void setSelected(boolean selected) {
        mView.refreshDrawableState();
    }

    /** Pressed colours follow the drawable state; the event itself is left to the view. */
    public void onTouchEvent(MotionEvent event) {
    }
}
