package cn.zenrorio.dudumusic.entity.shopEntity;

public class ShopTabMenuEntity {
    private String type;
    private String name;
    private boolean isShow;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
