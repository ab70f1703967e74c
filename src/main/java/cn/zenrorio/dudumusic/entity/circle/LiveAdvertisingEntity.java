package cn.zenrorio.dudumusic.entity.circle;

import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import java.util.List;

public class LiveAdvertisingEntity {
    private String _id;
    private String show_id;
    private String name;
    private String top_tip;
    private int live_status;
    private boolean is_pk;
    private List<LiveRewardArtistInfoEntity> artists;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTop_tip() {
        return top_tip;
    }

    public void setTop_tip(String top_tip) {
        this.top_tip = top_tip;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public boolean isIs_pk() {
        return is_pk;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }

    public List<LiveRewardArtistInfoEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<LiveRewardArtistInfoEntity> artists) {
        this.artists = artists;
    }
}
