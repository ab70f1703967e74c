package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;

/** A live scene of the old home page. */
public class ShouYeXianChangBean implements Serializable {
    private String _id;
    private String name;
    private String content;
    private String image;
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

    public String getCommentcount() {
        return commentcount;
    }

    public String getNicecount() {
        return nicecount;
    }
}
