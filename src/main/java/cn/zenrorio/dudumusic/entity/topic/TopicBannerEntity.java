/*
 * Adds rank entries and share text to a topic and parcels them after TopicEntity's own fields.
 * writeToParcel calls the parent first and the Parcel constructor calls super(in) first, so the
 * base fields always come before ranks and share_content. The ranks list is written element by
 * element as Serializable TopicRankEntity values. Its own CREATOR must be used to read it back, so
 * the two extra fields are read after the base ones.
 */
package cn.zenrorio.dudumusic.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopicBannerEntity extends TopicEntity implements Parcelable {
    private List<TopicRankEntity> ranks;
    private String share_content;

    public List<TopicRankEntity> getRanks() {
        return ranks;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setRanks(List<TopicRankEntity> ranks) {
        this.ranks = ranks;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public TopicBannerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first so that super(in) on the reading side finds
        // them at the start.
        super.writeToParcel(dest, flags);
        dest.writeList(this.ranks);
        dest.writeString(this.share_content);
    }

    /**
     * After this constructor runs, ranks is never null, since it is created here before readList
     * fills it.
     */
    protected TopicBannerEntity(Parcel in) {
        super(in);
        this.ranks = new ArrayList<>();
        // Passes TopicRankEntity's class loader so that the Serializable elements can be resolved
        // when read back.
        in.readList(this.ranks, TopicRankEntity.class.getClassLoader());
        this.share_content = in.readString();
    }

    /**
     * This CREATOR replaces the parent's one for this class, so the banner fields are read too.
     */
    public static final Creator<TopicBannerEntity> CREATOR = new Creator<TopicBannerEntity>() {
        @Override
        public TopicBannerEntity createFromParcel(Parcel source) {
            return new TopicBannerEntity(source);
        }

        @Override
        public TopicBannerEntity[] newArray(int size) {
            return new TopicBannerEntity[size];
        }
    };
}
