/*
 * Runs card and image animations on views that it adds to a RelativeLayout. Each added view sits
 * at the layout origin and is placed by translation, then moved along a Path while ViewAnimator
 * scales and rotates it. OpenTipsCard chains several steps: the front card flies up, then after a
 * pause it turns edge-on and is removed, and the back card turns into view. UseIncreaseCard shows
 * the back image at its end pose almost at once, and besselPath flies a bitmap along a cubic curve
 * into a target view and then pulses that target. An optional AnimationCallBack is told when the
 * last step ends, and two small helpers add a centred rotation and a slide-in from the left.
 */
package cn.zenrorio.dudumusic.util.animatorUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.interfaces.AnimationCallBack;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class AnimationUtil {
    /**
     * 打开卡片动画：位移放大后翻转到反面
     *
     * @param context       当前Activity
     * @param item          卡片所添加到的父布局
     * @param loaction      卡片的起始位置
     * @param liveTipsCardEntity       卡片的实体类
     * @param duration      动画开始前的延迟
     * @param backgroundid  卡片的旋转角度
     * @param distanceX     水平位移距离
     * @param distanceY     向上位移距离
     * @return 最后的展示视图
     */
    public static View OpenTipsCard(Context context, RelativeLayout item, int[] loaction, LiveTipsCardEntity liveTipsCardEntity, int duration, int backgroundid, int distanceX, int distanceY, final AnimationCallBack animationCallBack) {
        //卡片正面
        final RImageView cardViewFront = new RImageView(context);
        cardViewFront.setCornerRadius(8);
        //卡片反面
        final RImageView cardViewBack = new RImageView(context);
        cardViewBack.setCornerRadius(8);
        cardViewFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardViewBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtil.loadImg(context,liveTipsCardEntity.getCons_image(),cardViewFront);
        ViewUtil.loadImg(context,liveTipsCardEntity.getPros_image(),cardViewBack);
        // Both cards are 98 by 131 dp, converted to pixels, and are placed at the parent's origin
        // so that translation alone sets their position.
        item.addView(cardViewFront, new RelativeLayout.LayoutParams(BaseUtils.dp2px(context, 98f), BaseUtils.dp2px(context, 131f)));
        item.addView(cardViewBack, new RelativeLayout.LayoutParams(BaseUtils.dp2px(context, 98f), BaseUtils.dp2px(context, 131f)));
        // Both start hidden: the front appears only once its delayed flight begins, and the back
        // only at the midpoint of the flip.
        cardViewFront.setVisibility(View.INVISIBLE);
        cardViewBack.setVisibility(View.INVISIBLE);
        // loaction must hold at least two values, x and y. They are used as translations, so they
        // must be relative to the parent's origin.
        final float left = loaction[0];
        final float top = loaction[1];
        cardViewFront.setTranslationX(left);
        cardViewFront.setTranslationY(top);
        //中间值：向上方位移距离
        Path path = new Path();
        path.moveTo(left, top);
        // For example, start (100, 500) with distanceX 50 and distanceY 200 ends at (150, 300), so
        // a positive distanceY moves the card upward.
        path.lineTo(left + distanceX, top - distanceY);
        //增加特效：放大
        float startScale = 1f;
        float endScale = 1.2f;
        // The hidden back card runs the same path, scale and rotation in 1 ms without a delay, so
        // it already matches the front card's final pose when it is revealed.
        ViewAnimator.animate(cardViewBack)
                .path(path)
                .duration(1)
                .scale(startScale, endScale)
                .rotation(backgroundid)
                .start();
        // backgroundid is the rotation target in degrees. The duration parameter is used only as
        // the start delay, and the flight itself lasts 300 ms.
        ViewAnimator.animate(cardViewFront)
                .path(path)
                .duration(300)
                .scale(startScale, endScale)
                .rotation(backgroundid)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Showing the card here, and not when it is added, keeps it off screen
                        // during the start delay.
                        cardViewFront.setVisibility(View.VISIBLE);
                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        //卡片的翻转逻辑,翻转用rotationY
                        ViewAnimator.animate(cardViewFront)
                                .rotationY(-90f)
                                .duration(125)
                                .startDelay(500)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        // At -90 degrees the front is edge-on, so the back is
                                        // swapped in and turned from 90 to 0 degrees, which makes
                                        // a 250 ms flip. The front card removes itself from item
                                        // here.
                                        cardViewBack.setVisibility(View.VISIBLE);
                                        item.removeView(cardViewFront);
                                        ViewAnimator.animate(cardViewBack)
                                                .rotationY(90f, 0f)
                                                .duration(125)
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        // The callback is optional. With duration 200 it
                                                        // fires about 200 + 300 + 500 + 125 + 125 = 1250 ms
                                                        // after the call.
                                                        if(animationCallBack!=null)
                                                        animationCallBack.animationEnd();
                                                    }
                                                }).start();

                                    }
                                }).start();

                    }
                })
                .startDelay(duration)
                .start();
        // Returns at once, before any animation runs. The back card stays in item, so the caller
        // must remove it.
        return cardViewBack;
    }

    /**
     * 直接展示卡片反面，位移放大到目标位置
     * @return 展示的卡片视图
     */
    public static View UseIncreaseCard(Context context, RelativeLayout root, int[] startloaction, LiveTipsCardEntity liveTipsCardEntity, int backgroundid, int distanceX, int distanceY, final AnimationCallBack animationCallBack) {
        //卡片
        final RImageView cardViewFront = new RImageView(context);
        cardViewFront.setCornerRadius(8);
        cardViewFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the pros image is loaded, which is the image used for the back in OpenTipsCard, and
        // this view is never hidden.
        ViewUtil.loadImg(context,liveTipsCardEntity.getPros_image(),cardViewFront);
        root.addView(cardViewFront, new RelativeLayout.LayoutParams(BaseUtils.dp2px(context, 98f), BaseUtils.dp2px(context, 131f)));
        final float left = startloaction[0];
        final float top = startloaction[1];
        cardViewFront.setTranslationX(left);
        cardViewFront.setTranslationY(top);
        //中间值：向上方位移距离
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + distanceX, top - distanceY);
        //增加特效：放大
        float startScale = 1f;
        float endScale = 1.2f;
        // With a 1 ms duration the card reaches the end of the path, scale 1.2 and the given
        // rotation almost at once, and the callback then fires.
        ViewAnimator.animate(cardViewFront)
                .path(path)
                .duration(1)
                .scale(startScale, endScale)
                .rotation(backgroundid)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if(animationCallBack!=null)
                        animationCallBack.animationEnd();
                    }
                }).start();
        return cardViewFront;
    }

    /**
     * 贝塞尔曲线专用：图片从item沿曲线飞到target，target再缩放一次
     */
    public static void besselPath(Context context, final RelativeLayout parent, View item, View target, Bitmap bitmap, final AnimationCallBack animationCallBack) {
        //飞行的图片
        final ImageView cardViewFront = new ImageView(context);
        cardViewFront.setImageResource(R.drawable.find_banner_default);
        cardViewFront.setImageBitmap(bitmap);

        cardViewFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The flying image is 33 by 44 dp, and only its translation moves it.
        parent.addView(cardViewFront, new RelativeLayout.LayoutParams(BaseUtils.dp2px(context, 33f), BaseUtils.dp2px(context, 44f)));
        int[] root = new int[2];
        //父布局在窗口中的位置
        parent.getLocationInWindow(root);
        //起点视图的位置
        int[] itemloaction = new int[2];
        item.getLocationInWindow(itemloaction);

        int[] ivLoaction = new int[2];
        target.getLocationInWindow(ivLoaction);

        final float left = itemloaction[0];
        // Subtracting the parent's window y makes the vertical values relative to the parent,
        // which is the space that translation uses.
        final float top = itemloaction[1] - root[1];
        final float end_x = ivLoaction[0];
        // Both y values are shifted by the parent's window y; the start x and end x stay in
        // window coordinates.
        final float end_y = ivLoaction[1] - root[1];
        BaseUtils.dp2px(context, 40);
        BaseUtils.dp2px(context, 40);
        //贝塞尔曲线,申明一个路径，通过视图path，然后控制自己的位置
        Path path = new Path();
        //起点开始
        path.moveTo(left, top);
        //三阶贝塞尔曲线，经过两个控制点到终点
        path.cubicTo(left - BaseUtils.dp2px(context, 24), top - BaseUtils.dp2px(context, 100), left - BaseUtils.dp2px(context, 100), top - BaseUtils.dp2px(context, 100), end_x, end_y);
        // The control points lie 24 dp left and 100 dp up, then 100 dp left and 100 dp up, from
        // the start point. For example, a start of (300, 800) at density 1 gives (276, 700) and
        // (200, 700), so the image arcs up and left before it drops onto the target. It turns 800
        // degrees and shrinks to 40% over 1300 ms, and then the target scales to 1.1 and back over
        // 200 ms.
        ViewAnimator
                .animate(cardViewFront)
                .path(path)
                .duration(1300)
                .rotation(800f)
                .scale(1f,0.4f)
                .thenAnimate(target)
                .scale(1f,1.1f,1f)
                .duration(200)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The flying image is removed here so that repeated calls do not leave
                        // views behind in parent.
                        parent.removeView(cardViewFront);
                        if (animationCallBack != null)
                            animationCallBack.animationEnd();
                    }
                })
                .start();
    }


    /**
     * 执行旋转动画
     */
    public static void doRotateAnim(View view, float startAngle, float toAngle, long duration, long startOffset, Interpolator interpolator) {
        // A null view makes the call do nothing.
        if (view == null) {
            return;
        }

        // Any running view animation is cancelled first, so the new rotation replaces it and does
        // not compete with it.
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
        /**
         * 以自身为中心进行旋转
         */
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, toAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // When the interpolator is null, the animation's default interpolator is used.
        if (interpolator != null) {
            rotateAnimation.setInterpolator(interpolator);
        }
        rotateAnimation.setDuration(duration);
        // Without fillAfter the view would snap back to startAngle when the animation ends,
        // because a RotateAnimation does not change the view's own rotation property.
        rotateAnimation.setFillAfter(true);
        // startOffset is the delay in milliseconds before the rotation begins.
        rotateAnimation.setStartOffset(startOffset);
        view.startAnimation(rotateAnimation);
    }

    //从左边滑入
    public static void doSlidingInFromLeft(View view){
        // The slide-in always takes 1000 ms and starts at once.
        ViewAnimator.animate(view).slideLeftIn().duration(1000).start();
    }
}
