/*
 * Holds one selectable option of a food specification, made of a name, a count and a pid, and
 * carries it through an Android Parcel. writeToParcel writes name, count and pid in that order,
 * and the Parcel constructor reads them back in the same order. Changing one order without the
 * other shifts every value read back.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopFoodSpecificationOptionsEntity implements Parcelable{


    /**
     * Leaves name and pid null and count at zero, for callers that fill the object through its
     * setters.
     */
    public ShopFoodSpecificationOptionsEntity(){

    }

    private String name;
    private int count;
    private String pid;



    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeString(this.pid);
    }

    /**
     * Sets all three fields at once with no checks. Null strings and any count, negative ones
     * included, are kept as given.
     */
    public ShopFoodSpecificationOptionsEntity(String name, int count, String pid ) {
        this.name = name;
        this.count = count;
        this.pid = pid;
    }

    protected ShopFoodSpecificationOptionsEntity(Parcel in) {
        this.name = in.readString();
        this.count = in.readInt();
        this.pid = in.readString();
    }

    public static final Creator<ShopFoodSpecificationOptionsEntity> CREATOR = new Creator<ShopFoodSpecificationOptionsEntity>() {
        @Override
        public ShopFoodSpecificationOptionsEntity createFromParcel(Parcel source) {
            return new ShopFoodSpecificationOptionsEntity(source);
        }

        @Override
        public ShopFoodSpecificationOptionsEntity[] newArray(int size) {
            return new ShopFoodSpecificationOptionsEntity[size];
        }
    };
}
