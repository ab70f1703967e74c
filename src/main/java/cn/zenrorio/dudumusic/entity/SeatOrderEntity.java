/*
 * Holds one seat booking order: the booked seat and goods, deposit, party size, pay type, order
 * numbers and code, status with its text, the shop's name, images and location, and a target date.
 * Values are stored as given. status and status_name are independent fields, as are
 * order_show_date and target_date, so changing one never updates its partner.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class SeatOrderEntity {
    /**
     * book_seat_small_id : 03
     * deposit : 56
     * goods_id : 402819935a0ab92a015a0ac40d6a0004
     * goods_name : 三楼开放式-03
     * is_cancel : 0
     * order_code :
     * order_no : 20180102215640532959
     * order_show_date : 2018年01月02日
     * paytype : 2
     * people_num : 2
     * qrcode :
     * shopid : 5a0ab6d30a0588147013dd36
     * status : 0
     * status_name : 已付订金
     * _id : 8ac4a120716c4d0881845c2b1466601f
     * <p>
     * <p>
     * status	订单状态	int	0:已付订金；1:完成消费；2:已退款 需展示状态文本
     * status_name 状态文本 String status==0 提示" 请在预约时间内凭预约码前往SHOP_NAME,若不能按时前往将扣除相应订金。"
     * （SHOP_NAME可从shop_name获取）
     */

    private String address;
    private String book_seat_small_id;
    /**
     * A double, so the sample's 56 reads back as 56.0 and fractional deposits keep their decimals.
     */
    private double deposit;
    private String goods_id;
    private String goods_name;
    private boolean is_cancel;
    /**
     * locationx and locationy are separate doubles and must be set as a pair to describe one
     * point.
     */
    private double locationx;
    private double locationy;
    /**
     * order_code, order_no, qrcode and _id are all strings; the sample shows order_code and qrcode
     * empty, so callers should expect empty text as well as null.
     */
    private String order_code;
    private String order_no;
    private String order_show_date;
    /**
     * paytype and people_num are ints that default to 0 when never set, which a reader cannot tell
     * apart from an explicit 0.
     */
    private int paytype;
    private int people_num;
    private String qrcode;
    /**
     * A list, unlike the single shop_name, so one order can carry several shop images; it is null
     * until set.
     */
    private List<String> shop_image;
    private String shop_name;
    private String shopid;
    /**
     * The existing doc gives 0, 1 and 2 for this field; setStatus does not touch status_name, so
     * both must be set together or the shown text will disagree with the code.
     */
    private int status;
    private String status_name;
    private String _id;
    /**
     * A long with no sample value; nothing here relates it to order_show_date, so the two are
     * filled independently.
     */
    private long target_date;

    public String getAddress() {
        return address;
    }

    public String getBook_seat_small_id() {
        return book_seat_small_id;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getLocationx() {
        return locationx;
    }

    public double getLocationy() {
        return locationy;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_show_date() {
        return order_show_date;
    }

    public int getPaytype() {
        return paytype;
    }

    public int getPeople_num() {
        return people_num;
    }

    public String getQrcode() {
        return qrcode;
    }

    public List<String> getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShopid() {
        return shopid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Named isIs_cancel because bean naming prefixes "is" to the capitalised name of the boolean
     * field is_cancel.
     */
    public boolean isIs_cancel() {
        return is_cancel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBook_seat_small_id(String book_seat_small_id) {
        this.book_seat_small_id = book_seat_small_id;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIs_cancel(boolean is_cancel) {
        this.is_cancel = is_cancel;
    }

    public void setLocationx(double locationx) {
        this.locationx = locationx;
    }

    public void setLocationy(double locationy) {
        this.locationy = locationy;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_show_date(String order_show_date) {
        this.order_show_date = order_show_date;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShop_image(List<String> shop_image) {
        this.shop_image = shop_image;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * These accessors sit after the others but behave the same way: a plain read and write of the
     * long.
     */
    public long getTarget_date() {
        return target_date;
    }

    public void setTarget_date(long target_date) {
        this.target_date = target_date;
    }
}
