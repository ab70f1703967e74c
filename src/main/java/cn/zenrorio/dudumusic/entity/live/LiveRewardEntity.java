/*
 * Bundles the list of reward amounts with a list of PayMethodEntity values; both lists start as
 * null and are stored and returned by reference.
 */
package cn.zenrorio.dudumusic.entity.live;

import cn.zenrorio.dudumusic.entity.PayMethodEntity;

import java.util.List;

/**
 * 打赏列表
 */
public class LiveRewardEntity {
    private List<LiveRewardAmountEntity> amount;
    private List<PayMethodEntity> paytype;

    public List<LiveRewardAmountEntity> getAmount() {
        return amount;
    }

    public void setAmount(List<LiveRewardAmountEntity> amount) {
        this.amount = amount;
    }

    public List<PayMethodEntity> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayMethodEntity> paytype) {
        this.paytype = paytype;
    }
}
