package cn.zenrorio.dudumusic.target;

/**
 * An interface to listen for when a material showcaseCalendarView is detached.
 */
public interface IDetachedCalendarListener {
    /**
     * wasDismissed tells the listener whether the detach came from a dismissal.
     */
    public void onShowcaseDetached(MaterialShowcaseCalendarView showcaseCalendarView, boolean wasDismissed);
}
