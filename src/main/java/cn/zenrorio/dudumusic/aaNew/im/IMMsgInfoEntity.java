/*
 * Plain data holder for one IM message: a type, a value and several string identifiers, plus two
 * int flags. Each field has a getter and setter that do no checks, so string fields stay null
 * until they are set.
 */
package cn.zenrorio.dudumusic.aaNew.im;

public class IMMsgInfoEntity {

    private String msgtype;
    private String value;
    private String activityid;
    private String commentId;
    private String _id;
    /**
     * Both int flags default to 0 until set.
     */
    private int isComWal;
    private int isSupComWal;
    private String room_id;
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

    /**
     * The accessors for _id and room_id keep the underscore in their names, as get_id, set_id,
     * getRoom_id and setRoom_id.
     */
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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }


}
