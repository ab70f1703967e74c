package cn.zenrorio.dudumusic.order.entity;

import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;

/**
 * Body row of an order in the order list: one product, with the venue image and the order type
 * (1 songs, 2 ticket, 3 goods).
 */
public class OrderListBodyEntity {
    private GoodsItemEntity product;
    private String shopimage;
    private int type;

    public GoodsItemEntity getProduct() {
        return product;
    }

    public void setProduct(GoodsItemEntity product) {
        this.product = product;
    }

    public String getShopimage() {
        return shopimage;
    }

    public void setShopimage(String shopimage) {
        this.shopimage = shopimage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
