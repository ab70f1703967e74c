package cn.zenrorio.dudumusic.payment.entity;

/**
 * Answer of a balance payment: the balance left and the coins the payment won.
 */
public class PaymentBackEntity {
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
