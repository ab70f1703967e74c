/*
 * Models one hot comment in a dynamic's detail view: commenter identity, like and reply counts,
 * points data and the comment text. It holds most of CommentEntity's fields but adds remark and
 * lacks resource_value, vip, ironFans, replay_name_color and is_deleted. Its replies nest as
 * DynamicDetailsCommentEntity, so the two types are not interchangeable. Each field has an
 * unvalidated getter and setter; objects and lists stay null and numbers zero until set.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 动态详情热评列表实体类
 *
 */
public class DynamicDetailsCommentEntity {

    /**
     * _id : 5a072b0537c72e2834e0c2c0
     * cannice : 2
     * comment : 吉吉
     * commentId : 60
     * comment_count : 0
     * comment_list : []
     * createdate : 1512099077
     * infoid : 5a039a9e37c72e2834dfdc3e
     * isShowReply : 0
     * nice : []
     * nicecount : 1
     * points : 606
     * remark :
     * status : 1
     * subjectId : null
     * type : 1
     */

    private String _id;
    /**
     * Int kept beside nicecount and nice; the sample shows 2, and this class gives the value no
     * meaning.
     */
    private int cannice;
    private String comment;
    /**
     * Int id held apart from the string _id; neither is derived from the other.
     */
    private int commentId;
    /**
     * Stored apart from comment_list and never recomputed from its size, so keep both in step when
     * changing replies locally.
     */
    private int comment_count;
    /**
     * A String even though the sample shows a bare number; parse it before any date arithmetic.
     */
    private String createdate;
    private String infoid;
    /**
     * Int, not boolean; nothing here limits it to 0 or 1.
     */
    private int isShowReply;
    private int nicecount;
    private String nickname;
    private UserPointsLevelEntity pointsLevel;
    /**
     * A double while the sample shows a whole number, so expect values such as 606.0 when it is
     * turned to text.
     */
    private double points;
    /**
     * Exists only on this type, not on CommentEntity; the sample shows it empty.
     */
    private String remark;
    private String replayuserrole;
    private String replyname;
    private String replytoken;
    private int status;
    /**
     * The sample shows null here, so guard before using it.
     */
    private String subjectId;
    private int type;
    private String username;
    private String userrole;
    private String usertoken;
    /**
     * Self-typed: each reply may hold its own comment_list, so code walking replies must handle
     * nesting and null lists.
     */
    private List<DynamicDetailsCommentEntity> comment_list;
    /**
     * A list rather than a single URL; check its size before taking an element.
     */
    private List<String> headurl;
    /**
     * nice and title are List<Object>, so element shape is unchecked and any cast is up to the
     * caller.
     */
    private List<Object> nice;
    private List<Object> title;

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getComment_list.
     */
    public void setComment_list(List<DynamicDetailsCommentEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setHeadurl(List<String> headurl) {
        this.headurl = headurl;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setIsShowReply(int isShowReply) {
        this.isShowReply = isShowReply;
    }

    public void setNice(List<Object> nice) {
        this.nice = nice;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setPointsLevel(UserPointsLevelEntity pointsLevel) {
        this.pointsLevel = pointsLevel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplayuserrole(String replayuserrole) {
        this.replayuserrole = replayuserrole;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public void setReplytoken(String replytoken) {
        this.replytoken = replytoken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(List<Object> title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getCannice() {
        return cannice;
    }

    public String getComment() {
        return comment;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Returns the held list, not a copy; changing it changes this entity.
     */
    public List<DynamicDetailsCommentEntity> getComment_list() {
        return comment_list;
    }

    public String getCreatedate() {
        return createdate;
    }

    public List<String> getHeadurl() {
        return headurl;
    }

    public String getInfoid() {
        return infoid;
    }

    public int getIsShowReply() {
        return isShowReply;
    }

    public List<Object> getNice() {
        return nice;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getNickname() {
        return nickname;
    }

    public double getPoints() {
        return points;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public String getRemark() {
        return remark;
    }

    public String getReplayuserrole() {
        return replayuserrole;
    }

    public String getReplyname() {
        return replyname;
    }

    public String getReplytoken() {
        return replytoken;
    }

    public int getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public List<Object> getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }
}
