/*
 * One-method callback for a click, passing whether the click carries a reward.
 */
package cn.zenrorio.dudumusic.homepage.iface;

public interface DuDuGuessClickCallBack {

    void onClickDuDuGuess(boolean isReward);
}
