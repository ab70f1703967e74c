/*
 * One named group of products with kind, style, typeId, a numeric order and its list of
 * ShopFoodProductEntity. getProduct returns the stored list itself, so changes made through it
 * change this group. The list is null until setProduct is called.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import java.util.List;

public class ShopFoodEntity {
    private int kind;
    private String name;
    /**
     * A double, so groups compare by numeric value: 2.5 sorts between 2 and 3, where the text "10"
     * would sort before "9".
     */
    private double order;
    private List<ShopFoodProductEntity> product;
    private int style;
    private String typeId;
    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public double getOrder() {
        return order;
    }

    public List<ShopFoodProductEntity> getProduct() {
        return product;
    }

    public int getStyle() {
        return style;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public void setProduct(List<ShopFoodProductEntity> product) {
        this.product = product;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
