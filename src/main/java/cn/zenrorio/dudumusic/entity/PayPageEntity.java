/*
 * Bundles a list of RechargePriceEntity amounts, a list of PayMethodEntity options, a money value
 * with its unit string, and a first-payment flag with its title. Each is stored and returned as
 * set.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class PayPageEntity {

    private List<RechargePriceEntity> amount;
    /**
     * first_pay and first_pay_title are stored separately, and changing the flag neither sets nor
     * clears the title.
     */
    private boolean first_pay;
    private String first_pay_title;
    private double money;
    private String money_unit;
    /**
     * Both lists are null until set and are returned by reference rather than copied.
     */
    private List<PayMethodEntity> paytype;

    public List<RechargePriceEntity> getAmount() {
        return amount;
    }

    public String getFirst_pay_title() {
        return first_pay_title;
    }

    public double getMoney() {
        return money;
    }

    public String getMoney_unit() {
        return money_unit;
    }

    public List<PayMethodEntity> getPaytype() {
        return paytype;
    }

    public boolean isFirst_pay() {
        return first_pay;
    }

    public void setAmount(List<RechargePriceEntity> amount) {
        this.amount = amount;
    }

    public void setFirst_pay(boolean first_pay) {
        this.first_pay = first_pay;
    }

    public void setFirst_pay_title(String first_pay_title) {
        this.first_pay_title = first_pay_title;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoney_unit(String money_unit) {
        this.money_unit = money_unit;
    }

    public void setPaytype(List<PayMethodEntity> paytype) {
        this.paytype = paytype;
    }
}
