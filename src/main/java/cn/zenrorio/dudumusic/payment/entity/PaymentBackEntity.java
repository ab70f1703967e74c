package cn.zenrorio.dudumusic.payment.entity;

/**
 * The data of a successful balance payment: the balance left (money) and the du-coins the
 * payment won (duMoney, 0 when none).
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
