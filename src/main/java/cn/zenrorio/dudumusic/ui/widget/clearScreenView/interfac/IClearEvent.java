package cn.zenrorio.dudumusic.ui.widget.clearScreenView.interfac;

/**
 * Told when the bound views have been cleared from the screen and when they are back.
 */
public interface IClearEvent {
    void onClearEnd();

    void onRecovery();
}
