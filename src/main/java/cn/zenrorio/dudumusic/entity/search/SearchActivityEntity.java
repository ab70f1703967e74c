/*
 * Holds seven string fields (id, name, title, image, message type, start time and end time) and
 * implements Parcelable so instances can be passed through a Parcel. writeToParcel and the
 * protected Parcel constructor move the seven fields in one fixed order. Android rebuilds
 * instances from that stream through CREATOR.
 */
package cn.zenrorio.dudumusic.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchActivityEntity implements Parcelable {

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<SearchActivityEntity> CREATOR = new Creator<SearchActivityEntity>() {
        @Override
        public SearchActivityEntity createFromParcel(Parcel in) {
            return new SearchActivityEntity(in);
        }

        @Override
        public SearchActivityEntity[] newArray(int size) {
            return new SearchActivityEntity[size];
        }
    };
    private String _id;
    private String endtime;
    private String name;
    private String starttime;
    private String title;
    private String image;
    private String messagetype;

    /**
     * This constructor is needed because declaring the Parcel constructor removes Java's implicit
     * no-arg constructor.
     */
    public SearchActivityEntity() {
    }

    public String getEndtime() {
        return endtime;
    }

    public String getImage() {
        return image;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is _id, endtime, name, starttime, title, messagetype, image. A Parcel is
        // unkeyed, so the constructor must read in exactly this order, or values land in the wrong
        // fields.
        parcel.writeString(_id);
        parcel.writeString(endtime);
        parcel.writeString(name);
        parcel.writeString(starttime);
        parcel.writeString(title);
        parcel.writeString(messagetype);
        parcel.writeString(image);
    }

    /**
     * Mirrors writeToParcel field by field. readString returns null where null was written, so
     * null fields survive the round trip.
     */
    protected SearchActivityEntity(Parcel in) {
        this._id = in.readString();
        this.endtime = in.readString();
        this.name = in.readString();
        this.starttime = in.readString();
        this.title = in.readString();
        this.messagetype = in.readString();
        this.image = in.readString();
    }
}
