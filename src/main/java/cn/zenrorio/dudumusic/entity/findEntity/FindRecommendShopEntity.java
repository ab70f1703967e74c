/*
 * Holds one shop shown in the discovery page's horizontal recommendation row: id, name, address,
 * an image list and a single recommendImage. FindEntity maps "recommend_shops" to item type 7
 * without reading this payload.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import java.util.List;

public class FindRecommendShopEntity {
    private String _id;
    private String address;
    /**
     * image holds a list while recommendImage holds a single string; both are stored exactly as
     * set.
     */
    private List<String> image;
    private String name;
    private String recommendImage;

    public String getAddress() {
        return address;
    }

    public List<String> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
