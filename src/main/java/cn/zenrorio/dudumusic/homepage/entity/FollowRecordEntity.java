package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;

/**
 * A follow or unfollow that happened, posted to the other screens: the id, whether it is now followed,
 * and where it came from ("artistList", "artistDynamic", ...).
 */
public class FollowRecordEntity implements Serializable {
    private String id;
    private boolean followed;
    private String from;

    public FollowRecordEntity(String id, boolean followed) {
        this.id = id;
        this.followed = followed;
    }

    public FollowRecordEntity(String id, boolean followed, String from) {
        this(id, followed);
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
