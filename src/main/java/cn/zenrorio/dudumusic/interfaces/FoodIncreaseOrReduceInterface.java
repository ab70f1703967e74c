package cn.zenrorio.dudumusic.interfaces;

import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;

/**
 * increase can ask the caller to refresh the parent item at position; reduce reports the remaining
 * count instead.
 */
public interface FoodIncreaseOrReduceInterface {
    /**
     * 食物增加
     * @param shopFoodProductEntity 商品entity
     * @param bool true:代表刷新父容器 false：不刷新
     * @param position 父容器adapter位置
     */
    void increase(ShopFoodProductEntity shopFoodProductEntity,boolean bool,int position);

    /**
     * 食物删除
     * @param shopFoodProductEntity 商品entity
     * @param count 现存数量
     */
    void reduce(ShopFoodProductEntity shopFoodProductEntity,int count);
}
