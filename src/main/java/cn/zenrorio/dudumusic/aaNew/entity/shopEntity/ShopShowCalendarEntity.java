/*
 * Adds a shop field of type ShopCalendarInfoEntity, with its getter and setter, to
 * ShopDetailShowBaseEntity.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

public class ShopShowCalendarEntity extends ShopDetailShowBaseEntity {
    private ShopCalendarInfoEntity shop;

    public ShopCalendarInfoEntity getShop() {
        return shop;
    }

    public void setShop(ShopCalendarInfoEntity shop) {
        this.shop = shop;
    }
}
