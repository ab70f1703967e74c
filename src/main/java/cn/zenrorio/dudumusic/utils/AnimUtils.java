package cn.zenrorio.dudumusic.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Small animations of the older screens. */
public class AnimUtils {

    /** the cart badge pops: grows and comes back, after something was added */
    public static void animate(View view) {
        ScaleAnimation pop = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pop);
    }

    public static void playAddAnimation(View view) {
        animate(view);
    }
}
