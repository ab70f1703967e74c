/*
 * Wraps one integer, TMoney, with a plain getter and setter; it starts at 0.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 返回的理赔
 */
public class PaybackTMoneyEntity {
    private int TMoney;

    public int getTMoney() {
        return TMoney;
    }

    public void setTMoney(int TMoney) {
        this.TMoney = TMoney;
    }
}
