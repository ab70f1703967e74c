package cn.zenrorio.dudumusic.show.entity;

/**
 * A virtual gift of the live room's gift panel: id, name, image, its price in money and in
 * du-coins (TPrice), the experience it gives, its type (2 and 4 are the PK kinds; 3 and 4 go to a
 * team), whether it plays the combo animation and how many taps make a combo. The panel sets the
 * pay type (1 money, 2 du-coins) and the shop id on each entry.
 */
public class VirtualGiftEntity {
    private String id;
    private String name;
    private String image;
    private double price;
    private double TPrice;
    private int exp;
    private int giftType;
    private boolean comboAnimation;
    private int comboClickCount;
    private int payType;
    private String shopId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTPrice() {
        return TPrice;
    }

    public void setTPrice(double TPrice) {
        this.TPrice = TPrice;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public boolean isComboAnimation() {
        return comboAnimation;
    }

    public void setComboAnimation(boolean comboAnimation) {
        this.comboAnimation = comboAnimation;
    }

    public int getComboClickCount() {
        return comboClickCount;
    }

    public void setComboClickCount(int comboClickCount) {
        this.comboClickCount = comboClickCount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
