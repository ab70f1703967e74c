/*
 * Callbacks for quantity changes on a food product; increase also carries an isCart flag.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;

public interface FoodIncreaseOrReduceInterface {
    void increase(ShopFoodProductEntity productEntity,boolean isCart,int number);

    void reduce(ShopFoodProductEntity productEntity, int number);
}
