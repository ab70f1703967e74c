/*
 * Extends ShopDetailShowBaseEntity with one ShopCalendarInfoEntity held as given.
 * @SuppressWarnings("all") hides every compiler warning in this class.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

@SuppressWarnings("all")
public class ShopShowCalendarEntity extends ShopDetailShowBaseEntity {
    private ShopCalendarInfoEntity shop;
    public ShopCalendarInfoEntity getShop() {
        return shop;
    }

    public void setShop(ShopCalendarInfoEntity shop) {
        this.shop = shop;
    }
}
