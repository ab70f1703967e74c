package cn.zenrorio.dudumusic.target;

import android.graphics.Point;
import android.view.View;

/**
 * Animations a showcase needs: moving its target to a point, and fading in or out over a duration.
 * The fade calls report start or end through the listeners below.
 */
public interface IAnimationFactory {

    /**
     * Animates showcase to point screen
     */
    public void animateTargetToPoint(MaterialShowcaseView showcaseView, Point point);

    /**
     * Fade in showcase view
     */
    public void fadeInView(View showcaseView, long duration, AnimationStartListener listener);

    /**
     * Fade out showcase view
     */
    public void fadeOutView(View showcaseView, long duration, AnimationEndListener listener);

    /**
     * Listener for when animation ends
     */
    public interface AnimationEndListener {
        public void onAnimationEnd();
    }

    /**
     * Listener for when animation starts
     */
    public interface AnimationStartListener {
        public void onAnimationStart();
    }

}
