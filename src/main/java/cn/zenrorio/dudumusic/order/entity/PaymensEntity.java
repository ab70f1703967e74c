/*
 * Holds how much of a payment goes through each channel; Gson maps the upper-case JSON keys
 * BALANCE, CASH, ALI_PAY, WX_PAY and MINIMUM onto these fields through @SerializedName.
 */
package cn.zenrorio.dudumusic.order.entity;

import com.google.gson.annotations.SerializedName;

public class PaymensEntity {

    /**
     * Each amount is a double, so decimal money values are held only approximately, and each stays
     * 0.0 when its key is absent.
     */
    @SerializedName("BALANCE")
    private double balance;
    @SerializedName("CASH")
    private double cash;
    @SerializedName("ALI_PAY")
    private double aliPay;
    @SerializedName("WX_PAY")
    private double wxPay;
    @SerializedName("MINIMUM")
    private double minimum;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getAliPay() {
        return aliPay;
    }

    public void setAliPay(double aliPay) {
        this.aliPay = aliPay;
    }

    public double getWxPay() {
        return wxPay;
    }

    public void setWxPay(double wxPay) {
        this.wxPay = wxPay;
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    /**
     * Lists all five amounts under their Java field names, not their JSON keys.
     */
    @Override
    public String toString() {
        return "PaymensEntity{" +
                "balance=" + balance +
                ", cash=" + cash +
                ", aliPay=" + aliPay +
                ", wxPay=" + wxPay +
                ", minimum=" + minimum +
                '}';
    }
}
