package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class XianChangRiLiBean implements Serializable {
    private String date;
    private String _id;

    public String getDate() {
        return date;
    }

    public String get_id() {
        return _id;
    }
}
