package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with a dark halo behind its letters, so counts stay legible over video.
 */
public class MagicTextView extends AppCompatTextView {
    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(4f, 0f, 0f, Color.parseColor("#99000000"));
    }
}
