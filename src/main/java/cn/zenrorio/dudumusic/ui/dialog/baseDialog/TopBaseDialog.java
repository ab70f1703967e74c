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

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }
}
