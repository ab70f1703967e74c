package cn.zenrorio.dudumusic.payment.entity;

/**
 * Answer of the checkout amount calculation: the amount to pay after coupons and minimum spend.
 */
public class PaymentAmountEntity {
    private double finalAmount;
    private double discountAmount;

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }
}
