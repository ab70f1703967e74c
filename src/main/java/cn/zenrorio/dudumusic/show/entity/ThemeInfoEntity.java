package cn.zenrorio.dudumusic.show.entity;

import java.util.List;

/**
 * One theme of the occupy-screen offer: its id, name, image, the image shown when it is
 * unavailable, and the ids of the times it goes with.
 */
public class ThemeInfoEntity {

    private String id;
    private String name;
    private String img;
    private String dis_img;
    private List<String> times;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDis_img() {
        return dis_img;
    }

    public void setDis_img(String dis_img) {
        this.dis_img = dis_img;
    }

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }
}
