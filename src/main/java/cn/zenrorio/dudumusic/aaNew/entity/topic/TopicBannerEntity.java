/*
 * Extends the topic data holder with a list of rank entries and a share text, and carries both
 * through a Parcel after the base topic fields. writeToParcel and the Parcel constructor must keep
 * the same order: the base fields through super, then the list, then the share string.
 */
package cn.zenrorio.dudumusic.aaNew.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopicBannerEntity extends TopicEntity implements Parcelable{

    private List<TopicRankEntity> ranks;
    private String share_content ;


    public List<TopicRankEntity> getRanks() {
        return ranks;
    }

    public void setRanks(List<TopicRankEntity> ranks) {
        this.ranks = ranks;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each rank entry is Serializable, so the list is written element by element as serialized
        // objects. A null list is written as a negative length and comes back as an empty
        // ArrayList, never as null.
        dest.writeList(this.ranks);
        dest.writeString(this.share_content);
    }

    public TopicBannerEntity() {
    }

    protected TopicBannerEntity(Parcel in) {
        super(in);
        this.ranks = new ArrayList<TopicRankEntity>();
        in.readList(this.ranks, TopicRankEntity.class.getClassLoader());
        this.share_content = in.readString();

    }

    public static final Parcelable.Creator<TopicBannerEntity> CREATOR = new Parcelable.Creator<TopicBannerEntity>() {
        @Override
        public TopicBannerEntity createFromParcel(Parcel source) {
            return new TopicBannerEntity(source);
        }

        @Override
        public TopicBannerEntity[] newArray(int size) {
            return new TopicBannerEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}
