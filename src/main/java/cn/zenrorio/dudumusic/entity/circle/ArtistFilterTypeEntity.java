package cn.zenrorio.dudumusic.entity.circle;

import java.util.List;

public class ArtistFilterTypeEntity {
    private String key;
    private String name;
    private List<String> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
