package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class WhiteListDomain implements Serializable {
    private String items;

    public String getItems() {
        return items;
    }
}
