package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import java.util.List;

public class ShoppingCarEntity {
    private String pid;
    private String count;
    private String remark;
    private List<ShopFoodSpecificationEntity> category_gifts;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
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
