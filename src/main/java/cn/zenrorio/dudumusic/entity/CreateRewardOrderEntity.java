/*
 * Carries the result of creating a reward order: the final amount as a double and the order number
 * as a string.
 */
package cn.zenrorio.dudumusic.entity;

public class CreateRewardOrderEntity {

    /**
     * A double, so the amount may carry binary rounding; format it before showing it.
     */
    private double final_amount;
    private String order_no;

    public double getFinal_amount() {
        return final_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
