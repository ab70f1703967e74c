package cn.zenrorio.dudumusic.payment.entity;

/**
 * Answer when the minimum-spend balance does not cover the order: the minimum-spend amount that
 * can still be used.
 */
public class LowConsLackEntity {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
