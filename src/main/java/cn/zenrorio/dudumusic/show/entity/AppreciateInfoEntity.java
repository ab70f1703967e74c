/*
 * Holds two option lists for one appreciation step: PriceEntity price choices and PaytypeEntity
 * pay type choices. Setters keep the caller's list reference, and getters return that same list.
 */
package cn.zenrorio.dudumusic.show.entity;

import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.payment.entity.PriceEntity;

import java.util.List;

public class AppreciateInfoEntity {


    private List<PriceEntity> amount;
    private List<PaytypeEntity> paytype;

    public List<PriceEntity> getAmount() {
        return amount;
    }

    public void setAmount(List<PriceEntity> amount) {
        this.amount = amount;
    }

    public List<PaytypeEntity> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PaytypeEntity> paytype) {
        this.paytype = paytype;
    }
}
