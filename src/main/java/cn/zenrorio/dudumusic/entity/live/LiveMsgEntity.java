/*
 * Holds one message tied to an activity and a room: its id, activityid, msgtype, a string value, a
 * commentId and two int flags, with plain accessors and no logic.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LiveMsgEntity {

    private String _id;
    private String activityid;
    private String msgtype;
    /**
     * value is a String for every msgtype; nothing here converts it to another type.
     */
    private String value;
    private String commentId;
    /**
     * isSupComWal and isComWal are separate int fields with separate accessors; changing one never
     * affects the other.
     */
    private int isSupComWal;

    public int getIsComWal() {
        return isComWal;
    }

    public void setIsComWal(int isComWal) {
        this.isComWal = isComWal;
    }

    private int isComWal;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }
}
