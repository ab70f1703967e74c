/*
 * Holds one rank entry's image and user role strings. It is Serializable rather than Parcelable,
 * which is what lets the banner topic's list of ranks go through Parcel.writeList.
 */
package cn.zenrorio.dudumusic.aaNew.entity.topic;

import java.io.Serializable;

public class TopicRankEntity implements Serializable {
    private String image;
    private String userrole;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
