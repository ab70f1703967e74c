/*
 * A TextView that applies an optional weight and line height from styled attributes, offers one
 * shared font loaded from assets, and can report whether its text was ellipsized on its last
 * allowed line.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;

import java.lang.reflect.Field;

public class CustomTextView extends AppCompatTextView {
    private Context mContext;

    /**
     * Loaded once by getCustomizeTypeface and shared by every caller; only the first call's
     * context is used, and callers apply the font themselves.
     */
    private static Typeface customizeTypeface;

    public static Typeface getCustomizeTypeface(Context context) {
        if (customizeTypeface == null) {
            customizeTypeface = Typeface.createFromAsset(
                    context.getResources().getAssets(),
                    "fonts/NotoSansSC-Regular.otf");
        }
        return customizeTypeface;
    }

    private int fontWeight;

    private double lineHeight;
    private double textSize;

    private boolean isOverSize;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initAttributeSet(attrs);
    }


    private void initAttributeSet(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // Weight 1 fakes bold by thickening the paint, 2 switches to the bold typeface, and 0 or
        // any other value leaves the text unchanged.
        fontWeight = a.getInt(0, 0);
        lineHeight = a.getDimension(1, 0);

        switch (fontWeight) {
            case 1:
                getPaint().setFakeBoldText(true);
                break;
            case 2:
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 0:
            default:
                break;
        }

        textSize = getTextSize();
        // Centres text in the given line height by splitting the spare space into padding, with 4
        // px less at the bottom; this replaces any XML padding, left and right included. For a
        // line height of 60 px and text size 42 px, top is 9 and bottom 5.
        if (lineHeight != 0 && textSize != 0){
            setIncludeFontPadding(false);
            double v = (lineHeight-textSize)/2;
            setPadding(0,(int) v, 0, (int) (v- 4.0));
        }
        a.recycle();
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Reads TextView's private mLayout by reflection, so it returns false until the text has been
     * laid out and should be called after layout; if reflection fails, the previously stored
     * result is returned.
     */
    public boolean checkOverLine() {
        int maxLine = getMaxLines();
        Layout layout = null;
        try {
            Field mLayout = TextView.class.getDeclaredField("mLayout");
            mLayout.setAccessible(true);
            layout = (Layout) mLayout.get(this);

            if (layout == null) {
                return false;
            }

            // 判断最后一行是否有超出部分
            int ellipsisCount = layout.getEllipsisCount(maxLine - 1);
            isOverSize = !(ellipsisCount <= 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isOverSize;
    }

    /**
     * Only stores the value; the style chosen in the constructor is not applied again.
     */
    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }
}
