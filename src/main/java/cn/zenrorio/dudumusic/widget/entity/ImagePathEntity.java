package cn.zenrorio.dudumusic.widget.entity;

import java.io.Serializable;
import java.util.List;

public class ImagePathEntity implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
