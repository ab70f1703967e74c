/*
 * Gson-mapped result of a goods check, holding three lists of items read from the JSON keys
 * lack_goods, off_shelf_goods and price_changed_goods; a list stays null when its key is missing
 * from the JSON.
 */
package cn.zenrorio.dudumusic.goods.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsCheckResultEntity {

    @SerializedName("lack_goods")
    private List<GoodsCheckResultItemEntity> lackGoods;
    @SerializedName("off_shelf_goods")
    private List<GoodsCheckResultItemEntity> offShelfGoods;
    @SerializedName("price_changed_goods")
    private List<GoodsCheckResultItemEntity> priceChangedGoods;

    public List<GoodsCheckResultItemEntity> getLackGoods() {
        return lackGoods;
    }

    public void setLackGoods(List<GoodsCheckResultItemEntity> lackGoods) {
        this.lackGoods = lackGoods;
    }

    public List<GoodsCheckResultItemEntity> getOffShelfGoods() {
        return offShelfGoods;
    }

    public void setOffShelfGoods(List<GoodsCheckResultItemEntity> offShelfGoods) {
        this.offShelfGoods = offShelfGoods;
    }

    public List<GoodsCheckResultItemEntity> getPriceChangedGoods() {
        return priceChangedGoods;
    }

    public void setPriceChangedGoods(List<GoodsCheckResultItemEntity> priceChangedGoods) {
        this.priceChangedGoods = priceChangedGoods;
    }


}
