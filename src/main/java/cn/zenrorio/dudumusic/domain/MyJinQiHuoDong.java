package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class MyJinQiHuoDong implements Serializable {
    private String _id;
    private List<String> image;
    private String name;
    private String nicecount;
    private String commentcount;

    public String get_id() {
        return _id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNicecount() {
        return nicecount;
    }

    public String getCommentcount() {
        return commentcount;
    }
}
