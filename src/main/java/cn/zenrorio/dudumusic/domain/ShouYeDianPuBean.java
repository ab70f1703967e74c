package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class ShouYeDianPuBean implements Serializable {
    private String _id;
    private String type;
    private String canrequest;
    private String name;
    private String image;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getCanrequest() {
        return canrequest;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
