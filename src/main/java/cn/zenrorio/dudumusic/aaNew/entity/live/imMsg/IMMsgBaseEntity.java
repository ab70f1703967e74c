/*
 * Holds the common fields of an incoming message as plain values, with getters and setters that
 * read and assign them directly. Unlike the gift and award holders it is not Parcelable. The value
 * field is typed Object, so this class fixes nothing about the payload's shape; code that reads it
 * must check or cast the runtime type itself.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

public class IMMsgBaseEntity {

    private String room_id;
    private String activityid;
    private String from_usertoken;
    private String shopid;
    private String text;
    private String msgtype;
    private String uuid;
    /**
     * Kept as a String, and nothing here parses or checks it; createdate is handled the same way.
     */
    private String sendTime;

    /**
     * Untyped payload. getValue returns the object exactly as set, so callers must test its type
     * before casting, or risk a ClassCastException.
     */
    private Object value;
    private String shopName;
    private String shopImg;
    private String createdate;
    /**
     * An int, not a boolean, so nothing here limits it to 0 and 1.
     */
    private int isSupComWal;
    private String commentId;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getFrom_usertoken() {
        return from_usertoken;
    }

    public void setFrom_usertoken(String from_usertoken) {
        this.from_usertoken = from_usertoken;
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

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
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

    public Object getValue() {
        return value;
    }

    /**
     * Accepts any object, including null, and stores the reference itself.
     */
    public void setValue(Object value) {
        this.value = value;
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

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
