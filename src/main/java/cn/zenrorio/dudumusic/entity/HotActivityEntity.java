/*
 * Holds one activity entry: a name, id, address, start, end and play times, and an image list, all
 * passed through plain getters and setters.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class HotActivityEntity {
    /**
     * The times are stored as Strings exactly as set; nothing here parses them or checks that
     * starttime comes before endtime.
     */
    private String starttime;
    private String address;
    private String endtime;
    private String playtime;
    private String name;
    private String _id;
    /**
     * May be null until setImage is called.
     */
    private List<String> image;

    public String getAddress() {
        return address;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getImage.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
