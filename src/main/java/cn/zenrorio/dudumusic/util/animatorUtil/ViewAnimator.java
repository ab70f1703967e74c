package cn.zenrorio.dudumusic.util.animatorUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained view animations (the ViewAnimator API): {@code animate(views)} collects property
 * animations that run together, {@code thenAnimate(views)} queues a next step that starts when
 * this one ends; {@code start()} on any step starts the chain from its first step.
 */
public class ViewAnimator {

    private View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private Interpolator interpolator;
    private boolean dp;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private ViewAnimator prev;
    private ViewAnimator next;
    private AnimatorSet animatorSet;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /** Queues a step that runs when this one has ended. */
    public ViewAnimator thenAnimate(View... views) {
        ViewAnimator step = new ViewAnimator(views);
        step.prev = this;
        next = step;
        return step;
    }

    /**
     * The views given here join this step: they get the property animations set so far (the same
     * shake, fade...), and properties set next apply to them.
     */
    public ViewAnimator andAnimate(View... views) {
        List<Animator> shared = new ArrayList<>();
        for (Animator animator : animators) {
            if (animator instanceof ObjectAnimator) {
                for (View view : views) {
                    Animator copy = animator.clone();
                    copy.setTarget(view);
                    shared.add(copy);
                }
            }
        }
        animators.addAll(shared);
        this.views = views;
        return this;
    }

    /** Values given to translations from here on are dp, not pixels. */
    public ViewAnimator dp() {
        dp = true;
        return this;
    }

    private float[] toPx(float... values) {
        if (!dp || views.length == 0) {
            return values;
        }
        float density = views[0].getResources().getDisplayMetrics().density;
        float[] px = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            px[i] = values[i] * density;
        }
        return px;
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public ViewAnimator translationX(float... x) {
        return property("translationX", toPx(x));
    }

    public ViewAnimator translationY(float... y) {
        return property("translationY", toPx(y));
    }

    public ViewAnimator rotation(float... rotation) {
        return property("rotation", rotation);
    }

    public ViewAnimator rotationY(float... rotationY) {
        return property("rotationY", rotationY);
    }

    public ViewAnimator alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public ViewAnimator fadeIn() {
        return alpha(0f, 0.25f, 0.5f, 0.75f, 1f);
    }

    public ViewAnimator fadeOut() {
        return alpha(1f, 0.75f, 0.5f, 0.25f, 0f);
    }

    /** Slides in from its own width to the left, fading in. */
    public ViewAnimator slideLeftIn() {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 0f));
            animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        }
        return this;
    }

    /** Animates the layout width (pixels, or dp after {@link #dp()}). */
    public ViewAnimator width(float... width) {
        final View[] targets = views;
        ValueAnimator animator = ValueAnimator.ofFloat(toPx(width));
        animator.addUpdateListener(animation -> {
            for (View view : targets) {
                view.getLayoutParams().width = (int) (float) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animators.add(animator);
        return this;
    }

    public ViewAnimator scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    /** Moves the views' translation along the path. */
    public ViewAnimator path(Path path) {
        final View[] targets = views;
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        final float[] point = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, length);
        animator.addUpdateListener(animation -> {
            measure.getPosTan((float) animation.getAnimatedValue(), point, null);
            for (View view : targets) {
                view.setTranslationX(point[0]);
                view.setTranslationY(point[1]);
            }
        });
        animators.add(animator);
        return this;
    }

    public ViewAnimator accelerate() {
        interpolator = new AccelerateInterpolator();
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /** Starts the chain from its first step; a step already started is not started again. */
    public ViewAnimator start() {
        if (prev != null) {
            prev.start();
            return this;
        }
        if (animatorSet != null) {
            return this;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null) {
                    next.prev = null;
                    next.start();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        ViewAnimator first = this;
        while (first.prev != null) {
            first = first.prev;
        }
        first.cancelSteps();
    }

    private void cancelSteps() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (next != null) {
            next.cancelSteps();
        }
    }
}
