package cn.zenrorio.dudumusic.payment.entity;

/**
 * A coupon that can be used on the order being paid: its id, name and the price it takes off.
 */
public class PaymentCouponsEntity {
    private String id;
    private String cname;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
