package cn.zenrorio.dudumusic.target;

/**
 * Public interface used to notify users of user interaction with the views
 */
public interface IShowcaseCalendarListener {
    /**
     * Display and dismiss callbacks for the calendar showcase.
     */
    public void onShowcaseDisplayed(MaterialShowcaseCalendarView showcaseView);

    public void onShowcaseDismissed(MaterialShowcaseCalendarView showcaseView);
}
