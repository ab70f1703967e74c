/*
 * Static helpers that start animations on Android views using two mechanisms. Legacy view
 * animations (Animation subclasses passed to startAnimation) move only the drawn image and leave
 * the view's real position, size and alpha alone. Property animators (ObjectAnimator and
 * ValueAnimator) write real view properties or layout params on every frame. Many overloads only
 * fill in defaults and delegate to a core method such as doSlidingAnim, doScaleAnim, doHeightAnim,
 * doWidthAnim or doEnlargeAnim. Each method returns as soon as the animation is started, and
 * callers learn of progress or the end only through the listeners they pass in.
 */
package cn.zenrorio.dudumusic.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.zenrorio.dudumusic.domain.AnimationInfo;

/**
 * Declares no fields and only static methods, so nothing is shared between calls apart from the
 * state each method leaves on the view itself.
 */
public class AnimationUtil {

    /**
     * 弹出+缩放动画
     *
     * @param iv
     * @param animationInfo
     * @param rotate
     * @param listener
     */
    public static void doIconPopAndScaleAnim(final View iv, AnimationInfo animationInfo, int rotate,
                                             TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // A null view or info makes the call a no-op, and the view is not made visible either.
        if (null == iv || null == animationInfo) {
            return;
        }
        // Makes the view visible before the animators run so the pop can be seen even if the view
        // was hidden; nothing here restores the old visibility afterwards.
        iv.setVisibility(View.VISIBLE);

        // View.X and View.Y are positions inside the parent (left plus translation), so the info's
        // points are parent coordinates here, unlike the offsets used by doIconPopAnim.
        ObjectAnimator iconTranslationX = ObjectAnimator.ofFloat(iv, View.X, animationInfo.getStartPoint().x, animationInfo.getEndPoint().x);
        ObjectAnimator iconTranslationY = ObjectAnimator.ofFloat(iv, View.Y, animationInfo.getStartPoint().y, animationInfo.getEndPoint().y);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(iv, View.SCALE_X, animationInfo.getStartScale(), animationInfo.getEndScale());
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(iv, View.SCALE_Y, animationInfo.getStartScale(), animationInfo.getEndScale());
        ObjectAnimator iconRotation = ObjectAnimator.ofFloat(iv, View.ROTATION, rotate, 0);
        // The pivot uses integer division, so a width of 101 gives a pivot at 50; if the view is
        // not measured yet the size is 0 and it pivots on its top-left corner. The Y pivot sits 5
        // px below the centre.
        iv.setPivotX(iv.getWidth() / 2);
        iv.setPivotY(iv.getHeight() / 2 + 5);
        // Pre-tilts the view so it moves while already rotated; the rotation animator starts only
        // after the movement, and without this line the view would jump to the start angle at that
        // moment.
        iv.setRotation(rotate);
        ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(iv, View.ALPHA, animationInfo.getStartAlpha(), animationInfo.getEndAlpha());

        // The two scale animators get no interpolator and keep the animator default; passing a
        // null interpolator makes the movement and alpha linear.
        iconTranslationX.setInterpolator(interpolator);
        iconTranslationY.setInterpolator(interpolator);
        iconAlpha.setInterpolator(interpolator);
        // The rotation uses an overshoot, not the caller's interpolator.
        iconRotation.setInterpolator(new OvershootInterpolator());

        iconTranslationX.setDuration(animationInfo.getDuration());
        iconTranslationY.setDuration(animationInfo.getDuration());
        iconScaleX.setDuration(animationInfo.getDuration());
        iconScaleY.setDuration(animationInfo.getDuration());
        iconAlpha.setDuration(animationInfo.getDuration());
        // Rotation runs five times as long as the rest. For example, a duration of 200 gives a 200
        // ms pop followed by a 1000 ms overshooting swing from rotate back to 0, so about 1200 ms
        // after the offset.
        iconRotation.setDuration(animationInfo.getDuration() * 5L);

        AnimatorSet set = new AnimatorSet();
        // The offset delays the whole set, so both phases shift by the same amount.
        set.setStartDelay(animationInfo.getOffsetTime());
        // Every animator chained with with() joins the node of iconTranslationX, so all five begin
        // together.
        set
                .play(iconTranslationX)
                .with(iconTranslationY)
                .with(iconScaleX)
                .with(iconScaleY)
                .with(iconAlpha);
        // Playing iconTranslationX again reuses its node, so the rotation starts when the X
        // movement ends. Because all five share one duration, that is the end of the pop phase.
        set
                .play(iconRotation)
                .after(iconTranslationX);
        // The listener is attached only to the X animator, so its onAnimationEnd fires when the
        // pop phase ends, before the long rotation finishes.
        if (null != listener) {
            iconTranslationX.addListener(listener);
        }

        // The children were already built against iv; setTarget passes the same target to them.
        set.setTarget(iv);
        set.start();


    }


    /**
     * 弹出+缩放动画
     *
     * @param iv
     * @param animationInfo
     * @param rotate
     */
    public static void doIconPopHiddenAndScaleAnim(final View iv, AnimationInfo animationInfo, int rotate,
                                                   TimeInterpolator interpolator) {
        // Same null rule as the pop method: nothing happens and visibility is left as it was.
        if (null == iv || null == animationInfo) {
            return;
        }
        iv.setVisibility(View.VISIBLE);

        ObjectAnimator iconTranslationX = ObjectAnimator.ofFloat(iv, View.X, animationInfo.getStartPoint().x, animationInfo.getEndPoint().x);
        ObjectAnimator iconTranslationY = ObjectAnimator.ofFloat(iv, View.Y, animationInfo.getStartPoint().y, animationInfo.getEndPoint().y);
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(iv, View.SCALE_X, animationInfo.getStartScale(), animationInfo.getEndScale());
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(iv, View.SCALE_Y, animationInfo.getStartScale(), animationInfo.getEndScale());
        // Rotates from 0 to rotate, the reverse of the pop variant, and runs in parallel with
        // everything else instead of afterwards.
        ObjectAnimator iconRotation = ObjectAnimator.ofFloat(iv, View.ROTATION, 0, rotate);
        iv.setPivotX(iv.getWidth() / 2);
        // The pivot is the exact centre, without the 5 px offset used by the pop variant, and the
        // view is not pre-tilted.
        iv.setPivotY(iv.getHeight() / 2);
        ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(iv, View.ALPHA, animationInfo.getStartAlpha(), animationInfo.getEndAlpha());

        iconTranslationX.setDuration(animationInfo.getDuration());
        iconTranslationY.setDuration(animationInfo.getDuration());
        iconScaleX.setDuration(animationInfo.getDuration());
        iconScaleY.setDuration(animationInfo.getDuration());
        iconAlpha.setDuration(animationInfo.getDuration());
        // Every animator, rotation included, gets the same duration, so they all finish on the
        // same frame.
        iconRotation.setDuration(animationInfo.getDuration());

        AnimatorSet set = new AnimatorSet();
        set.setStartDelay(animationInfo.getOffsetTime());
        // An interpolator set on an AnimatorSet is applied to every child, so one curve drives
        // position, scale, alpha and rotation alike.
        set.setInterpolator(interpolator);
        // No listener can be passed here, so the caller cannot learn when the hide completes.
        set.playTogether(iconTranslationX, iconScaleX, iconScaleY, iconTranslationY, iconAlpha, iconRotation);

        set.setTarget(iv);
        set.start();

    }


    /**
     * 弹出动画
     *
     * @param iv
     * @param animationInfo
     * @param interpolator
     */
    public static void doIconPopAnim(final View iv, AnimationInfo animationInfo,  Interpolator interpolator) {
        if (null == iv || null == animationInfo) {
            return;
        }
        // Cancels any view animation already attached, so the old one is ended before this set
        // replaces it.
        if (iv.getAnimation() != null) {
            iv.getAnimation().cancel();
        }
        // The float constructor takes pixel deltas from the laid-out position, so the points are
        // offsets here. For example, start (0,200) and end (0,0) rise 200 px into place. Only the
        // drawing moves; the touch area stays where the layout put it.
        TranslateAnimation translateAnimation = new TranslateAnimation(animationInfo.getStartPoint().x, animationInfo.getEndPoint().x, animationInfo.getStartPoint().y, animationInfo.getEndPoint().y);
        // The length is fixed at 500 ms for both parts whatever duration the info holds; only its
        // offset time is used.
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(interpolator);
        AlphaAnimation alphaAnimation = new AlphaAnimation(animationInfo.getStartAlpha(), animationInfo.getEndAlpha());
        alphaAnimation.setDuration(500);
        // false lets each child keep its own interpolator, so only the translation uses the
        // caller's curve while the alpha keeps the Animation default.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // The start offset on the set delays both children equally.
        animationSet.setStartOffset(animationInfo.getOffsetTime());
        // Fill-after keeps the final offset and alpha drawn once the set ends; the view's real X,
        // Y and alpha stay unchanged.
        animationSet.setFillAfter(true);

        iv.startAnimation(animationSet);

    }


    /**
     * 推荐提示View显示动画(从不显示-->闪烁--》消失不再显示)
     *
     * @param tipView
     */
    public static void doTipIconHiddenAnim(View tipView) {
        if (null == tipView) {
            return;
        }
        if (tipView.getAnimation() != null) {
            tipView.getAnimation().cancel();
        }
        // Visibility must be VISIBLE before starting, because a view animation on a hidden view
        // draws nothing.
        tipView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // CycleInterpolator(2) maps the fraction t to sin(4πt), so over 5000 ms the tip pulses
        // twice. For example, at 625 ms sin(π/2) = 1 gives full opacity, at 1250 ms it is back to
        // 0, and the negative half of each 2500 ms cycle stays at or below the start alpha of 0.
        // The curve ends at sin(4π) = 0, so the last frame is transparent.
        alphaAnimation.setInterpolator(new CycleInterpolator(2));
        alphaAnimation.setDuration(5000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(false);
        tipView.startAnimation(alphaAnimation);
    }


    /**
     * 旋转动画
     */
    public static void doRotateAnim(View view) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        // RELATIVE_TO_SELF with 0.5 puts the pivot at the view's centre, resolved from its size
        // when the animation initialises, so the call works even if the view was not measured when
        // it was made.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // With an infinite repeat the spin only stops when the view's animation is cancelled or
        // replaced, for example by any other method here that calls cancel first.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Linear timing and 4000 ms per turn give a steady 90° per second with no pause at the
        // seam between repeats.
        rotateAnimation.setDuration(4000);
        view.startAnimation(rotateAnimation);
    }


    /**
     * 旋转动画
     *
     * @param fromDegrees
     * @param toDegrees
     * @param duration
     */
    public static void doRotateAnim(View view, float fromDegrees, float toDegrees, long duration, long offsetTime, Interpolator interpolator) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A null interpolator leaves the Animation default (accelerate-decelerate) in place.
        if (null != interpolator) {
            rotateAnimation.setInterpolator(interpolator);
        }
        rotateAnimation.setDuration(duration);
        // Fill-after keeps the view drawn at toDegrees after the end; without it the view snaps
        // back unrotated, since its real rotation property is never changed.
        rotateAnimation.setFillAfter(true);
        // The start offset delays the rotation after startAnimation, and the view is drawn
        // unrotated while it waits.
        rotateAnimation.setStartOffset(offsetTime);
        view.startAnimation(rotateAnimation);
    }


    /**
     * 滑入
     *
     * @param view
     * @param height
     */
    public static void doSlidingInFromBottom(View view, float height, boolean fillAfter) {
        // Starts height pixels below the laid-out position along Y and slides back to it in 300
        // ms; a negative height makes it start above.
        doSlidingAnim(view, 0, 0f, height, 0f, 300, fillAfter, null);
    }

    /**
     * 滑入
     *
     * @param view
     * @param height
     * @param listener
     */
    public static void doSlidingInFromBottom(View view, float height, boolean fillAfter, Animation.AnimationListener listener) {
        // Same slide as the overload above, with the listener forwarded so the caller can react
        // when it ends.
        doSlidingAnim(view, 0, 0f, height, 0f, 300, fillAfter, listener);
    }


    /**
     * 滑出
     *
     * @param view
     * @param height
     */
    public static void doSlidingOutToTop(View view, float height, boolean fillAfter) {
        // Moves from the laid-out position to height pixels along Y in 300 ms, so a negative
        // height moves it upward.
        doSlidingAnim(view, 0, 0f, 0f, height, 300, fillAfter, null);
    }


    /**
     * 滑出
     *
     * @param view
     * @param height
     * @param listener
     */
    public static void doSlidingOutToTop(View view, float height, boolean fillAfter, Animation.AnimationListener listener) {
        // Same movement as the overload above, with the listener forwarded.
        doSlidingAnim(view, 0, 0f, 0f, height, 300, fillAfter, listener);
    }

    /**
     * 滑入
     *
     * @param view
     */
    public static void doSlidingInFromTop(View view, float height, boolean fillAfter) {
        // Uses the same Y deltas as doSlidingInFromBottom: from height to 0, with the sign of
        // height setting the side it enters from.
        doSlidingAnim(view, 0, 0f, height, 0f, 300, fillAfter, null);
    }

    /**
     * 滑入
     *
     * @param view
     * @param listener
     */
    public static void doSlidingInFromTop(View view, float height, boolean fillAfter, Animation.AnimationListener listener) {
        // Same Y deltas as the overload above, plus a listener.
        doSlidingAnim(view, 0, 0f, height, 0f, 300, fillAfter, listener);
    }

    /**
     * Same Y deltas, with the caller's duration in place of the 300 ms default.
     */
    public static void doSlidingInFromTop(View view, float height, int duration, boolean fillAfter) {
        doSlidingAnim(view, 0, 0f, height, 0f, duration, fillAfter, null);
    }



    /**
     * 上标
     *
     * @param view     控件对象
     * @param width    距离
     * @param fillAfer 是否保持最终状态
     */
    public static void doSlidingOutToLeft(View view, float width, boolean fillAfer) {
        // Moves from the laid-out position to +width along X in 300 ms, so a positive width moves
        // the view right.
        doSlidingAnim(view, 0, width, 0f, 0f, 300, fillAfer, null);
    }

    /**
     * 上标
     *
     * @param view     控件对象
     * @param width    距离
     * @param fillAfer 是否保持最终状态
     */
    public static void doSlidingOutToLeftReal(View view, float width, boolean fillAfer) {
        // Negates width, so a positive value moves the view left by that many pixels.
        doSlidingAnim(view, 0, -width, 0f, 0f, 300, fillAfer, null);
    }

    /**
     * 上标
     *
     * @param view     控件对象
     * @param width    距离
     * @param fillAfer 是否保持最终状态
     * @param listener 监听器
     */
    public static void doSlidingOutToLeft(View view, float width, boolean fillAfer, Animation.AnimationListener listener) {
        // Same +width X movement as doSlidingOutToLeft without a listener, with the listener
        // forwarded.
        doSlidingAnim(view, 0, width, 0f, 0f, 300, fillAfer, listener);
    }

    /**
     * 向右滑出
     *
     * @param view
     * @param width
     * @param fillAfer
     * @param listener
     */
    public static void doSlidingOutToRight(View view, float width, boolean fillAfer, Animation.AnimationListener listener) {
        // Moves from 0 to +width along X in 300 ms, the same deltas as doSlidingOutToLeft.
        doSlidingAnim(view, 0, width, 0f, 0f, 300, fillAfer, listener);
    }

    public static void doSlidingOutFromBottom(View view, float height, boolean fillAfer, Animation.AnimationListener listener) {
        // Moves from 0 to height along Y in 300 ms, with the listener forwarded.
        doSlidingAnim(view, 0, 0f, 0f, height, 300, fillAfer, listener);
    }

    /**
     * 下标
     *
     * @param view       控件对象
     * @param formXValue 起始点
     * @param fillAfer   是否保持最终状态
     */
    public static void doSlidingInFromLeft(View view, float formXValue, boolean fillAfer) {
        // Starts formXValue pixels to the left (the value is negated) and slides back to 0 over a
        // slower 1000 ms.
        doSlidingAnim(view, -formXValue, 0, 0f, 0f, 1000, fillAfer, null);
    }

    public static void doSlidingInFromLeft(View view, float width, int duration, boolean fillAfer) {
        // Same leftward start with the caller's duration.
        doSlidingAnim(view, -width, 0, 0f, 0f, duration, fillAfer, null);
    }


    /**
     * @param view       控件对象
     * @param formXValue 起始点
     * @param fillAfer   是否保持最终状态
     */
    public static void doSlidingOutFromLeft(View view, float formXValue, boolean fillAfer) {
        // Moves from 0 to formXValue along X over 1000 ms; the sign of the value sets the
        // direction.
        doSlidingAnim(view, 0, formXValue, 0f, 0f, 1000, fillAfer, null);
    }

    /**
     * 下标
     *
     * @param view       控件对象
     * @param formXValue 起始点
     * @param fillAfer   是否保持最终状态
     */
    public static void doSlidingInFromRight(View view, float formXValue, boolean fillAfer) {
        // Starts formXValue pixels along X and returns to 0 in 300 ms, so a positive value enters
        // from the right.
        doSlidingAnim(view, formXValue, 0, 0f, 0f, 300, fillAfer, null);
    }

    public static void doSlidingInFromRight(View view, float formXValue, boolean fillAfer,
                                            Animation.AnimationListener listener) {
        // Same right-hand entry with the listener forwarded.
        doSlidingAnim(view, formXValue, 0, 0f, 0f, 300, fillAfer, listener);
    }


    /**
     * 滑动动画
     *
     * @param view        控件对象
     * @param fromXDelta  x方向起始点
     * @param toXDelta    x方向结束点
     * @param fromYDelta  y方向起始点
     * @param toYDelta    y方向结束点
     * @param duration    动画时间
     * @param fillAfter   是否保持最终状态
     * @param anmiListner
     */
    public static void doSlidingAnim(View view, float fromXDelta, float toXDelta,
                                     float fromYDelta, float toYDelta, int duration, boolean fillAfter, Animation.AnimationListener anmiListner) {
        if (null == view) {
            return;
        }
        // Cancels any running view animation so this translation replaces it cleanly.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }

        // The deltas are pixel offsets from the laid-out position and move only the drawing;
        // clicks still hit the original bounds.
        TranslateAnimation tanimation = new TranslateAnimation(fromXDelta,
                toXDelta, fromYDelta, toYDelta);
        tanimation.setDuration(duration);
        // Without fill-after the view jumps back to its layout position when the slide ends; with
        // it the view stays drawn at the end offset.
        tanimation.setFillAfter(fillAfter);
        if (anmiListner != null) {
            // An Animation holds a single listener, so passing one sets the only callback this
            // slide will have.
            tanimation.setAnimationListener(anmiListner);
        }
        view.startAnimation(tanimation);
    }


    public static void doSlidingObjectAnimX(final View view, float currentPlace, float finalPlace, int animDuration, int delayMills,
                                            Animator.AnimatorListener listener, Interpolator interpolator) {
        if (null == view) {
            return;
        }
        // The animator only produces floats; the update listener does the actual writes. Unlike
        // the view-animation methods it does not cancel an existing view animation.
        ValueAnimator va = ValueAnimator.ofFloat(currentPlace, finalPlace);
        va.setTarget(view);
        if (null != interpolator) {
            va.setInterpolator(interpolator);
        }

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setX sets the position inside the parent through translationX, so the view,
                // including its touch area, stays at finalPlace after the end.
                view.setX(((float) animation.getAnimatedValue()));
                view.requestLayout();
            }
        });
        if (null != listener) {
            va.addListener(listener);
        }
        // The delay runs before the first frame, and the view stays where it is until then.
        va.setStartDelay(delayMills);
        va.setDuration(animDuration).start();

    }

    public static void doFadeIn(View view) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        // Runs 0 to 1 over 300 ms without fill-after, so afterwards the view is drawn at its own
        // alpha again; visibility is not changed, so a GONE view shows nothing.
        AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
        appearAnimation.setDuration(300);
        view.startAnimation(appearAnimation);
    }

    public static void doFadeOut(View view, Animation.AnimationListener listener) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        // Without fill-after the view is drawn normally again once the 300 ms end; to keep it
        // gone, a caller hides it in the listener's onAnimationEnd.
        AlphaAnimation appearAnimation = new AlphaAnimation(1.0f, 0.0f);
        appearAnimation.setDuration(300);
        if (null != listener) {
            appearAnimation.setAnimationListener(listener);
        }
        view.startAnimation(appearAnimation);
    }


    /**
     * 缩放动画
     *
     * @param view
     * @param fromX
     * @param toX
     * @param fromY
     * @param toY
     * @param fillAfter
     */
    public static void doScaleAnim(View view, float fromX, float toX, float fromY, float toY, boolean fillAfter) {
        // Uses a 300 ms default and no listener.
        doScaleAnim(view, fromX, toX, fromY, toY, 300, fillAfter);
    }

    /**
     * 缩放动画
     *
     * @param view
     * @param fromX
     * @param toX
     * @param fromY
     * @param toY
     * @param duration
     * @param fillAfter
     */
    public static void doScaleAnim(View view, float fromX, float toX, float fromY, float toY, int duration, boolean fillAfter) {
        // Passes a null listener to the full overload.
        doScaleAnim(view, fromX, toX, fromY, toY, duration, fillAfter, null);
    }

    /**
     * 缩放动画
     *
     * @param view
     * @param fromX
     * @param toX
     * @param fromY
     * @param toY
     * @param duration
     * @param fillAfter
     * @param listener
     */
    public static void doScaleAnim(View view, float fromX, float toX, float fromY, float toY, int duration, boolean fillAfter, Animation.AnimationListener listener) {
        if (null == view) {
            return;
        }
        // Cancels any running view animation so the scale starts from an unscaled drawing.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }

        // These pivot arguments are absolute pixels from the current size with integer division,
        // so a 101×60 view pivots at (50,30). An unmeasured view (0×0) scales from its top-left
        // corner, and a later resize does not move the pivot.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, view.getWidth() / 2, view.getHeight() / 2);
        scaleAnimation.setDuration(duration);
        // Fill-after keeps the scaled drawing; the view's real scaleX and scaleY are untouched, so
        // later property scaling starts from 1.
        scaleAnimation.setFillAfter(fillAfter);
        if (null != listener) {
            scaleAnimation.setAnimationListener(listener);
        }
        view.startAnimation(scaleAnimation);
    }


    public static void doScaleAnim(final View view, float currentPlace, float finalPlace, int duration,
                                   Animator.AnimatorListener listener, TimeInterpolator interpolator) {
        // The view must not be null, because the update listener dereferences it on every frame.
        // Both axes get the same value, so 1f to 1.2f grows the view evenly by 20% around its
        // pivot, including any pivot left by the pop methods.
        ValueAnimator va = ValueAnimator.ofFloat(currentPlace, finalPlace);
        va.setTarget(view);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX(((float) animation.getAnimatedValue()));
                view.setScaleY(((float) animation.getAnimatedValue()));
                // Scale does not change layout bounds, so the layout request only costs a pass;
                // the invalidate repaints the new scale.
                view.invalidate();
                view.requestLayout();


            }
        });

        if (null != listener) {
            va.addListener(listener);
        }
        if (null != interpolator) {
            va.setInterpolator(interpolator);
        }

        // A null interpolator skips setInterpolator, keeping the animator default.
        va.setDuration(duration).start();
    }


    public static void doHeightAnim(final View view, float currentHeight, float finalHeight,
                                    int duration, Animator.AnimatorListener listener) {
        // The view must already have layout params, since every frame writes their height; the
        // value remains after the end.
        ValueAnimator heightBoutiqueAnim = ValueAnimator.ofFloat(currentHeight, finalHeight);
        heightBoutiqueAnim.setTarget(view);
        heightBoutiqueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // intValue truncates, so 120.9 becomes 120 px; the last frame lands exactly on
                // finalHeight only when it is whole.
                view.getLayoutParams().height = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });

        if (null != listener) {
            heightBoutiqueAnim.addListener(listener);
        }
        heightBoutiqueAnim.setDuration(duration).start();
    }

    public static void doWidthAnim(final View view, float currentHeight, float finalWidth,
                                   int duration, Animator.AnimatorListener listener) {
        // The first float is used as the starting width; each frame writes layout params width,
        // truncated to whole pixels.
        ValueAnimator widthBoutiqueAnim = ValueAnimator.ofFloat(currentHeight, finalWidth);
        widthBoutiqueAnim.setTarget(view);
        widthBoutiqueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });

        if (null != listener) {
            widthBoutiqueAnim.addListener(listener);
        }

        widthBoutiqueAnim.setDuration(duration).start();
    }


    public static void doRotateScaleAnim(final View view, float finalRotate,
                                         float currentWidth, float finalWidth, float currentHeight, float finalHeight,
                                         int duration, Animator.AnimatorListener listener) {
        AnimatorSet boutiqueAS = new AnimatorSet();

        // The rotation starts from the current rotation, so a second call continues from wherever
        // the last one stopped instead of jumping.
        ObjectAnimator boutiqueRotateAnim = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), finalRotate);
        ValueAnimator widthBoutiqueAnim = ValueAnimator.ofFloat(currentWidth, finalWidth);
        widthBoutiqueAnim.setTarget(view);
        widthBoutiqueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });
        ValueAnimator heightBoutiqueAnim = ValueAnimator.ofFloat(currentHeight, finalHeight);
        heightBoutiqueAnim.setTarget(view);
        heightBoutiqueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });

        // All three start together, and the width and height changes re-layout the view while it
        // turns.
        boutiqueAS.playTogether(boutiqueRotateAnim, widthBoutiqueAnim, heightBoutiqueAnim);

        if (null != listener) {
            // The listener is on the set, so onAnimationEnd fires only after all three children
            // finish.
            boutiqueAS.addListener(listener);
        }
        // A duration on the set overrides each child's own, so all three last the same time.
        boutiqueAS.setDuration(duration).start();
    }


    public static void doHeightAnim(View view, float currentHeight, float finalHeight) {
        // Uses a 300 ms default and no listener.
        doHeightAnim(view, currentHeight, finalHeight, 300, null);
    }


    public static void doHeightAnim(View view, float currentHeight, float finalHeight,
                                    int reboundDuration) {
        // The int is used as the duration in milliseconds.
        doHeightAnim(view, currentHeight, finalHeight, reboundDuration, null);
    }

    public static void doWidthAnim(View view, float currentWidth, float finalWidth, int reboundTimes) {
        // The int is passed on as the duration in milliseconds.
        doWidthAnim(view, currentWidth, finalWidth, reboundTimes, null);
    }

    public static void doEnlargeAnim(View view, Animator.AnimatorListener listener) {
        // Defaults to 300 ms, an overshoot curve and no delay.
        doEnlargeAnim(view, 300, listener, null, new OvershootInterpolator(), 0L);
    }

    public static void doEnlargeAnim(View view, int duration, Animator.AnimatorListener listener) {
        // Same overshoot curve and no delay, with the caller's duration.
        doEnlargeAnim(view, duration, listener, null, new OvershootInterpolator(), 0L);
    }


    public static void doEnlargeAnim(final View view, int duration, Animator.AnimatorListener listener,
                                     ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long offsetTime) {


        // Scale runs from 3 to 1, so the view starts at triple size and settles at its natural
        // size; an overshoot curve carries it briefly below 1 before it returns.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(3f, 1f);
        valueAnimator.setTarget(view);
        // The interpolator is set without a null check, and a null one makes the scale linear.
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float) animation.getAnimatedValue());
                view.requestLayout();
            }
        });
        if (null != updateListener) {
            // The built-in listener was added first, so a caller's update listener sees the scale
            // already applied for that frame.
            valueAnimator.addUpdateListener(updateListener);
        }
        if (null != listener) {
            valueAnimator.addListener(listener);
        }
        // Until the delay passes, the view keeps whatever scale it had, not the starting 3.
        valueAnimator.setStartDelay(offsetTime);
        valueAnimator.setDuration(duration).start();

    }

    public static void doStretchWidthAnim(View view, int startWidth, int endWidth, int duration,
                                          Animator.AnimatorListener listener,
                                          ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long offsetTime) {

        // The int widths become floats for the animator and are truncated back to whole pixels
        // when written to layout params.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startWidth, endWidth);
        valueAnimator.setTarget(view);
        if (null != interpolator) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().width = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });

        if (null != updateListener) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (null != listener) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(offsetTime);
        valueAnimator.setDuration(duration).start();
    }

    public static void doStretchHeightAnim(View view, int startWidth, int endWidth, int duration,
                                           Animator.AnimatorListener listener,
                                           ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long offsetTime) {

        // startWidth and endWidth are the start and end height here; each frame writes layout
        // params height.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startWidth, endWidth);
        valueAnimator.setTarget(view);
        if (null != interpolator) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = ((Float) animation.getAnimatedValue()).intValue();
                view.requestLayout();
            }
        });

        if (null != updateListener) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (null != listener) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(offsetTime);
        valueAnimator.setDuration(duration).start();
    }


    public static void doXAnim(View view, int startX, int endX, int duration,
                               Animator.AnimatorListener listener,
                               ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long offsetTime) {

        // Writes the absolute position inside the parent through setX, so the view and its touch
        // area end at endX.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, endX);
        valueAnimator.setTarget(view);
        if (null != interpolator) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setX((Float) animation.getAnimatedValue());
                view.requestLayout();
            }
        });

        if (null != updateListener) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (null != listener) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(offsetTime);
        valueAnimator.setDuration(duration).start();
    }


    public static void doScaleAndTrans(final View view, float scaleFromX, float scaleToX, float scaleFromY, float scaleToY,
                                       float transFromX, float transToX, float transFromY, float transToY,
                                       int scaleDuration, int transDuration,
                                       Animation.AnimationListener sLisnner,
                                       Animation.AnimationListener Tlistner) {
        // false lets each child keep its own timing. Both start together, so with a scale of 200
        // ms and a move of 500 ms the scale ends first.
        AnimationSet intervalAnim = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFromX, scaleToX, scaleFromY, scaleToY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(transFromX, transToX, transFromY, transToY);

        if (null != sLisnner) {
            scaleAnimation.setAnimationListener(sLisnner);
        }

        // Each child has its own listener, so the caller can react to the scale ending and the
        // move ending separately.
        if (null != Tlistner) {
            translateAnimation.setAnimationListener(Tlistner);
        }
        scaleAnimation.setDuration(scaleDuration);
        translateAnimation.setDuration(transDuration);
        intervalAnim.addAnimation(scaleAnimation);
        intervalAnim.addAnimation(translateAnimation);
        // Without fill-after the view is drawn back at its original place and size once the longer
        // child ends.
        intervalAnim.setFillAfter(false);
        view.startAnimation(intervalAnim);
    }


    public static void doParabolaAndRotate(View advWheelView, float transFromX, float transToX, float transFromY, float transToY,
                                           float scaleFrom, float scaleTo,
                                           int transDuration, int scaleDuration, Interpolator transInterpolator,
                                           Interpolator scaleInterPolator, Animation.AnimationListener listener) {
        int advWheelViewWidth = advWheelView.getLayoutParams().width;
        int advWheelViewHeight = advWheelView.getLayoutParams().height;
        // Translation, spin and scale share one set and all start together.
        AnimationSet intervalAnim = new AnimationSet(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(transFromX, transToX, transFromY, transToY);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        if (null != translateAnimation) {
            translateAnimation.setInterpolator(transInterpolator);
        }
        scaleAnimation.setInterpolator(scaleInterPolator);

        if (null != listener) {
            // The listener is on the whole set, not on any single child.
            intervalAnim.setAnimationListener(listener);
        }
        rotateAnimation.setRepeatCount(10);
        // Each 360° turn lasts transDuration/10 ms with integer division, so 1000 gives 100 ms per
        // turn and 95 leaves 9 ms; the repeat count plays the turn 10 more times after the first.
        rotateAnimation.setDuration(transDuration / 10);

        scaleAnimation.setDuration(scaleDuration);
        translateAnimation.setDuration(transDuration);
        intervalAnim.addAnimation(translateAnimation);
        intervalAnim.addAnimation(rotateAnimation);
        intervalAnim.addAnimation(scaleAnimation);
        // Without fill-after the view returns to its original drawing once the set ends.
        intervalAnim.setFillAfter(false);

        advWheelView.startAnimation(intervalAnim);
    }


    public static void doYAnim(View view, int startY, int endY, int duration,
                               Animator.AnimatorListener listener,
                               ValueAnimator.AnimatorUpdateListener updateListener, TimeInterpolator interpolator, long offsetTime) {

        // Writes the absolute Y inside the parent through setY, which persists after the end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startY, endY);
        valueAnimator.setTarget(view);
        if (null != interpolator) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setY((Float) animation.getAnimatedValue());
                view.requestLayout();
            }
        });

        if (null != updateListener) {
            valueAnimator.addUpdateListener(updateListener);
        }

        if (null != listener) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setStartDelay(offsetTime);
        valueAnimator.setDuration(duration).start();
    }


    public static void scanLineAnim(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        // RELATIVE_TO_PARENT values are fractions of the parent's size, so in a 500 px tall parent
        // the line sweeps from the top down to 450 px.
        TranslateAnimation animation = new TranslateAnimation(       //线移动动画
                Animation.RELATIVE_TO_PARENT, 0f,//X轴起始
                Animation.RELATIVE_TO_PARENT, 0f,//X轴终点
                Animation.RELATIVE_TO_PARENT, 0f,//Y轴起始
                Animation.RELATIVE_TO_PARENT, 0.9f);//Y轴终点
        animation.setDuration(duration);//移动时间
        animation.setRepeatCount(Animation.INFINITE);//循环
        // Restart jumps back to the top on each repeat rather than reversing, and the sweep runs
        // until the view's animation is cancelled.
        animation.setRepeatMode(Animation.RESTART);//重新开始
        view.startAnimation(animation);//开始移动
    }


    public static void scaleViewAnim(View iv, float x1, float x2, float y1, float y2, long duration, AnimatorListenerAdapter adapter) {
        // The property names resolve to setScaleX and setScaleY, and the two animators run on
        // their own. Only the X animator carries the adapter; both share one duration, so its end
        // also marks the end of the Y scale.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", x1, x2);
        if (null != adapter) {
            scaleX.addListener(adapter);
        }
        scaleX.setDuration(duration);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", y1, y2);
        scaleY.setDuration(duration);
        scaleY.start();

    }

    public static void translationXViewAnim(View iv, float x1, float x2, long duration, AnimatorListenerAdapter adapter) {
        // translationX is an offset from the view's left edge, unlike setX in doXAnim, which sets
        // the absolute position in the parent.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(iv, "translationX", x1, x2);
        if (null != adapter) {
            translationX.addListener(adapter);
        }
        translationX.setDuration(duration);
        translationX.start();
    }


}
