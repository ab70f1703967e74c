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

    /** the sender, as every chat-room message carries it; levelRange and userlevel feed UserLevelView */
    public int levelRange;
    protected String username;
    protected String usertoken;
    protected String userrole;
    protected String userimage;
    protected int userlevel;
    protected int count;
    protected String msgId;
    protected int sendStatus;
    protected double price;
    protected double totalAmount;
    protected int isComWal;
    protected boolean shouldShowInclude;
    protected cn.zenrorio.dudumusic.domain.UserBean userinfo;

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIsComWal() {
        return isComWal;
    }

    public void setIsComWal(int isComWal) {
        this.isComWal = isComWal;
    }

    public boolean isShouldShowInclude() {
        return shouldShowInclude;
    }

    public void setShouldShowInclude(boolean shouldShowInclude) {
        this.shouldShowInclude = shouldShowInclude;
    }

    public cn.zenrorio.dudumusic.domain.UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(cn.zenrorio.dudumusic.domain.UserBean userinfo) {
        this.userinfo = userinfo;
    }

    /** the message's place in the room's comment list (the server's count) */
    protected int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
