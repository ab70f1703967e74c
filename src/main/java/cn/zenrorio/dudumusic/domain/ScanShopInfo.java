package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class ScanShopInfo implements Serializable {
    private String _id;
    private String code;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
