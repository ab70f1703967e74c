/*
 * Starts the tips card animation chain. Each later listener holds a reference to the step before
 * it, so the activity, the message entity and the bitmap reach TipsCardEndListener through these
 * fields.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.graphics.Bitmap;

import cn.zenrorio.dudumusic.entity.live.imMsg.IMMsgGetTipsCardEntity;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Receives the loaded tips card image and starts the slide-in animation.
 */
class TipsCardCallback implements Consumer<Bitmap> {
    final LiveActivity activity;
    final IMMsgGetTipsCardEntity entity;

    TipsCardCallback(LiveActivity liveActivity, IMMsgGetTipsCardEntity msgGetTipsCardEntity) {
        this.activity = liveActivity;
        this.entity = msgGetTipsCardEntity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        activity.tipsCardIv.setImageBitmap(bitmap);
        // Moves the card to translationX 0 over 300 ms, then to 8 dp over 100 ms; the stop
        // listener of the second step carries the chain on.
        ViewAnimator
                .animate(activity.tipsCardLayout)
                .onStart(new TipsCardStartListener(this))
                .translationX(0)
                .duration(300)
                .start()
                .thenAnimate(activity.tipsCardLayout)
                .dp()// 设置像素类型，同宽高
                .translationX(8)
                .duration(100)// 动画时长
                .onStop(new TipsCardStopListener(this, bitmap))   // 动画结束监听
                .start();
    }
}
