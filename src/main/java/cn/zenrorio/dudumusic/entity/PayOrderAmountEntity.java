/*
 * Holds three double amounts and a discount goods id. The amounts are independent fields: setting
 * total_amount to 100 and discount_amount to 20 leaves final_amount at 0.0 until it is set itself,
 * because nothing computes one amount from the others.
 */
package cn.zenrorio.dudumusic.entity;

public class PayOrderAmountEntity {

    private double discount_amount;
    private String discount_goods_id;
    private double final_amount;
    private double total_amount;

    public PayOrderAmountEntity() {
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public String getDiscount_goods_id() {
        return discount_goods_id;
    }

    public double getFinal_amount() {
        return final_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setDiscount_goods_id(String discount_goods_id) {
        this.discount_goods_id = discount_goods_id;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }
}
