package cn.zenrorio.dudumusic.ui.view.switchButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that can show a label for each state on its track.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Labels shown on the switch when it is on and when it is off. */
    public void setText(CharSequence onText, CharSequence offText) {
        setTextOn(onText);
        setTextOff(offText);
        setShowText(true);
    }

    public void setThumbDrawableRes(int resId) {
        setThumbResource(resId);
    }
}
