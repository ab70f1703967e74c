package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;

/** A show of the old home page; isstart 1 on now, 0 to come, -1 over. */
public class ShouYeHuoDongBean implements Serializable {
    private String _id;
    private String name;
    private String content;
    private String image;
    private String starttime;
    private String endtime;
    private int isstart;
    private String commentcount;
    private String nicecount;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getIsstart() {
        return isstart;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getNicecount() {
        return nicecount;
    }
}
