package cn.zenrorio.dudumusic.activity.scan.entity;

import java.io.Serializable;

/** 扫码得到的商品 (admin/share/product.html): 商品 id、分类与所属商铺, 用来打开商品详情 */
public class ProductInfoEntity implements Serializable {

    private String id;
    private String type;
    private ShopBean shop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /** 商品所属商铺; product_enabled 为 1 时商铺开放点单 */
    public static class ShopBean implements Serializable {
        private String id;
        private String name;
        private String code;
        private int product_enabled;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getProduct_enabled() {
            return product_enabled;
        }

        public void setProduct_enabled(int product_enabled) {
            this.product_enabled = product_enabled;
        }
    }
}
