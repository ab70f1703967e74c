/*
 * Serializable wrapper around a list of GoodsItemEntity, so a whole cart list can be passed as one
 * object; serializing it also requires the list elements to be serializable.
 */
package cn.zenrorio.dudumusic.goods.entity;

import java.io.Serializable;
import java.util.List;

public class ShopCarAllEntity implements Serializable {

    private List<GoodsItemEntity> shopCarList;

    public ShopCarAllEntity(List<GoodsItemEntity> shopCarList) {
        this.shopCarList = shopCarList;
    }

    public List<GoodsItemEntity> getShopCarList() {
        return shopCarList;
    }

    public void setShopCarList(List<GoodsItemEntity> shopCarList) {
        this.shopCarList = shopCarList;
    }
}
