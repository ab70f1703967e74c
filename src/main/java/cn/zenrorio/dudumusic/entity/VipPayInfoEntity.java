/*
 * A mutable record of payment details: text fields for names, descriptions, the order number and
 * callback url, an int paytype, a double price and an int stamp. Each accessor stores or returns
 * its value unchanged, with no range or format checks.
 */
package cn.zenrorio.dudumusic.entity;

public class VipPayInfoEntity {

    private String callback_url;
    private String desc;
    private String name;
    private String order_no;
    /**
     * Any int is accepted here; no code in this class limits which paytype values are allowed.
     */
    private int paytype;
    /**
     * As a double this can hold fractional prices; it defaults to 0.0 when never set.
     */
    private double price;
    /**
     * This is an int, so it holds only values from -2147483648 to 2147483647.
     */
    private int stamp;
    private String subject;

    public String getCallback_url() {
        return callback_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getPaytype() {
        return paytype;
    }

    public double getPrice() {
        return price;
    }

    public int getStamp() {
        return stamp;
    }

    public String getSubject() {
        return subject;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
