/*
 * Describes one option group of a menu item: an id and name, minimum and maximum selection counts,
 * a list of ShopFoodSpecificationOptionsEntity entries and a category id. Like the product class,
 * it is Parcelable, and the Parcel constructor reads fields back in the order writeToParcel wrote
 * them. Its option list, however, goes through the untyped writeList/readList pair instead of
 * typed lists.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内商品 子类-选项
 */
public class ShopFoodSpecificationEntity implements Parcelable {

    private String id;
    private String name;
    /**
     * Neither count is checked here, and nothing keeps min_select_count at or below
     * max_select_count.
     */
    private int min_select_count;
    private int max_select_count;
    private List<ShopFoodSpecificationOptionsEntity> gifts;

    private String category_id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMin_select_count() {
        return min_select_count;
    }

    public void setMin_select_count(int min_select_count) {
        this.min_select_count = min_select_count;
    }

    public int getMax_select_count() {
        return max_select_count;
    }

    public void setMax_select_count(int max_select_count) {
        this.max_select_count = max_select_count;
    }

    public List<ShopFoodSpecificationOptionsEntity> getGifts() {
        return gifts;
    }

    public void setGifts(List<ShopFoodSpecificationOptionsEntity> gifts) {
        this.gifts = gifts;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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
        // writeList writes each element through Parcel.writeValue, so every entry must be a type
        // it supports, such as a Parcelable. The read side needs a class loader to resolve that
        // type again.
        dest.writeList(this.gifts);
        dest.writeString(this.category_id);
    }

    public ShopFoodSpecificationEntity() {
    }

    protected ShopFoodSpecificationEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.min_select_count = in.readInt();
        this.max_select_count = in.readInt();
        // The list is created before readList fills it, so gifts is non-null after unparcelling.
        this.gifts = new ArrayList<ShopFoodSpecificationOptionsEntity>();
        in.readList(this.gifts, ShopFoodSpecificationOptionsEntity.class.getClassLoader());
        this.category_id = in.readString();
    }

    public static final Creator<ShopFoodSpecificationEntity> CREATOR = new Creator<ShopFoodSpecificationEntity>() {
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
