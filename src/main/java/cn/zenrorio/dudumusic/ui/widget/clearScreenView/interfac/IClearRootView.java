package cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac;

/**
 * A root layout that turns a horizontal swipe into a clear or a recovery of the screen.
 */
public interface IClearRootView {
    void setIPositionCallBack(IPositionCallBack callBack);
}
