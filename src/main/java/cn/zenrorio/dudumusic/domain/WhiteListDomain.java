package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class WhiteListDomain implements Serializable {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
