/*
 * Collects the values of a seat order: party size, target date, deposit and offset, contact
 * details, a payment type and an optional goods price and goods id. Only plain getters and setters
 * act on the fields, so each can be changed on its own and nothing here checks that they agree
 * with one another. Some fields start with defaults, so an instance built with only a few setter
 * calls still has non-null content, mobile and username and a sex of 1.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CreateSeatOrderBody {

    /**
     * content :
     * deposit : 500.0
     * good_type : 4
     * mobile :
     * offset : 0
     * people_num : 7
     * shopid :
     * target_date : 1594598400000.0
     * usertoken :
     * username :
     * sex : 1
     */

    private String content = "";
    /**
     * deposit, offset and goods_price are doubles that read 0.0 when they are never set.
     */
    private double deposit;
    private int good_type;
    private String mobile = "";
    private double offset;
    private int people_num;
    /**
     * Unlike content, mobile and username, shopid and usertoken have no initial value and stay
     * null until they are set.
     */
    private String shopid;
    /**
     * Stored as a long, so setTarget_date accepts only whole numbers; the caller must round or
     * truncate any fractional value before the call.
     */
    private long target_date;
    private String usertoken;
    private String username = "";
    /**
     * Starts at 1 rather than 0, so it stays 1 unless setSex is called.
     */
    private int sex = 1;
    private String paytype;/*支付方式*/
    private double goods_price;/*商品价格*/
    private String goods_id;

    public String getContent() {
        return content;
    }

    public double getDeposit() {
        return deposit;
    }

    public int getGood_type() {
        return good_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public String getMobile() {
        return mobile;
    }

    public double getOffset() {
        return offset;
    }

    public String getPaytype() {
        return paytype;
    }

    public int getPeople_num() {
        return people_num;
    }

    public int getSex() {
        return sex;
    }

    public String getShopid() {
        return shopid;
    }

    public long getTarget_date() {
        return target_date;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setGood_type(int good_type) {
        this.good_type = good_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setTarget_date(long target_date) {
        this.target_date = target_date;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
