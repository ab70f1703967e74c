package cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac;

/**
 * Gets the swipes of a clear-screen root view: toward the right clears, toward the left brings back.
 */
public interface IPositionCallBack {
    void onSwipeClear();

    void onSwipeRecovery();
}
