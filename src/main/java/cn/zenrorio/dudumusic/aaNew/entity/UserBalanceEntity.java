/*
 * Holds two double amounts, money and TMoney, and two unit-name strings, with plain getters and
 * setters. Amounts start at 0.0 and units at null, and no code here converts between them.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 获取用户余额
 */
public class UserBalanceEntity {

    private double money;
    private double TMoney;
    private String unitname;
    private String duUnitName;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getTMoney() {
        return TMoney;
    }

    public void setTMoney(double TMoney) {
        this.TMoney = TMoney;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getDuUnitName() {
        return duUnitName;
    }

    public void setDuUnitName(String duUnitName) {
        this.duUnitName = duUnitName;
    }
}
