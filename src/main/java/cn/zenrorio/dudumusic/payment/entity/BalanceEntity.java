/*
 * Holds a balance returned by the server and parsed with Gson. money and unitname carry the amount
 * and its unit name, and duMoney and duUnitName carry a second amount and unit.
 */
package cn.zenrorio.dudumusic.payment.entity;

import com.google.gson.annotations.SerializedName;

public class BalanceEntity {
    /**
     * Gson fills duMoney from the JSON key TMoney. The other three fields use their own names as
     * keys.
     */
    @SerializedName("TMoney")
    private double duMoney;
    private String duUnitName;
    private double money;
    private String unitname;

    public BalanceEntity() {
    }

    public BalanceEntity(double money, String unitname) {
        this.money = money;
        this.unitname = unitname;
    }

    public String getDuUnitName() {
        return duUnitName;
    }

    public void setDuUnitName(String duUnitName) {
        this.duUnitName = duUnitName;
    }

    public double getDuMoney() {
        return duMoney;
    }

    public void setDuMoney(double duMoney) {
        this.duMoney = duMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }
}
