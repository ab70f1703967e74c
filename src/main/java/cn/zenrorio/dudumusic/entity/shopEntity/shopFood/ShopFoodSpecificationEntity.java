/*
 * Holds one specification group of a shop food item: an id, a name, a lowest and highest selection
 * count, a list of option entries and a category id. It can be passed between Android components
 * inside a Parcel. writeToParcel and the Parcel constructor must handle the same six fields in the
 * same order, because a Parcel stores values by position and not by name. The platform calls
 * CREATOR to rebuild an instance or to allocate an array of them.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopFoodSpecificationEntity implements Parcelable{

    private String id;
    private String name;
    /**
     * No check keeps min_select_count at or below max_select_count; each setter stores its value
     * as given.
     */
    private int min_select_count;
    private int max_select_count;
    /**
     * getGifts returns this same list object, so changes made through it also change this entity.
     */
    private List<ShopFoodSpecificationOptionsEntity> gifts;
    private String category_id;

    public ShopFoodSpecificationEntity(){

    }

    public String getCategory_id() {
        return category_id;
    }

    public List<ShopFoodSpecificationOptionsEntity> getGifts() {
        return gifts;
    }

    public String getId() {
        return id;
    }

    public int getMax_select_count() {
        return max_select_count;
    }

    public int getMin_select_count() {
        return min_select_count;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setGifts(List<ShopFoodSpecificationOptionsEntity> gifts) {
        this.gifts = gifts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMax_select_count(int max_select_count) {
        this.max_select_count = max_select_count;
    }

    public void setMin_select_count(int min_select_count) {
        this.min_select_count = min_select_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.min_select_count);
        dest.writeInt(this.max_select_count);
        // writeList records each entry with its class. A null gifts list comes back as the empty
        // ArrayList built in the Parcel constructor, because readList only appends entries.
        dest.writeList(this.gifts);
        dest.writeString(this.category_id);
    }


    protected ShopFoodSpecificationEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.min_select_count = in.readInt();
        this.max_select_count = in.readInt();
        // readList fills an existing list, so the list has to be created first. The options class
        // loader lets the Parcel find ShopFoodSpecificationOptionsEntity when it rebuilds each
        // entry.
        this.gifts = new ArrayList<ShopFoodSpecificationOptionsEntity>();
        in.readList(this.gifts, ShopFoodSpecificationOptionsEntity.class.getClassLoader());
        this.category_id = in.readString();
    }

    public static final Parcelable.Creator<ShopFoodSpecificationEntity> CREATOR = new Parcelable.Creator<ShopFoodSpecificationEntity>() {
        @Override
        public ShopFoodSpecificationEntity createFromParcel(Parcel source) {
            return new ShopFoodSpecificationEntity(source);
        }

        @Override
        public ShopFoodSpecificationEntity[] newArray(int size) {
            return new ShopFoodSpecificationEntity[size];
        }
    };
}
