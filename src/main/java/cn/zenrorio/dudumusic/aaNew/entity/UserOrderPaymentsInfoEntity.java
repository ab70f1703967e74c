/*
 * Holds five double amounts named BALANCE, CASH, ALI_PAY, WX_PAY and MINIMUM, each reached through
 * a getter and setter that keep the upper-case name. All five are 0.0 until set, and nothing here
 * compares them or checks MINIMUM against the others.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 可允许的支付信息
 */
public class UserOrderPaymentsInfoEntity {

    private double BALANCE;
    private double CASH;
    private double ALI_PAY;
    private double WX_PAY;
    private double MINIMUM;

    public double getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(double BALANCE) {
        this.BALANCE = BALANCE;
    }

    public double getCASH() {
        return CASH;
    }

    public void setCASH(double CASH) {
        this.CASH = CASH;
    }

    public double getALI_PAY() {
        return ALI_PAY;
    }

    public void setALI_PAY(double ALI_PAY) {
        this.ALI_PAY = ALI_PAY;
    }

    public double getWX_PAY() {
        return WX_PAY;
    }

    public void setWX_PAY(double WX_PAY) {
        this.WX_PAY = WX_PAY;
    }

    public double getMINIMUM() {
        return MINIMUM;
    }

    public void setMINIMUM(double MINIMUM) {
        this.MINIMUM = MINIMUM;
    }
}
