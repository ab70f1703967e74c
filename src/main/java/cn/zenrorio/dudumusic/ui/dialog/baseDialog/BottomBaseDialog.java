package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A BaseDialog that spans the screen width at the bottom edge and slides up.
 */
public abstract class BottomBaseDialog extends BaseDialog {

    protected View mAnimateView;

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    /** themeResId: the window style (R.style.*) in place of BaseDialogStyle. */
    public BottomBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mWidthScale = 1f;
        if (getWindow() != null) {
            getWindow().setWindowAnimations(cn.zenrorio.dudumusic.R.style.BottomDialogAnimation);
        }
    }

    /** animateView: a view of the host to animate with the dialog; may be null. */
    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mWidthScale = 1f;
        if (getWindow() != null) {
            getWindow().setWindowAnimations(cn.zenrorio.dudumusic.R.style.BottomDialogAnimation);
        }
    }

    @Override
    protected int windowGravity() {
        return Gravity.BOTTOM;
    }
}
