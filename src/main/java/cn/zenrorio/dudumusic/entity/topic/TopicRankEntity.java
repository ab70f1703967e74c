package cn.zenrorio.dudumusic.entity.topic;

import java.io.Serializable;

/**
 * Image and user-role pair used in TopicBannerEntity.ranks; Serializable, so that the banner's
 * Parcel can write the list.
 */
public class TopicRankEntity implements Serializable {

    private String image;
    private String userrole;

    public String getImage() {
        return image;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
