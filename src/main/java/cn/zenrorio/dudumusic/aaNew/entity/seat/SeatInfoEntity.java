/*
 * Pairs one SeatShopInfoEntity with a list of DesksInfoEntity, each carrying its own date, as
 * plain mutable fields. It is not Parcelable itself, although both kinds of content it holds are.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import java.util.List;

public class SeatInfoEntity {
    private SeatShopInfoEntity shop;
    private List<DesksInfoEntity> desks;

    public SeatShopInfoEntity getShop() {
        return shop;
    }

    public void setShop(SeatShopInfoEntity shop) {
        this.shop = shop;
    }

    public List<DesksInfoEntity> getDesks() {
        return desks;
    }

    public void setDesks(List<DesksInfoEntity> desks) {
        this.desks = desks;
    }
}
