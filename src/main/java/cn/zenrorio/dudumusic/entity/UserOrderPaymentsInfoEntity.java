/*
 * Holds amounts split across five payment sources as doubles, each with a direct getter and
 * setter. Nothing here sums them or checks them against an order total.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 订单支付详情
 */
public class UserOrderPaymentsInfoEntity {

    private double BALANCE; //余额
    /**
     * Like the other four amounts, this is 0.0 until its setter runs, and negative values are not
     * rejected.
     */
    private double MINIMUM;
    private double CASH; //付款类型钱
    private double ALI_PAY;   //付款类型钱
    private double WX_PAY;  //付款类型钱

    public double getALI_PAY() {
        return ALI_PAY;
    }

    public double getBALANCE() {
        return BALANCE;
    }

    public double getCASH() {
        return CASH;
    }

    public double getMINIMUM() {
        return MINIMUM;
    }

    public double getWX_PAY() {
        return WX_PAY;
    }

    public void setALI_PAY(double ALI_PAY) {
        this.ALI_PAY = ALI_PAY;
    }

    public void setBALANCE(double BALANCE) {
        this.BALANCE = BALANCE;
    }

    public void setCASH(double CASH) {
        this.CASH = CASH;
    }

    public void setMINIMUM(double MINIMUM) {
        this.MINIMUM = MINIMUM;
    }

    public void setWX_PAY(double WX_PAY) {
        this.WX_PAY = WX_PAY;
    }
}
