/*
 * Stores two identifiers, a name, a start-date string and a flag for one product item, each with
 * one getter and one setter and no parsing or checks. startdate stays a raw string.
 */
package cn.zenrorio.dudumusic.entity;

public class UserOrderProductsItemsInfoEntity {

    private String activityid;
    private String artistid;
    private String artistname;
    private String startdate;
    private boolean is_vip_channel;

    public String getActivityid() {
        return activityid;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getStartdate() {
        return startdate;
    }

    /**
     * Named isIs_vip_channel because the field already starts with is_. It returns false until
     * set.
     */
    public boolean isIs_vip_channel() {
        return is_vip_channel;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setIs_vip_channel(boolean is_vip_channel) {
        this.is_vip_channel = is_vip_channel;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
}
