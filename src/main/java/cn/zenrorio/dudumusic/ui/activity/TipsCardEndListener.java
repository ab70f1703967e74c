/*
 * Ends the tips card chain, reaching the activity and message entity back through the bezier, stop
 * and callback listeners that led here.
 */
package cn.zenrorio.dudumusic.ui.activity;

import cn.zenrorio.dudumusic.interfaces.AnimationCallBack;

/**
 * Updates the tips card count once the card has flown into place and plays the next queued animation.
 */
class TipsCardEndListener implements AnimationCallBack {
    private final TipsCardBesselListener besselListener;

    TipsCardEndListener(TipsCardBesselListener besselListener) {
        this.besselListener = besselListener;
    }

    @Override
    public void animationEnd() {
        // Clears the running flag first, then sets the shown count to the entity's kit card count.
        besselListener.stopListener.callback.activity.isShowTipsCardAnimation.set(false);
        besselListener.stopListener.callback.activity.tipsCardNumber = besselListener.stopListener.callback.entity.getKit_card_count();
        besselListener.stopListener.callback.activity.setTipsCardNumber();
        // An empty wait queue ends the chain; otherwise its first entry is dropped and the
        // animation runs again.
        if (besselListener.stopListener.callback.activity.waitTipsCardAnimation.size()>0) {
            besselListener.stopListener.callback.activity.waitTipsCardAnimation.remove(0);
            besselListener.stopListener.callback.activity.tipsCardAnimation();
        }
    }
}
