package cn.zenrorio.dudumusic.target;

/**
 * An interface to listen for when a material showcaseView is detached.
 */
public interface IDetachedListener {
    /**
     * wasDismissed tells the listener whether the detach came from a dismissal.
     */
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed);
}
