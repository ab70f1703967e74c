package cn.zenrorio.dudumusic.show.entity;

/**
 * The data of a pay reply with result -3 (the price check failed): the amounts the server gives
 * back, in money and in du-coins, which the callers add to the balance shown.
 */
public class PayErrorEntity {
    private double money;
    private double duMoney;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getDuMoney() {
        return duMoney;
    }

    public void setDuMoney(double duMoney) {
        this.duMoney = duMoney;
    }
}
