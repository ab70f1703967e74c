package cn.zenrorio.dudumusic.entity.shopEntity;

/**
 * Plain id and name pair. It is not Parcelable, and both fields are null until set.
 */
public class ShopListEntity {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
