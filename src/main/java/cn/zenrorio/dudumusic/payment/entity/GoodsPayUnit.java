/*
 * PaymentUnit variant for goods. It sets the inherited name, unitPrice and count, all kept as
 * strings, and can also hold an otherDrinkName.
 */
package cn.zenrorio.dudumusic.payment.entity;

public class GoodsPayUnit extends PaymentUnit {
    private String otherDrinkName;

    public GoodsPayUnit(String name, String unitPrice, String count, String otherDrinkName) {
        // Chains to the three-argument constructor, so both constructors set the same inherited
        // fields.
        this(name, unitPrice, count);
        this.otherDrinkName = otherDrinkName;
    }

    public GoodsPayUnit(String name, String unitPrice, String count) {
        this.name = name;
        this.unitPrice = unitPrice;
        this.count = count;
    }

    public String getOtherDrinkName() {
        return otherDrinkName;
    }

    public void setOtherDrinkName(String otherDrinkName) {
        this.otherDrinkName = otherDrinkName;
    }
}
