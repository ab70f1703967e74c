package cn.zenrorio.dudumusic.goods.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of a shop menu and its products; style 1 to 3 picks the icon.
 */
public class GoodsCategoryEntity implements Serializable {
    private String typeId;
    private String name;
    private int style;
    private List<GoodsItemEntity> product;
    private boolean selected;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    public List<GoodsItemEntity> getProduct() {
        return product;
    }

    public void setProduct(List<GoodsItemEntity> product) {
        this.product = product;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
