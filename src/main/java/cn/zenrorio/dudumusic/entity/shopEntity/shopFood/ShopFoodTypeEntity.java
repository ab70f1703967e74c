package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

/**
 * A drinks category in the shop menu's left column: its name and display style.
 */
public class ShopFoodTypeEntity {
    private String name;
    private int style;

    public ShopFoodTypeEntity(String name, int style) {
        this.name = name;
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
