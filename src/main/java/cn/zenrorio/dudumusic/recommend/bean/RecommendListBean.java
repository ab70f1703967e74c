package cn.zenrorio.dudumusic.recommend.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A drink or dish a venue recommends: its name, kind, images, and how many people recommended it
 * (appreciates: whether the current user has).
 */
public class RecommendListBean implements Serializable {
    private String productid;
    private String name;
    private String productTypeName;
    private List<String> image;
    private boolean appreciates;
    private int appreciatesCount;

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

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public boolean isAppreciates() {
        return appreciates;
    }

    public void setAppreciates(boolean appreciates) {
        this.appreciates = appreciates;
    }

    public int getAppreciatesCount() {
        return appreciatesCount;
    }

    public void setAppreciatesCount(int appreciatesCount) {
        this.appreciatesCount = appreciatesCount;
    }
}
