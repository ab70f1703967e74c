/*
 * Carries a single duMoney amount with a plain getter and setter.
 */
package cn.zenrorio.dudumusic.payment.entity;

public class DuCoinEntity {
    private double duMoney;

    public double getDuMoney() {
        return duMoney;
    }

    public void setDuMoney(double duMoney) {
        this.duMoney = duMoney;
    }
}
