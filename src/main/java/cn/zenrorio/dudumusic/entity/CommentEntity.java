/*
 * Models one entry in a comment list: the commenter's identity fields, like counts, VIP and points
 * data, and the resource the comment is attached to. Replies nest through comment_list, which
 * holds further CommentEntity objects, so a thread forms a tree whose depth this class does not
 * limit. Each field has an unvalidated getter and setter; object and list fields stay null and
 * numeric fields zero until set.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 留言列表实体类
 *
 */
public class CommentEntity {

    /**
     * _id : 5870d8f9586c728af641aaf3
     * cannice : 1
     * comment_count : 0
     * comment_list : []
     * createdate : 1482076800
     * headurl : []
     * infoid : 91aab425-9f97-408a-9156-048690a4e0a8
     * nice :
     * nicecount : 0
     * replayuserrole : []
     * replyname :
     * replytoken :
     * resource_value : {"id":"5a3c908214cbd42d111d8320","recommend":false,"work_img":null}
     * status : 1
     * subjectId : 108
     * title : []
     * type : 1
     */

    private String _id;
    /**
     * Int kept beside nicecount and nice; the sample shows 1, and this class gives the value no
     * meaning.
     */
    private int cannice;
    private String comment;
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
    private int nicecount;
    private String nickname;
    /**
     * Nested object; the sample shows it with its own id, a recommend flag and a work_img entry.
     */
    private ResourceValueEntity resource_value;
    private int status;
    private String subjectId;
    private int type;
    private String username;
    private String usertoken;

    /**
     * Self-typed: each reply is another CommentEntity that may hold its own comment_list, so code
     * walking replies must handle nesting and null lists.
     */
    private List<CommentEntity> comment_list;
    /**
     * A list, not a single URL; the sample shows it empty, so check its size before taking an
     * element.
     */
    private List<String> headurl;
    private List<UserVipEntity> vip;
    private String replyname;
    private String replytoken;
    private String replay_name_color;
    /**
     * Int id held apart from the string _id; neither is derived from the other.
     */
    private int commentId;
    /**
     * Typed as List<Object>, so element shape is unchecked and any cast is up to the caller.
     */
    private List<Object> nice;
    private UserPointsLevelEntity pointsLevel;
    /**
     * A double, so values compared for equality may carry rounding.
     */
    private double points;
    private IronFansEntity ironFans;
    private String replayuserrole;
    private List<Object> title;
    private String userrole;

    /**
     * Int flag rather than boolean; zero unless set.
     */
    private int is_deleted;

    // 是否显示回复
    private int isShowReply;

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
    public void setComment_list(List<CommentEntity> comment_list) {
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

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    /**
     * Takes any int; nothing here limits it to 0 or 1.
     */
    public void setIsShowReply(int isShowReply) {
        this.isShowReply = isShowReply;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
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

    public void setReplay_name_color(String replay_name_color) {
        this.replay_name_color = replay_name_color;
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

    public void setResource_value(ResourceValueEntity resource_value) {
        this.resource_value = resource_value;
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

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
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
     * Returns the held list, not a copy; adding replies to it changes this entity.
     */
    public List<CommentEntity> getComment_list() {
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

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public int getIsShowReply() {
        return isShowReply;
    }

    public int getIs_deleted() {
        return is_deleted;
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

    public String getReplay_name_color() {
        return replay_name_color;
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

    public ResourceValueEntity getResource_value() {
        return resource_value;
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

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public String get_id() {
        return _id;
    }
}
