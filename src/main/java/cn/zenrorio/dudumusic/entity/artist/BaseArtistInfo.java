package cn.zenrorio.dudumusic.entity.artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The artist attached to a notice. id is read from the "_id" key.
 */
public class BaseArtistInfo {
    @SerializedName("_id")
    private String id;
    private String name;
    private String introduce;
    private int sex;
    private List<String> image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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
}
