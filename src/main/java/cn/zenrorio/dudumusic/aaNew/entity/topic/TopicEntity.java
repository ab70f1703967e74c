/*
 * Holds one topic's id, texts, image and integer counters and flags behind plain getters and
 * setters, and flattens them into a Parcel so a topic can be passed between Android components.
 * writeToParcel and the protected Parcel constructor mirror each other: eleven fields are written
 * and read in one fixed order. A subclass appends its own fields after calling super on both
 * sides. The CREATOR field is what the platform looks up to rebuild an instance.
 */
package cn.zenrorio.dudumusic.aaNew.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicEntity implements Parcelable {
    private String _id;
    private String title;
    private String description;
    private String image;
    private int favoritecount;
    private int favorited;
    private int user;
    private int dynamic;
    private String desc ;
    private int count;
    private  int is_open_notice ;



    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_open_notice() {
        return is_open_notice;
    }

    public void setIs_open_notice(int is_open_notice) {
        this.is_open_notice = is_open_notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeInt(this.favoritecount);
        dest.writeInt(this.favorited);
        dest.writeInt(this.user);
        dest.writeInt(this.dynamic);
        dest.writeString(this.desc);
        dest.writeInt(this.count);
        dest.writeInt(this.is_open_notice);
    }

    public TopicEntity() {
    }

    /**
     * Reads exactly what writeToParcel wrote, in the same order. It is protected so that
     * subclasses can read the base part first and then go on with their own fields from the same
     * Parcel.
     */
    protected TopicEntity(Parcel in) {
        this._id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.favoritecount = in.readInt();
        this.favorited = in.readInt();
        this.user = in.readInt();
        this.dynamic = in.readInt();
        this.desc= in.readString();
        this.count = in.readInt();
        this.is_open_notice = in.readInt();

    }

    /**
     * Rebuilds only a base TopicEntity. A parcelled subclass must be read through its own CREATOR,
     * or its extra fields stay unread in the Parcel.
     */
    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
