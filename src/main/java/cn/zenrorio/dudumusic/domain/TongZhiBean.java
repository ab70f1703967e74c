package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class TongZhiBean implements Serializable {
    private int isread;
    private String _id;
    private int type;
    private String artistimage;
    private String userimage;
    private String username;
    private String createdate;
    private String userrole;
    private String infotype;
    private int activitytype;
    private String comment;
    private String artistname;
    private String content;
    private String artistid;
    private String usertoken;

    public int getIsread() {
        return isread;
    }

    public String get_id() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public String getArtistimage() {
        return artistimage;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUsername() {
        return username;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getInfotype() {
        return infotype;
    }

    public int getActivitytype() {
        return activitytype;
    }

    public String getComment() {
        return comment;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getContent() {
        return content;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getUsertoken() {
        return usertoken;
    }
}
