package cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the dialog's content in from the right edge of the screen.
 */
public class RightEnterAnim extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float width = view.getResources().getDisplayMetrics().widthPixels;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", width, 0));
    }
}
