package cn.zenrorio.dudumusic.domain;

import java.util.List;

/**
 * An artist of the older search and shop pages (JSON fields as named).
 */
public class ArtistBean {

    private String _id;
    private String name;
    private int sex;
    private List<String> image;
    private List<String> postiontag;
    private List<String> musictag;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getPostiontag() {
        return postiontag;
    }

    public void setPostiontag(List<String> postiontag) {
        this.postiontag = postiontag;
    }

    public List<String> getMusictag() {
        return musictag;
    }

    public void setMusictag(List<String> musictag) {
        this.musictag = musictag;
    }
}
