/*
 * Describes the show now running at a shop: a status string, a presence count, a start time
 * string, an int type, an id, and two lists for artist head images and names. Fields are set and
 * read one by one with no link checks between them.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 酒吧当前秀场实体类
 *
 */
public class CurrentShopShowInfoEntity {


    /**
     * current_show_status : noSMS
     * presenceCount : 0
     * start_play_time : 2017-12-12T08:59:45.000Z
     * type : 1
     * _id : 5a2f471a32af06ff2f6b4212
     */

    private String current_show_status;
    private int presenceCount;
    /**
     * A String; the sample uses an ISO 8601 UTC timestamp, so parse it with that in mind before
     * date math.
     */
    private String start_play_time;
    private int type;
    private String _id;
    /**
     * artistHeadImage and artistName are separate lists, and nothing here ties their lengths, so
     * check both sizes before indexing one by the other's position.
     */
    private List<String> artistHeadImage;
    private List<String> artistName;

    public void setArtistHeadImage(List<String> artistHeadImage) {
        this.artistHeadImage = artistHeadImage;
    }

    public void setArtistName(List<String> artistName) {
        this.artistName = artistName;
    }

    public void setCurrent_show_status(String current_show_status) {
        this.current_show_status = current_show_status;
    }

    public void setPresenceCount(int presenceCount) {
        this.presenceCount = presenceCount;
    }

    public void setStart_play_time(String start_play_time) {
        this.start_play_time = start_play_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<String> getArtistHeadImage() {
        return artistHeadImage;
    }

    public List<String> getArtistName() {
        return artistName;
    }

    public String getCurrent_show_status() {
        return current_show_status;
    }

    public int getPresenceCount() {
        return presenceCount;
    }

    public String getStart_play_time() {
        return start_play_time;
    }

    public int getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }
}
