package cn.zenrorio.dudumusic.common.entity;

/**
 * Common part of a chat-room message (the QQIMRoot envelope's fields); subclasses hold the value of each message type.
 */
public class QQIMBaseInfo {

    protected String content;
    protected String msgType;
    protected String activityid;
    protected String commentId;
    protected String isSupComWal;
    protected String roomId;
    protected String usertoken;
    protected String msgId;

    /** the sender's token */
    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    /** the id of the message that carried this */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    /** sent from this phone and shown before the server echoes it */
    protected boolean localMessage;
    /** held back by the payment queue, shown later */
    protected boolean delayMessage;

    public boolean isLocalMessage() {
        return localMessage;
    }

    public void setLocalMessage(boolean localMessage) {
        this.localMessage = localMessage;
    }

    public boolean isDelayMessage() {
        return delayMessage;
    }

    public void setDelayMessage(boolean delayMessage) {
        this.delayMessage = delayMessage;
    }
}
