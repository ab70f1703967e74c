package cn.zenrorio.dudumusic.entity;

public class RechargeCouponValueEntity {
    private String icon;
    private int quantity;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
