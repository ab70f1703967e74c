package cn.zenrorio.dudumusic.domain;

import java.util.List;

/**
 * A show found by the older search (JSON fields as named).
 */
public class SearchActivityDomain {

    private String _id;
    private String name;
    private List<String> image;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
