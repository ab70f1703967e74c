/*
 * Reached when the slide-in ends; the bitmap is held only to pass it on to TipsCardBesselListener
 * for the bezier flight.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Bitmap;

import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;

/**
 * Plays the light and shake animation of the tips card after it has slid in.
 */
class TipsCardStopListener implements AnimationListener.Stop {
    final TipsCardCallback callback;
    final Bitmap bitmap;

    TipsCardStopListener(TipsCardCallback tipsCardCallback, Bitmap bitmap) {
        this.callback = tipsCardCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void onStop() {
        // Turns the light through 90 degrees while its alpha alternates between 0.7 and 0.3 over
        // 3100 ms; the end of this animation starts the bezier step.
        ViewAnimator
                .animate(callback.activity.tipsCardLightIv)// 设置动画view
                .rotation(0, 90)
                .alpha(0.7F,0.3F,0.7F,0.3F,0.7F,0.3F,0.7F,0.3F,0.7F,0.3F,0.7F)
                .duration(3100)
                .onStop(new TipsCardBesselListener(this))
                .start();


        // Shakes the card with smaller and smaller rotations over 500 ms.
        ViewAnimator
                .animate(callback.activity.tipsCardIv)// 设置动画view
                .rotation(10,0,6,0,4,0)
                .duration(500)
                .andAnimate(callback.activity.tipsCardLayout)// 设置第二个动画view
                .start();

        // Slides the layout out to 100 dp after 3600 ms, which is 500 ms after the light ends and
        // the bezier step has hidden the card.
        ViewAnimator
                .animate(callback.activity.tipsCardLayout)// 设置第一个动画view
                .dp()// 设置像素类型，同宽高
                .translationX(100)
                .duration(300)// 动画时长
                .startDelay(3600)
                .start();
    }
}
