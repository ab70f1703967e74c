package cn.zenrorio.dudumusic.target;

/**
 * Public interface used to notify users of user interaction with the views
 */
public interface IShowcaseListener {
    /**
     * Display and dismiss callbacks for the showcase view.
     */
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    public void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
