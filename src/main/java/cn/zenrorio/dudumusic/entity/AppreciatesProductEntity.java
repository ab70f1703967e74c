package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class AppreciatesProductEntity {
    private String productid;
    private String name;
    private List<String> image;
    private int appreciatesCount;
    private boolean isAppreciates;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getAppreciatesCount() {
        return appreciatesCount;
    }

    public void setAppreciatesCount(int appreciatesCount) {
        this.appreciatesCount = appreciatesCount;
    }

    public boolean isIsAppreciates() {
        return isAppreciates;
    }

    public void setIsAppreciates(boolean isAppreciates) {
        this.isAppreciates = isAppreciates;
    }
}
