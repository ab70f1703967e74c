/*
 * Holds one balance ledger row with money, order number, goods title, model and creation time, all
 * as Strings with matching getters and setters.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 类描述 余额流水实体
 */
public class BalanceAnnalEntity {

    /**
     * Stored as text, not as a number, so sums or sign checks need a null check and parsing first.
     */
    private String money;
    private String order_no;
    private String goods_title;
    private String model;
    private String created;

    public String getCreated() {
        return created;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getModel() {
        return model;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
