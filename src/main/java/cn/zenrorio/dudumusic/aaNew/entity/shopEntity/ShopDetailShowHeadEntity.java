/*
 * Holds the header of a show listing: an int type, the id, title, image, order_song_time and
 * show_date strings, and an int online_number, and can be passed through an Android Parcel.
 * writeToParcel and the protected Parcel constructor both follow the order type, id, title, image,
 * order_song_time, show_date, online_number. Parcel values are positional, so the two sequences
 * must match in both order and type. ShopDetailShowBaseEntity nests one of these objects and
 * writes it with writeParcelable.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDetailShowHeadEntity implements Parcelable {

    private int type;
    private String id;
    private String title;
    private String image;
    private String order_song_time;
    private String show_date;
    private int online_number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrder_song_time() {
        return order_song_time;
    }

    public void setOrder_song_time(String order_song_time) {
        this.order_song_time = order_song_time;
    }

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public int getOnline_number() {
        return online_number;
    }

    public void setOnline_number(int online_number) {
        this.online_number = online_number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes begin and end with an int, with five strings between them; if a field is
        // written as an int and read as a string, or the other way round, every later field is
        // misread.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.order_song_time);
        dest.writeString(this.show_date);
        dest.writeInt(this.online_number);
    }

    /**
     * The no-argument constructor leaves every string null and both ints at 0 until setters run.
     */
    public ShopDetailShowHeadEntity() {
    }

    /**
     * CREATOR calls this constructor when the object is read from a parcel, including when
     * ShopDetailShowBaseEntity reads its head through readParcelable.
     */
    protected ShopDetailShowHeadEntity(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.order_song_time = in.readString();
        this.show_date = in.readString();
        this.online_number = in.readInt();
    }

    /**
     * This CREATOR is found by name through the class loader that ShopDetailShowBaseEntity passes
     * to readParcelable.
     */
    public static final Creator<ShopDetailShowHeadEntity> CREATOR = new Creator<ShopDetailShowHeadEntity>() {
        @Override
        public ShopDetailShowHeadEntity createFromParcel(Parcel source) {
            return new ShopDetailShowHeadEntity(source);
        }

        @Override
        public ShopDetailShowHeadEntity[] newArray(int size) {
            return new ShopDetailShowHeadEntity[size];
        }
    };
}
