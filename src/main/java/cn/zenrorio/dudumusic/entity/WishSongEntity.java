/*
 * A mutable record of one wished song: its name and singer, the submitter's name, a supporter
 * count and two int flags. Accessors only store and return values, so the count and the flags are
 * never updated together.
 */
package cn.zenrorio.dudumusic.entity;

public class WishSongEntity {
    private String song_name;
    private String song_singer;
    /**
     * is_selected and is_supported are ints rather than booleans, and nothing here limits them to
     * 0 or 1.
     */
    private int is_selected;
    private String submiter_name;
    /**
     * This is independent of is_supported: changing that flag through its setter never raises or
     * lowers this count.
     */
    private int supporter_count;
    private int is_supported;

    public int getIs_selected() {
        return is_selected;
    }

    public int getIs_supported() {
        return is_supported;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSong_singer() {
        return song_singer;
    }

    public String getSubmiter_name() {
        return submiter_name;
    }

    public int getSupporter_count() {
        return supporter_count;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setIs_supported(int is_supported) {
        this.is_supported = is_supported;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setSong_singer(String song_singer) {
        this.song_singer = song_singer;
    }

    public void setSubmiter_name(String submiter_name) {
        this.submiter_name = submiter_name;
    }

    public void setSupporter_count(int supporter_count) {
        this.supporter_count = supporter_count;
    }
}
