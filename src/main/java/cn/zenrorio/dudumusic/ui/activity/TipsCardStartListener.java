/*
 * Runs as the 300 ms slide-in set up by TipsCardCallback begins, so the card and its light are
 * already visible while they move in.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.view.View;

import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;

/**
 * Shows the tips card views when the slide-in animation starts.
 */
class TipsCardStartListener implements AnimationListener.Start {
    final TipsCardCallback callback;

    TipsCardStartListener(TipsCardCallback tipsCardCallback) {
        this.callback = tipsCardCallback;
    }

    @Override
    public void onStart() {
        callback.activity.tipsCardLightIv.setVisibility(View.VISIBLE);
        callback.activity.tipsCardIv.setVisibility(View.VISIBLE);
    }
}
