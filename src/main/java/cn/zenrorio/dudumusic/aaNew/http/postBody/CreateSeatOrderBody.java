/*
 * Builds a seat order step by step: an explicit empty constructor, then setters for pay type, shop
 * id, goods id, user token, the three double amounts, mobile, target date, people count, good
 * type, sex, content and username. Unset fields keep the defaults declared here rather than
 * failing.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CreateSeatOrderBody {

    public CreateSeatOrderBody(){}

    private String paytype;
    private String shopid;
    private String goods_id; //商品id
    private String usertoken;
    /**
     * deposit, offset and goods_price are doubles that default to 0.0; nothing in the class
     * relates them to one another or checks their signs.
     */
    private double deposit;
    private double offset;
    /**
     * mobile, content and username start as empty strings rather than null, so a caller that never
     * sets them still holds a non-null value.
     */
    private String mobile = "";
    /**
     * target_date is a long with no unit stated in the class; when unset it stays 0.
     */
    private long target_date;
    /**
     * people_num and good_type default to 0 when their setters are not called.
     */
    private int people_num;
    private int good_type;
    /**
     * sex starts at 1, not 0, so leaving it unset still yields 1.
     */
    private int sex = 1;
    private String content = "";
    private String username = "";
    private double goods_price;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getTarget_date() {
        return target_date;
    }

    public void setTarget_date(long target_date) {
        this.target_date = target_date;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public int getGood_type() {
        return good_type;
    }

    public void setGood_type(int good_type) {
        this.good_type = good_type;
    }
}
