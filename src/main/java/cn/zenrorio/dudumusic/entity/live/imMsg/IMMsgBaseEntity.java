/*
 * Holds the common envelope of an instant message: sender token, room, send and creation times,
 * text, message type, comment and activity ids, shop details, and a payload. It is a plain holder
 * with getters and setters, not Parcelable, and does no checking or conversion of its own. The
 * payload field is typed Object, so whoever reads it must know the concrete class to expect.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgBaseEntity {

	private String sendTime;
	private String from_usertoken;
	private int isSupComWal;
	private String room_id;
	private String shopid;
	private String text;
	private String uuid;
	private String createdate;
	/**
	 * Typed Object, so getValue returns it untyped and a caller must cast it to the payload class
	 * it expects; a wrong cast fails at runtime.
	 */
	private Object value;//用于具体的礼物，门票类型
	private String shopName;//商品名称
	private String shopImg;//商品图片
	/**
	 * Kept as a raw string; nothing in this class checks or maps it to a fixed set of types.
	 */
	private String msgtype;
	private String commentId;
	private String activityid;

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getFrom_usertoken() {
		return from_usertoken;
	}

	public void setFrom_usertoken(String from_usertoken) {
		this.from_usertoken = from_usertoken;
	}

	public int getIsSupComWal() {
		return isSupComWal;
	}

	public void setIsSupComWal(int isSupComWal) {
		this.isSupComWal = isSupComWal;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
