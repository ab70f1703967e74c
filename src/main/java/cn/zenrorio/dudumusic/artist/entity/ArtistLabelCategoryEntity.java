package cn.zenrorio.dudumusic.artist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of artist labels for the filter (key "city", ...) and its labels.
 */
public class ArtistLabelCategoryEntity implements Serializable {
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
