/*
 * Plain holder for the details of an order, with one private field and one getter/setter pair per
 * value and no validation or derived values. Unlike the desk and shop classes beside it, it does
 * not implement Parcelable, so it cannot be put into a Parcel as it stands. Numeric fields start
 * at 0 and strings at null, so a value that was never set reads the same as a real 0.
 */
package cn.zenrorio.dudumusic.entity.seat;

public class CreateOrderOkEntity{

	private String content;
	/**
	 * Held as an int while target_date below is a long, so the two are not interchangeable without
	 * a cast, and setCreated accepts no long.
	 */
	private int created;
	/**
	 * deposit and offset are doubles, so sums of them can carry binary rounding error and should
	 * not be compared with ==.
	 */
	private double deposit;
	private String goods_content;
	private String goods_id;
	private String goods_name;
	/**
	 * Stored as a plain int with no range check, so setIs_deleted passes any int through
	 * unchanged.
	 */
	private int is_deleted;
	private String mobile;
	private double offset;
	private String order_no;
	private int paytype;
	private int sex;
	private String shopid;
	private int sort_status;
	private int status;
	private long target_date;
	private String trade_status;
	private String username;
	private String usertoken;
	private int __v;
	private String _id;

	public String getContent() {
		return content;
	}

	public int getCreated() {
		return created;
	}

	public double getDeposit() {
		return deposit;
	}

	public String getGoods_content() {
		return goods_content;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getIs_deleted() {
		return is_deleted;
	}

	public String getMobile() {
		return mobile;
	}

	public double getOffset() {
		return offset;
	}

	public String getOrder_no() {
		return order_no;
	}

	public int getPaytype() {
		return paytype;
	}

	public int getSex() {
		return sex;
	}

	public String getShopid() {
		return shopid;
	}

	public int getSort_status() {
		return sort_status;
	}

	public int getStatus() {
		return status;
	}

	public long getTarget_date() {
		return target_date;
	}

	public String getTrade_status() {
		return trade_status;
	}

	public String getUsername() {
		return username;
	}

	public String getUsertoken() {
		return usertoken;
	}

	/**
	 * Accessor names keep the underscores of the fields, as in get__v and get_id, rather than a
	 * camel-case form.
	 */
	public int get__v() {
		return __v;
	}

	public String get_id() {
		return _id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public void setGoods_content(String goods_content) {
		this.goods_content = goods_content;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setIs_deleted(int is_deleted) {
		this.is_deleted = is_deleted;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setSort_status(int sort_status) {
		this.sort_status = sort_status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTarget_date(long target_date) {
		this.target_date = target_date;
	}

	public void setTrade_status(String trade_status) {
		this.trade_status = trade_status;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public void set__v(int __v) {
		this.__v = __v;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
