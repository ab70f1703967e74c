package cn.zenrorio.dudumusic.iface;

import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;

/**
 * totalPrice is the overall total sent with each add or reduce, not one item's price.
 */
public interface ProductDataCallBack {
    /***
     * 商品加数量
     *
     * @param goodsItem  当前商品
     * @param totalPrice 总价
     */
    void onProductAddCallBack(GoodsItemEntity goodsItem, double totalPrice);

    /**
     * 商品减数量
     *
     * @param goodsItem  当前商品
     * @param totalPrice 总价
     */
    void onProductReduceCallBack(GoodsItemEntity goodsItem, double totalPrice);

    /**
     * 点击清空商品
     */
    void onClearCallBack();

}
