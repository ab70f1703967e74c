package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking of the home page recommend row: opens the ranking tab type / sub tab name.
 */
public class HomePageRankingEntity implements Serializable {
    private String type;
    private String name;
    private String introduce;
    private String titleImage;
    private List<String> image;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
