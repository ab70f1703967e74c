package cn.zenrorio.dudumusic.shophome.liveperform;

import java.io.Serializable;
import java.util.List;

/**
 * An artist of a show on the venue calendar.
 */
public class ArtistData implements Serializable {
    private String _id;
    private String name;
    private List<String> image;
    private String oimage;
    private int sex;
    private boolean artist;
    private String introduce;
    private List<String> tag;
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

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isArtist() {
        return artist;
    }

    public void setArtist(boolean artist) {
        this.artist = artist;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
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
