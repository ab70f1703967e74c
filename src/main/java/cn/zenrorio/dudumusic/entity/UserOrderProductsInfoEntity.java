package cn.zenrorio.dudumusic.entity;

public class UserOrderProductsInfoEntity {
    private String pid;
    private String name;
    private String image;
    private double price;
    private int count;
    private String remark;
    private UserOrderProductsItemsInfoEntity items;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public UserOrderProductsItemsInfoEntity getItems() {
        return items;
    }

    public void setItems(UserOrderProductsItemsInfoEntity items) {
        this.items = items;
    }
}
