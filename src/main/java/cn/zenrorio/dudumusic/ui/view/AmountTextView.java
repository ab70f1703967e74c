/*
 * Provides a text view that always draws in the font bundled as the asset
 * D-DIN-PRO-500-Medium.otf.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class AmountTextView extends CustomTextView {
    public AmountTextView(Context context) {
        super(context);
    }

    public AmountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whatever typeface is passed, null included, is replaced by the asset font, which is loaded
     * from the assets again on each call.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "D-DIN-PRO-500-Medium.otf"));
    }
}
