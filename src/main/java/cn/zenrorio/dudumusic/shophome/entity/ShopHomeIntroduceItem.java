package cn.zenrorio.dudumusic.shophome.entity;

import java.io.Serializable;

/**
 * One piece of a shop introduction: a text, or an image url (one of them empty).
 */
public class ShopHomeIntroduceItem implements Serializable {
    private String content;
    private String imageUrl;

    public ShopHomeIntroduceItem(String content, String imageUrl) {
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
