/*
 * Holds one comment with its author details, counters and nested replies. comment_list holds
 * further DynamicDetailsCommentEntity objects, so a comment and its replies form a tree of the
 * same type, and the class puts no limit on its depth. Accessors only store and return fields:
 * ints default to 0, points to 0.0 and object fields to null.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class DynamicDetailsCommentEntity {
    /**
     * _id is a String while commentId is an int; the two are separate fields, and neither is
     * derived from the other.
     */
    private String _id;
    private String infoid;
    private String subjectId;
    /**
     * isShowReply and cannice are ints, not booleans, so code testing them compares numbers rather
     * than reading a true/false value.
     */
    private int isShowReply;
    private String comment;
    /**
     * nice and title are lists of Object, so their elements carry no static type and callers must
     * check and cast each one.
     */
    private List<Object> nice;
    private String createdate;
    private String replytoken;
    private int status;
    private int commentId;
    private String userrole;
    /**
     * nicecount is its own int, not computed from the size of nice; the two can disagree unless
     * both are set together.
     */
    private int nicecount;
    private String nickname;
    /**
     * points is a double, while the level details live in the separate pointsLevel object, which
     * is null until set.
     */
    private double points;
    private UserPointsLevelEntity pointsLevel;
    private int cannice;
    /**
     * headurl is a list, so code needing a single image must pick an element and handle an empty
     * or null list.
     */
    private List<String> headurl;
    private String usertoken;
    private String username;
    private int type;
    /**
     * comment_count is stored, not counted, so it need not match the size of comment_list.
     */
    private int comment_count;
    /**
     * replyname and replayuserrole are plain strings that stay null when not set.
     */
    private String replyname;
    private String replayuserrole;
    private List<Object> title;
    /**
     * Each nested entry may hold its own comment_list, so code that walks the tree recursively
     * must stop at null or empty lists.
     */
    private List<DynamicDetailsCommentEntity> comment_list;
    private String remark;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsShowReply() {
        return isShowReply;
    }

    public void setIsShowReply(int isShowReply) {
        this.isShowReply = isShowReply;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getReplytoken() {
        return replytoken;
    }

    public void setReplytoken(String replytoken) {
        this.replytoken = replytoken;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public void setPointsLevel(UserPointsLevelEntity pointsLevel) {
        this.pointsLevel = pointsLevel;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getReplayuserrole() {
        return replayuserrole;
    }

    public void setReplayuserrole(String replayuserrole) {
        this.replayuserrole = replayuserrole;
    }

    public List<Object> getTitle() {
        return title;
    }

    public void setTitle(List<Object> title) {
        this.title = title;
    }

    public List<Object> getNice() {
        return nice;
    }

    public void setNice(List<Object> nice) {
        this.nice = nice;
    }

    public List<String> getHeadurl() {
        return headurl;
    }

    public void setHeadurl(List<String> headurl) {
        this.headurl = headurl;
    }

    /**
     * Returns the stored list itself, so appending a reply through it changes this comment
     * directly.
     */
    public List<DynamicDetailsCommentEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<DynamicDetailsCommentEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
