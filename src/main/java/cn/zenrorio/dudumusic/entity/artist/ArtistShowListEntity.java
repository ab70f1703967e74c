/*
 * Wraps one activity with its own playbilldate and an isSameDayTop flag; the activity carries a
 * playbilldate of its own, and nothing here keeps the two equal.
 */
package cn.zenrorio.dudumusic.entity.artist;

public class ArtistShowListEntity {
    private String playbilldate;
    private ArtistShowListActivityEntity activity;
    private boolean isSameDayTop;

    public ArtistShowListActivityEntity getActivity() {
        return activity;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setActivity(ArtistShowListActivityEntity activity) {
        this.activity = activity;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public boolean isSameDayTop() {
        return isSameDayTop;
    }

    /**
     * With isSameDayTop() and setSameDayTop(), the bean property name is sameDayTop.
     */
    public void setSameDayTop(boolean sameDayTop) {
        isSameDayTop = sameDayTop;
    }
}
