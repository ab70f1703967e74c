package cn.zenrorio.dudumusic.ui.activity;

import android.view.View;

import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationUtil;

/**
 * Hides the tips card and moves it along a bezier path to the card icon of the live layout.
 */
class TipsCardBesselListener implements AnimationListener.Stop {
    final TipsCardStopListener stopListener;

    TipsCardBesselListener(TipsCardStopListener tipsCardStopListener) {
        this.stopListener = tipsCardStopListener;
    }

    @Override
    public void onStop() {
        // Runs when the 3100 ms light animation ends. The card views are hidden and the card
        // bitmap is passed to the bezier flight from tipsCardIv to tipsLayoutCardIv.
        stopListener.callback.activity.tipsCardLightIv.setVisibility(View.INVISIBLE);
        stopListener.callback.activity.tipsCardIv.setVisibility(View.INVISIBLE);

        AnimationUtil.besselPath(stopListener.callback.activity, stopListener.callback.activity.liveMainLayout, stopListener.callback.activity.tipsCardIv, stopListener.callback.activity.tipsLayoutCardIv, stopListener.bitmap,
                new TipsCardEndListener(this));
    }
}
