/*
 * Holds a user token, shop id, order type and a list of OrderCouponProductsBody, and implements
 * Android's Parcelable so an instance can be written to and rebuilt from a Parcel. writeToParcel
 * writes usertoken, shop_id, order_type and then products. The Parcel constructor and
 * readFromParcel read the values back in that same order, so adding or reordering a field means
 * changing all three methods together.
 */
package cn.zenrorio.dudumusic.http.postBody;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponBody implements Parcelable {

    /**
     * usertoken : USER_TOKEN
     * shop_id : shop_id
     * order_type : preorder/seat/booth/redpacket/live
     * products : [{"pid":2222222,"score":10000},{"pid":2222222,"score":1234}]
     */

    private String usertoken;
    private String shop_id;
    private String order_type;
    private List<OrderCouponProductsBody> products;

    public String getOrder_type() {
        return order_type;
    }

    public List<OrderCouponProductsBody> getProducts() {
        return products;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setProducts(List<OrderCouponProductsBody> products) {
        this.products = products;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public OrderCouponBody() {
    }

    protected OrderCouponBody(Parcel in) {
        this.usertoken = in.readString();
        this.shop_id = in.readString();
        this.order_type = in.readString();
        // A fresh list is created first because readList adds elements into an existing list
        // instead of returning a new one.
        this.products = new ArrayList<>();
        // The class loader of OrderCouponProductsBody lets the Parcel create those element objects
        // while reading.
        in.readList(this.products, OrderCouponProductsBody.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to create arrays of this type.
     */
    public final static Creator<OrderCouponBody> CREATOR = new Creator<OrderCouponBody>() {
        @Override
        public OrderCouponBody createFromParcel(Parcel source) {
            return new OrderCouponBody(source);
        }

        @Override
        public OrderCouponBody[] newArray(int size) {
            return new OrderCouponBody[size];
        }
    };

    /**
     * Repeats the constructor's reads so an existing instance can be refilled; any current
     * products list is replaced by a new one.
     */
    public void readFromParcel(Parcel src) {
        this.usertoken = src.readString();
        this.shop_id = src.readString();
        this.order_type = src.readString();
        this.products = new ArrayList<OrderCouponProductsBody>();
        src.readList(this.products, OrderCouponProductsBody.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.usertoken);
        dest.writeString(this.shop_id);
        dest.writeString(this.order_type);
        // writeList writes each element through Parcel's generic value writer, so every entry must
        // be a type that Parcel can write.
        dest.writeList(this.products);
    }
}
