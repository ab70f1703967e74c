package cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An enter or exit animation a dialog plays on its content view.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 300;
    protected final AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animations for view. */
    public abstract void setAnimation(View view);

    public void playOn(View view, Runnable onEnd) {
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (onEnd != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animatorSet.start();
    }
}
