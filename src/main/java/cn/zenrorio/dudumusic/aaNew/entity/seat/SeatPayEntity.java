/*
 * Pairs a SeatPayUserInfoEntity with the list of PayMethodEntity values in paytype, as plain
 * mutable fields. The getters return the stored references, so changing the returned list changes
 * this object.
 */
package cn.zenrorio.dudumusic.aaNew.entity.seat;

import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;

import java.util.List;

public class SeatPayEntity {
    private SeatPayUserInfoEntity user;
    private List<PayMethodEntity> paytype;

    public SeatPayUserInfoEntity getUser() {
        return user;
    }

    public void setUser(SeatPayUserInfoEntity user) {
        this.user = user;
    }

    public List<PayMethodEntity> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayMethodEntity> paytype) {
        this.paytype = paytype;
    }
}
