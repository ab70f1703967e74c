/*
 * Holds two strings, avthumb_img and avthumb_mp4, and a list of strings named ops, each behind a
 * plain getter and setter. Nothing is derived or checked, and the list is kept by reference.
 */
package cn.zenrorio.dudumusic.aaNew.entity.circle;

import java.util.List;

public class PersistentInfoEntity {

    private String avthumb_img;
    private String avthumb_mp4;
    private List<String> ops;

    public String getAvthumb_img() {
        return avthumb_img;
    }

    public void setAvthumb_img(String avthumb_img) {
        this.avthumb_img = avthumb_img;
    }

    public String getAvthumb_mp4() {
        return avthumb_mp4;
    }

    public void setAvthumb_mp4(String avthumb_mp4) {
        this.avthumb_mp4 = avthumb_mp4;
    }

    public List<String> getOps() {
        return ops;
    }

    public void setOps(List<String> ops) {
        this.ops = ops;
    }
}
