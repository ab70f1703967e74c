/*
 * Pairs one ArtistShowListActivityEntity with a playbilldate string through plain getters and
 * setters. Both stay null until set, and nothing here parses or checks the string.
 */
package cn.zenrorio.dudumusic.aaNew.entity.artist;

public class ArtistShowListEntity {


    private ArtistShowListActivityEntity activity;
    private String playbilldate;

    public ArtistShowListActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(ArtistShowListActivityEntity activity) {
        this.activity = activity;
    }

    public String getPlaybilldate() {
        return playbilldate;
    }

    public void setPlaybilldate(String playbilldate) {
        this.playbilldate = playbilldate;
    }
}
