package cn.zenrorio.dudumusic.entity.search;

import java.util.List;

public class SearchEntity {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
