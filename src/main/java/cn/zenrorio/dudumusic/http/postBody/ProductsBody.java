package cn.zenrorio.dudumusic.http.postBody;

import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodSpecificationEntity;
import java.util.List;

public class ProductsBody {
    private String pid;
    private String name;
    private double price;
    private int count;
    private String remark;
    private List<ShopFoodSpecificationEntity> category_gifts;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ShopFoodSpecificationEntity> getCategory_gifts() {
        return category_gifts;
    }

    public void setCategory_gifts(List<ShopFoodSpecificationEntity> category_gifts) {
        this.category_gifts = category_gifts;
    }
}
