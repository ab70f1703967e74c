/*
 * Describes one live-stream room as a mutable bean, each field read and written through a plain
 * getter and setter. The artists list is held by reference: setArtists stores the caller's list
 * and getArtists returns that same object, so changes made through either side are seen by both,
 * and the field is null until set.
 */
package cn.zenrorio.dudumusic.homepage.findEntity;

import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;

import java.util.List;

public class FindLiveEntity {

    private String _id;

    private String name;    //直播间名称

    private String background;        //封面图

    private String top_tip;        //左上角角标文字

    /**
     * live_status is a raw int; this class defines no meaning for its values and does no range
     * check.
     */
    private int live_status;		//直播状态

    private String show_id;        //展示ID

    /**
     * Held as a long, while start_song_time is text; the two are set independently and nothing
     * here keeps them consistent.
     */
    private long live_start_time;    //开播倒计时结束的时间戳

    private String start_song_time;    //预计开播时间

    private String show_count_tip;    //观众数量提示文字, 直接展示即可

    private List<LiveRewardArtistInfoEntity> artists;    //本场直播的主播信息集合

    /**
     * is_pk defaults to false and changes only through setIs_pk.
     */
    private boolean is_pk;       //是否在pk中

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }

    public String getStart_song_time() {
        return start_song_time;
    }

    public void setStart_song_time(String start_song_time) {
        this.start_song_time = start_song_time;
    }

    public String getShow_count_tip() {
        return show_count_tip;
    }

    public void setShow_count_tip(String show_count_tip) {
        this.show_count_tip = show_count_tip;
    }

    public List<LiveRewardArtistInfoEntity> getArtists() {
        return artists;
    }

    public void setArtists(List<LiveRewardArtistInfoEntity> artists) {
        this.artists = artists;
    }

    /**
     * The getter name repeats the field name as it stands, giving isIs_pk.
     */
    public boolean isIs_pk() {
        return is_pk;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }
}
