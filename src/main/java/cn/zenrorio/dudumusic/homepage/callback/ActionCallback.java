package cn.zenrorio.dudumusic.homepage.callback;

/** Told once an action (as adding a show to the calendar) has been done. */
public interface ActionCallback {
    void onAction();
}
