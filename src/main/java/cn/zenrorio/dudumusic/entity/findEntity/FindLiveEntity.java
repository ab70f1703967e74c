/*
 * Holds one live show entry for the discovery page's live section: ids, performing artists,
 * background, a pk flag, start times, a status code and tip strings. FindEntity maps type "live"
 * to item type 10 without reading the value, so this class is not consulted when choosing the
 * layout. Every field has a plain getter and setter with no validation.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;

import java.util.List;

/*
 * @描述：显示在发现现场的实体
 */

public class FindLiveEntity {
    private String _id;
    /**
     * The artist list is stored and returned by reference; changes made through getArtists affect
     * this entity.
     */
    private List<LiveRewardArtistInfoEntity> artists;
    private String background;
    private boolean is_pk;
    /**
     * The start time is a long, unlike start_song_time below, which is kept as a raw string. The
     * two are never converted or compared here.
     */
    private long live_start_time;
    /**
     * The status is a plain int with no named values in this class; it defaults to 0 when absent.
     */
    private int live_status;
    private String name;
    private String show_count_tip;
    /**
     * show_id is a separate field from _id, and the two are set independently.
     */
    private String show_id;
    private String start_song_time;
    private String top_tip;

    public List<LiveRewardArtistInfoEntity> getArtists() {
        return artists;
    }

    public String getBackground() {
        return background;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getName() {
        return name;
    }

    public String getShow_count_tip() {
        return show_count_tip;
    }

    public String getShow_id() {
        return show_id;
    }

    public String getStart_song_time() {
        return start_song_time;
    }

    public String getTop_tip() {
        return top_tip;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_pk() {
        return is_pk;
    }

    public void setArtists(List<LiveRewardArtistInfoEntity> artists) {
        this.artists = artists;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow_count_tip(String show_count_tip) {
        this.show_count_tip = show_count_tip;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setStart_song_time(String start_song_time) {
        this.start_song_time = start_song_time;
    }

    public void setTop_tip(String top_tip) {
        this.top_tip = top_tip;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
