/*
 * Holds a shop's details in plain mutable fields and carries them between Android components
 * inside a Parcel. writeToParcel writes all fifteen fields in one fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. A Parcel stores no
 * field names, so the two lists must stay in step: adding, removing or swapping a field on only
 * one side shifts every later value into the wrong field, or fails the read.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopInfoEntity implements Parcelable {
    private String title;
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
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back as null and a non-null list comes back as a new ArrayList with the same strings.
     */
    private List<String> phone;
    public String getAddress() {
        return address;
    }

    public String getBase_image() {
        return base_image;
    }

    public int getBook_seat_count() {
        return book_seat_count;
    }

    public String getBook_seat_small_id() {
        return book_seat_small_id;
    }

    public int getCannice() {
        return cannice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getOimage() {
        return oimage;
    }

    public List<String> getPhone() {
        return phone;
    }

    public int getProductfunction() {
        return productfunction;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBook_seat_open() {
        return book_seat_open;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBase_image(String base_image) {
        this.base_image = base_image;
    }

    public void setBook_seat_count(int book_seat_count) {
        this.book_seat_count = book_seat_count;
    }

    public void setBook_seat_open(boolean book_seat_open) {
        this.book_seat_open = book_seat_open;
    }

    public void setBook_seat_small_id(String book_seat_small_id) {
        this.book_seat_small_id = book_seat_small_id;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setOimage(String oimage) {
        this.oimage = oimage;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setProductfunction(int productfunction) {
        this.productfunction = productfunction;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel needs no special handling
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: title, locationx, locationy, address, template,
        // introduce, shareurl, base_image, oimage, cannice, book_seat_open, book_seat_count,
        // book_seat_small_id, productfunction, phone.
        dest.writeString(this.title);
        dest.writeDouble(this.locationx);
        dest.writeDouble(this.locationy);
        dest.writeString(this.address);
        dest.writeString(this.template);
        dest.writeString(this.introduce);
        dest.writeString(this.shareurl);
        dest.writeString(this.base_image);
        dest.writeString(this.oimage);
        dest.writeInt(this.cannice);
        // The flag travels as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean.
        dest.writeByte(this.book_seat_open ? (byte) 1 : (byte) 0);
        dest.writeInt(this.book_seat_count);
        dest.writeString(this.book_seat_small_id);
        dest.writeInt(this.productfunction);
        dest.writeStringList(this.phone);
    }

    /**
     * Leaves every field at its Java default (null references, 0 numbers, false flag) until
     * setters fill it.
     */
    public ShopInfoEntity() {
    }

    /**
     * Protected, so outside code goes through CREATOR; each read must match the type and position
     * of the matching write in writeToParcel.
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
        // Any nonzero byte reads as true, so the 1 written for true comes back as true.
        this.book_seat_open = in.readByte() != 0;
        this.book_seat_count = in.readInt();
        this.book_seat_small_id = in.readString();
        this.productfunction = in.readInt();
        this.phone = in.createStringArrayList();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it rebuilds the
     * object from a Parcel.
     */
    public static final Parcelable.Creator<ShopInfoEntity> CREATOR = new Parcelable.Creator<ShopInfoEntity>() {
        @Override
        public ShopInfoEntity createFromParcel(Parcel source) {
            return new ShopInfoEntity(source);
        }

        @Override
        public ShopInfoEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new ShopInfoEntity[size];
        }
    };
}
