/*
 * Serializable holder for one row of an artist's show list: a playbill date string, the show
 * entity for that row, and a same-day-top flag, all read and written through plain accessors.
 */
package cn.zenrorio.dudumusic.artist.view.show.entity;

import java.io.Serializable;

public class ArtistShowListEntity implements Serializable{
    private String playbilldate;
    private ArtistShowEntity activity;
    private boolean isSameDayTop;


    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }

    public ArtistShowEntity getActivity() {
        return activity;
    }

    public void setActivity(ArtistShowEntity activity) {
        this.activity = activity;
    }

    public boolean isSameDayTop() {
        return isSameDayTop;
    }

    /**
     * The setter drops the is prefix of the field name while the getter keeps it, so both map to
     * the isSameDayTop field.
     */
    public void setSameDayTop(boolean sameDayTop) {
        isSameDayTop = sameDayTop;
    }
}
