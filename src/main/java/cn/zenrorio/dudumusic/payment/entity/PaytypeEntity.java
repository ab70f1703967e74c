package cn.zenrorio.dudumusic.payment.entity;

/**
 * A way to pay offered at checkout (1 Alipay, 2 WeChat, scene, balance ... see PayTypeManager): its code,
 * its name, its icon url and the amount paid this way.
 */
public class PaytypeEntity {

    private int paytype;
    private String name;
    private String url;
    private double money;

    public PaytypeEntity() {
    }

    public PaytypeEntity(int paytype, String name, String url) {
        this.paytype = paytype;
        this.name = name;
        this.url = url;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
