/*
 * Holds a user balance as two amounts, TMoney and money, each beside a unit-name string. They are
 * kept as doubles, so sums of them follow binary floating-point rounding. An amount such as 0.1 is
 * not held exactly.
 */
package cn.zenrorio.dudumusic.entity;

public class UserBalanceEntity {

    private String duUnitName;
    /**
     * The capitalised field gives the accessors the names getTMoney and setTMoney.
     */
    private double TMoney;
    private String unitname;
    private double money;

    public String getDuUnitName() {
        return duUnitName;
    }

    public double getMoney() {
        return money;
    }

    public double getTMoney() {
        return TMoney;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setDuUnitName(String duUnitName) {
        this.duUnitName = duUnitName;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTMoney(double TMoney) {
        this.TMoney = TMoney;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }
}
