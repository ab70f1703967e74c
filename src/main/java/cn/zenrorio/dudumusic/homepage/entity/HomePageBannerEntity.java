package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

import cn.zenrorio.dudumusic.widget.entity.ImagePathEntity;

/**
 * One banner of the home page: a web page ("web") or a native screen ("native", its parameters as JSON
 * in param). imagePath is the first image, filled in by the views.
 */
public class HomePageBannerEntity extends ImagePathEntity implements Serializable {
    private String _id;
    private String name;
    private String type;
    private String url;
    private String param;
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
