package cn.zenrorio.dudumusic.entity;

import java.io.Serializable;

// Serializable because UserHomepageInfoEntity writes its banners list into a Parcel (writeList).
public class UserHomepageBannerEntity implements Serializable {
    private String image;
    private String text;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
