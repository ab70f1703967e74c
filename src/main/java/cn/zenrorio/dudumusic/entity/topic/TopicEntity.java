/*
 * Holds one topic's data (id, title, two text fields, image, and counters such as favourites,
 * users and dynamic posts) and parcels it so it can move between Android components. Subclasses
 * extend it: TopicBannerEntity calls writeToParcel and the Parcel constructor first and then adds
 * its own fields, so this class's field order is the start of their Parcel layout too.
 * writeToParcel and the Parcel constructor must list the same fields in the same order.
 */
package cn.zenrorio.dudumusic.entity.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicEntity implements Parcelable {
    private String _id;
    private String title;
    private String description;
    private String image;
    private int favoritecount;
    /**
     * Stored as an int, not a boolean, and kept as given without checks.
     */
    private int favorited;
    private int user;
    private int dynamic;
    private String desc;
    private int count;
    /**
     * Stored as an int and parcelled with writeInt, so any value round-trips unchanged.
     */
    private int is_open_notice;

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public int getDynamic() {
        return dynamic;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public int getFavorited() {
        return favorited;
    }

    public String getImage() {
        return image;
    }

    public int getIs_open_notice() {
        return is_open_notice;
    }

    public String getTitle() {
        return title;
    }

    public int getUser() {
        return user;
    }

    public String get_id() {
        return _id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_open_notice(int is_open_notice) {
        this.is_open_notice = is_open_notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Empty constructor used before filling fields through the setters.
     */
    public TopicEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, four ints, the desc string, then count and is_open_notice; a subclass's
     * own fields follow right after, so inserting a field here moves their offsets too.
     */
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

    /**
     * Reads in the same order writeToParcel wrote. Subclasses call this first through super(in),
     * so their reads start where this one ends.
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
        this.desc = in.readString();
        this.count = in.readInt();
        this.is_open_notice = in.readInt();
    }

    /**
     * Builds a plain TopicEntity only; subclasses with extra fields declare their own CREATOR to
     * read them.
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
}
