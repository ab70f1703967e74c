/*
 * Holds an image, title, id, int type, three more text values and an int online_number, and makes
 * them Parcelable. writeToParcel writes type first, then id, title, image, order_song_time,
 * show_date, show_title and online_number. The protected constructor and readFromParcel both read
 * back that same sequence: the constructor builds a new instance through CREATOR, and
 * readFromParcel refills an existing one.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDetailShowHeadEntity implements Parcelable{

    private String image;
    private String title;
    private String id;
    private int type;
    private String order_song_time;
    private String show_date;
    private String show_title;
    private int online_number;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public int getOnline_number() {
        return online_number;
    }

    public void setOnline_number(int online_number) {
        this.online_number = online_number;
    }

    public ShopDetailShowHeadEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reassigns all eight fields in place. It assumes the Parcel holds data produced by
     * writeToParcel, since the reads are positional and carry no field names.
     */
    public void readFromParcel(Parcel source){
        // type is read first because writeToParcel writes it first, even though it is declared
        // fourth. Reading a string here instead would misalign every later field.
        type=source.readInt();
        id=source.readString();
        title=source.readString();
        image=source.readString();
        order_song_time=source.readString();
        show_date=source.readString();
        show_title=source.readString();
        online_number=source.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the constructor and readFromParcel. Changing one of the
        // three without the others makes strings land in the wrong fields, or makes ints be read
        // from string data.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.order_song_time);
        dest.writeString(this.show_date);
        dest.writeString(this.show_title);
        dest.writeInt(this.online_number);
    }

    protected ShopDetailShowHeadEntity(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.order_song_time = in.readString();
        this.show_date = in.readString();
        this.show_title = in.readString();
        this.online_number = in.readInt();
    }

    public static final Parcelable.Creator<ShopDetailShowHeadEntity> CREATOR = new Parcelable.Creator<ShopDetailShowHeadEntity>() {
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
