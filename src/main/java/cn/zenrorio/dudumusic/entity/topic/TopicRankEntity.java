package cn.zenrorio.dudumusic.entity.topic;

/**
 * Plain image and user-role pair used in TopicBannerEntity.ranks; it does not implement
 * Parcelable.
 */
public class TopicRankEntity {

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
