package cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the dialog's content out to the right edge of the screen.
 */
public class RightExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float width = view.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, width));
    }
}
