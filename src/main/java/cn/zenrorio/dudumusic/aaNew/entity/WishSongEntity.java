/*
 * Plain holder for one song entry: its name, singer, submitter name, a supporter count and two int
 * flags, with direct getters and setters and no validation.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class WishSongEntity {

    private String song_name;
    private String song_singer;
    private int supporter_count;
    private String submiter_name;
    /**
     * is_supported and is_selected are ints rather than booleans, so any int value is stored as
     * given, and nothing here limits them to 0 or 1.
     */
    private int is_supported;
    private int is_selected;

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_singer() {
        return song_singer;
    }

    public void setSong_singer(String song_singer) {
        this.song_singer = song_singer;
    }

    public int getSupporter_count() {
        return supporter_count;
    }

    public void setSupporter_count(int supporter_count) {
        this.supporter_count = supporter_count;
    }

    public String getSubmiter_name() {
        return submiter_name;
    }

    public void setSubmiter_name(String submiter_name) {
        this.submiter_name = submiter_name;
    }

    public int getIs_supported() {
        return is_supported;
    }

    public void setIs_supported(int is_supported) {
        this.is_supported = is_supported;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }
}
