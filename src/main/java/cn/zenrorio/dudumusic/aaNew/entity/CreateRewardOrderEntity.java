/*
 * Holds final_amount, a double defaulting to 0.0, and order_no, a String left null until set.
 * Neither setter runs any checks.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class CreateRewardOrderEntity {
    private double final_amount;
    private String order_no;

    public double getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
