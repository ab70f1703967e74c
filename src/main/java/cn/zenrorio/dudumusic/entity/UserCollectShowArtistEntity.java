package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserCollectShowArtistEntity {
    private String name;
    private List<String> image;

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
