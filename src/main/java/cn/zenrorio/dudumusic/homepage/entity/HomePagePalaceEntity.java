package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One tile of the home page "palace" (the grid of entries): opens a filtered list (shop, artist,
 * activity), or a web page when webType is "info" or "list". Passed to screens as Serializable.
 */
public class HomePagePalaceEntity implements Serializable {
    private String _id;
    private String name;
    private String type;
    private String url;
    private String webType;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebType() {
        return webType;
    }

    public void setWebType(String webType) {
        this.webType = webType;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
