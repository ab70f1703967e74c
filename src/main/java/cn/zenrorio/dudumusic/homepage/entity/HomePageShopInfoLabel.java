package cn.zenrorio.dudumusic.homepage.entity;

/**
 * A coloured label of a venue on the older pages (name, colour as #RRGGBB).
 */
public class HomePageShopInfoLabel implements java.io.Serializable {

    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
