package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;

/**
 * The parameters of a native banner: the id of the shop, activity or artist it opens.
 */
public class ParamsEntity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
