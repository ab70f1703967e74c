/*
 * Holds one integer, TMoney, behind a plain getter and setter.
 */
package cn.zenrorio.dudumusic.entity;

public class PaybackTMoneyEntity {

    private int TMoney;

    public int getTMoney() {
        return TMoney;
    }

    public void setTMoney(int TMoney) {
        this.TMoney = TMoney;
    }
}
