/*
 * Describes one product line: goods id, quantity, sale price as a string, and artist id. Gson
 * fills it from JSON, and it can pass between Android components as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel must stay mirror images of each other.
 */
package cn.zenrorio.dudumusic.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentProductEntity implements Parcelable, Serializable {
    /**
     * Gson reads goods_id into pid and sale_price into salePrice. quantity and artist_id use their
     * field names as keys.
     */
    @SerializedName("goods_id")
    private String pid;
    private int quantity;
    @SerializedName("sale_price")
    private String salePrice;
    private String artist_id;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is pid, quantity, salePrice, artist_id. The Parcel constructor reads
        // back in exactly this order, so a new field must be added at the same position in both
        // methods.
        dest.writeString(this.pid);
        dest.writeInt(this.quantity);
        dest.writeString(this.salePrice);
        dest.writeString(this.artist_id);
    }

    public PaymentProductEntity() {
    }

    protected PaymentProductEntity(Parcel in) {
        this.pid = in.readString();
        this.quantity = in.readInt();
        this.salePrice = in.readString();
        this.artist_id = in.readString();
    }

    /**
     * Parcelable requires this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PaymentProductEntity> CREATOR = new Creator<PaymentProductEntity>() {
        @Override
        public PaymentProductEntity createFromParcel(Parcel source) {
            return new PaymentProductEntity(source);
        }

        @Override
        public PaymentProductEntity[] newArray(int size) {
            return new PaymentProductEntity[size];
        }
    };
}
