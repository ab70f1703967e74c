/*
 * Holds one record with a list of image strings, a message type, a name, a user id, an _id, and
 * two ints named cannice and nicecount, all kept as given by plain accessors.
 */
package cn.zenrorio.dudumusic.entity.search;

import java.util.List;

public class SearchArtistEntity {

    /**
     * cannice and nicecount are ints, so they read 0 when never set.
     */
    private int cannice;
    /**
     * image is a List here, unlike the single image String in the SearchFind classes, so callers
     * need to check for null and empty before taking an element.
     */
    private List<String> image;
    private String messagetype;
    private String name;
    private int nicecount;
    private String userid;
    private String _id;

    public int getCannice() {
        return cannice;
    }

    public List<String> getImage() {
        return image;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getUserid() {
        return userid;
    }

    public String get_id() {
        return _id;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
