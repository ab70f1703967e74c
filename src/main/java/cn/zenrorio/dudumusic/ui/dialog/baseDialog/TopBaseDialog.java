package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

import android.content.Context;
import android.view.Gravity;

/**
 * A BaseDialog that spans the screen width at the top edge.
 */
public abstract class TopBaseDialog extends BaseDialog {

    public TopBaseDialog(Context context) {
        super(context);
        mWidthScale = 1f;
    }

    /** A popup-style dialog leaves the screen behind it undimmed. */
    public TopBaseDialog(Context context, boolean isPopupStyle) {
        super(context, isPopupStyle);
        mWidthScale = 1f;
    }

    @Override
    protected int windowGravity() {
        return Gravity.TOP;
    }
}
