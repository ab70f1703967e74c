package cn.zenrorio.dudumusic.common.entity;

/**
 * Envelope of a chat-room message: its type (msgtype), its JSON value and the room it belongs to.
 */
public class QQIMRoot {

    private String msgtype;
    private String value;
    private String activityid;
    private String commentId;
    private String isSupComWal;
    private String roomId;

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

    public String getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(String isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
