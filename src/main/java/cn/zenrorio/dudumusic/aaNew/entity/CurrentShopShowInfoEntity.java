/*
 * Describes one show through an id, an int type, artist image and name lists, a status string, a
 * start-time string and a presence count. Values are kept as given; no field is parsed or
 * validated.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class CurrentShopShowInfoEntity {
    private String _id;
    private int type;
    /**
     * artistHeadImage and artistName are separate lists; nothing here keeps their lengths equal or
     * their indexes matched.
     */
    private List<String> artistHeadImage;
    private List<String> artistName;
    private String current_show_status;
    /**
     * Stored as text; this class does no time parsing or comparison.
     */
    private String start_play_time;
    /**
     * An int that defaults to 0 and accepts any value, negatives included.
     */
    private int presenceCount;

    public int getPresenceCount() {
        return presenceCount;
    }

    public void setPresenceCount(int presenceCount) {
        this.presenceCount = presenceCount;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getArtistHeadImage() {
        return artistHeadImage;
    }

    public void setArtistHeadImage(List<String> artistHeadImage) {
        this.artistHeadImage = artistHeadImage;
    }

    public List<String> getArtistName() {
        return artistName;
    }

    public void setArtistName(List<String> artistName) {
        this.artistName = artistName;
    }

    public String getCurrent_show_status() {
        return current_show_status;
    }

    public void setCurrent_show_status(String current_show_status) {
        this.current_show_status = current_show_status;
    }

    public String getStart_play_time() {
        return start_play_time;
    }

    public void setStart_play_time(String start_play_time) {
        this.start_play_time = start_play_time;
    }
}
