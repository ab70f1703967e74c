/*
 * Describes a shop through a title, two double coordinates, an address, a template, introduce
 * text, a share URL, two image strings, an int cannice, seat-booking settings, an int
 * productfunction and a list of phone strings, and can be passed through an Android Parcel.
 * writeToParcel and the protected Parcel constructor go through the fifteen fields in the same
 * order, and that order alone ties each written value to its field. Primitive fields start at 0 or
 * false and object fields at null until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopInfoEntity implements Parcelable {
    private String title;
    /**
     * locationx and locationy are separate doubles written one after the other, x first, so the
     * reader must take them in that order.
     */
    private double locationx;
    private double locationy;
    private String address;
    private String template;
    private String introduce;
    private String shareurl;
    private String base_image;
    private String oimage;
    private int cannice;
    private boolean book_seat_open;
    private int book_seat_count;
    private String book_seat_small_id;
    private int productfunction;
    /**
     * The phone list may be null; it is written with writeStringList and read with
     * createStringArrayList, which write -1 for a null list and turn it back into null.
     */
    private List<String> phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLocationx() {
        return locationx;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getBase_image() {
        return base_image;
    }

    public void setBase_image(String base_image) {
        this.base_image = base_image;
    }

    public String getOimage() {
        return oimage;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public boolean isBook_seat_open() {
        return book_seat_open;
    }

    public void setBook_seat_open(boolean book_seat_open) {
        this.book_seat_open = book_seat_open;
    }

    public int getBook_seat_count() {
        return book_seat_count;
    }

    public void setBook_seat_count(int book_seat_count) {
        this.book_seat_count = book_seat_count;
    }

    public String getBook_seat_small_id() {
        return book_seat_small_id;
    }

    public void setBook_seat_small_id(String book_seat_small_id) {
        this.book_seat_small_id = book_seat_small_id;
    }

    public int getProductfunction() {
        return productfunction;
    }

    public void setProductfunction(int productfunction) {
        this.productfunction = productfunction;
    }

    /**
     * Returns the stored list itself, so changing it changes this object's phones.
     */
    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Doubles are written at full precision, so the coordinates come back exactly as they were
        // written.
        dest.writeDouble(this.locationx);
        dest.writeDouble(this.locationy);
        dest.writeString(this.address);
        dest.writeString(this.template);
        dest.writeString(this.introduce);
        dest.writeString(this.shareurl);
        dest.writeString(this.base_image);
        dest.writeString(this.oimage);
        dest.writeInt(this.cannice);
        // book_seat_open goes into the parcel as one byte, 1 or 0, between cannice and
        // book_seat_count, and the reader turns any non-zero byte back into true.
        dest.writeByte(this.book_seat_open ? (byte) 1 : (byte) 0);
        dest.writeInt(this.book_seat_count);
        dest.writeString(this.book_seat_small_id);
        dest.writeInt(this.productfunction);
        // The phone list is the last value written, so a new field appended after it must also be
        // read after createStringArrayList.
        dest.writeStringList(this.phone);
    }

    public ShopInfoEntity() {
    }

    /**
     * Follows writeToParcel step by step, and a field added to one must go in the same place in
     * the other, or every later value is read from the wrong place.
     */
    protected ShopInfoEntity(Parcel in) {
        this.title = in.readString();
        this.locationx = in.readDouble();
        this.locationy = in.readDouble();
        this.address = in.readString();
        this.template = in.readString();
        this.introduce = in.readString();
        this.shareurl = in.readString();
        this.base_image = in.readString();
        this.oimage = in.readString();
        this.cannice = in.readInt();
        this.book_seat_open = in.readByte() != 0;
        this.book_seat_count = in.readInt();
        this.book_seat_small_id = in.readString();
        this.productfunction = in.readInt();
        // Builds a new list from the parcel, so the read object never shares its list with the
        // object that was written.
        this.phone = in.createStringArrayList();
    }

    public static final Creator<ShopInfoEntity> CREATOR = new Creator<ShopInfoEntity>() {
        @Override
        public ShopInfoEntity createFromParcel(Parcel source) {
            return new ShopInfoEntity(source);
        }

        @Override
        public ShopInfoEntity[] newArray(int size) {
            return new ShopInfoEntity[size];
        }
    };
}
