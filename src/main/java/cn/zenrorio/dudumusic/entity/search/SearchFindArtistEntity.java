/*
 * Holds one artist result and implements Parcelable. It carries an id, image, introduce text,
 * name, and the ints nicecount and fans_club_user_count. The four strings go into the parcel first
 * and the two ints after, and the protected constructor reads them back in that same order.
 */
package cn.zenrorio.dudumusic.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFindArtistEntity implements Parcelable {

    /**
     * Android finds this field by its name, CREATOR, when unparceling, so the name and the public
     * static final modifiers must stay.
     */
    public static final Creator<SearchFindArtistEntity> CREATOR = new Creator<SearchFindArtistEntity>() {
        @Override
        public SearchFindArtistEntity createFromParcel(Parcel in) {
            return new SearchFindArtistEntity(in);
        }

        @Override
        public SearchFindArtistEntity[] newArray(int size) {
            return new SearchFindArtistEntity[size];
        }
    };

    private int fans_club_user_count;
    private String image;
    private String introduce;
    private String name;
    private int nicecount;
    private String _id;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg constructor.
     */
    public SearchFindArtistEntity() {
    }

    public int getFans_club_user_count() {
        return fans_club_user_count;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String get_id() {
        return _id;
    }

    public void setFans_club_user_count(int fans_club_user_count) {
        this.fans_club_user_count = fans_club_user_count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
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
        // Writes four strings, then two ints. Swapping nicecount and fans_club_user_count here but
        // not in the constructor would swap their values silently, since both are ints.
        parcel.writeString(_id);
        parcel.writeString(image);
        parcel.writeString(introduce);
        parcel.writeString(name);
        parcel.writeInt(nicecount);
        parcel.writeInt(fans_club_user_count);
    }

    /**
     * readString yields null where null was written, so an introduce that was never set stays null
     * rather than becoming empty.
     */
    protected SearchFindArtistEntity(Parcel in) {
        this._id = in.readString();
        this.image = in.readString();
        this.introduce = in.readString();
        this.name = in.readString();
        this.nicecount = in.readInt();
        this.fans_club_user_count = in.readInt();
    }
}
