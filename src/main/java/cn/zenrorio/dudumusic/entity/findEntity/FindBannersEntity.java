/*
 * Describes one carousel banner on the discovery page: id, key, name, target url, action type, an
 * image list and a small_id. It implements Android's Parcelable so a banner can travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and CREATOR is how the framework calls that constructor.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*
 * @描述：轮播图实体
 */

public class FindBannersEntity implements Parcelable {
    private String _id;
    private String key;
    private String name;// 名字
    private String url;// 具体地址
    /**
     * The type string is stored as given; nothing in this class checks it against a fixed set.
     */
    private String type;//类型 判断执行什么操作
    private List<String> image;// 图片集合
    private String small_id;

    /**
     * The fields are read back in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    protected FindBannersEntity(Parcel in) {
        _id = in.readString();
        key = in.readString();
        name = in.readString();
        url = in.readString();
        type = in.readString();
        // createStringArrayList pairs with the writeStringList call below. Using a different list
        // method on either side would break the pairing.
        image = in.createStringArrayList();
        small_id = in.readString();
    }

    /**
     * The no-arg constructor leaves every field null. It is needed because declaring the Parcel
     * constructor removes the implicit default constructor.
     */
    public FindBannersEntity() {

    }

    public List<String> getImage() {
        return image;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getSmall_id() {
        return small_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall_id(String small_id) {
        this.small_id = small_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.type);
        // The image list is written between type and small_id, so the constructor reads it in that
        // same slot.
        dest.writeStringList(this.image);
        dest.writeString(this.small_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entity holds only strings and a string list, with no file
        // descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field to be named CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<FindBannersEntity> CREATOR = new Creator<FindBannersEntity>() {
        @Override
        public FindBannersEntity createFromParcel(Parcel in) {
            return new FindBannersEntity(in);
        }

        @Override
        public FindBannersEntity[] newArray(int size) {
            return new FindBannersEntity[size];
        }
    };
}
