package cn.zenrorio.dudumusic.entity.artist;

/**
 * Pairs a playbill date with one activity; activity is null unless set.
 */
public class ArtistShowListEntity {
    private String playbilldate;
    private ArtistShowListActivityEntity activity;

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
}
