/*
 * Groups the reward options for a live room: a list of LiveRewardAmountEntity amounts and a list
 * of PayMethodEntity payment types, both null until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;

import java.util.List;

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
