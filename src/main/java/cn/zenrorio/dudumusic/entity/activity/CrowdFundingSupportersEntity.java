package cn.zenrorio.dudumusic.entity.activity;

import java.util.List;

public class CrowdFundingSupportersEntity {
    private List<String> image;

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
