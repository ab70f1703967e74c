/*
 * Holds one live-room message: a type string, a value string, ids for the activity, comment and
 * room, and two int wall flags. Only getters and setters are present, and nothing here interprets
 * value by type.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

public class LiveMsgEntity {
    private String _id;
    /**
     * msgtype
     * NetCall  音视频连接失败
     */
    private String msgtype;
    /**
     * Free text whose meaning depends on msgtype; callers must branch on msgtype before reading
     * it.
     */
    private String value;

    private String activityid;
    private String commentId;
    /**
     * isComWal and isSupComWal are ints, not booleans; LiveInfoEntity also carries an isSupComWal
     * int.
     */
    private int isComWal;
    private int isSupComWal;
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

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getIsComWal() {
        return isComWal;
    }

    public void setIsComWal(int isComWal) {
        this.isComWal = isComWal;
    }

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
