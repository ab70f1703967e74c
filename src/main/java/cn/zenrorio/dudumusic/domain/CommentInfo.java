package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;
import cn.zenrorio.dudumusic.entity.UserPointsLevelEntity;

public class CommentInfo implements Serializable {
    private String usertoken;
    private String nickname;
    private String userrole;
    private UserPointsLevelEntity pointsLevel;
    private String replyname;
    private String comment;
    private String nicecount;
    private String createdate;
    private String cannice;
    private List<String> headurl;
    private String _id;
    private String type;
    private boolean top;
    private String replayuserrole;
    private int commentId;
    private String image;
    private String name;
    private int position;
    private List<Title> title;
    private String replytoken;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserrole() {
        return userrole;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNicecount() {
        return nicecount;
    }

    public void setNicecount(String nicecount) {
        this.nicecount = nicecount;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getCannice() {
        return cannice;
    }

    public void setCannice(String cannice) {
        this.cannice = cannice;
    }

    public List<String> getHeadurl() {
        return headurl;
    }

    public void setHeadurl(List<String> headurl) {
        this.headurl = headurl;
    }

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getReplayuserrole() {
        return replayuserrole;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Title> getTitle() {
        return title;
    }

    public String getReplytoken() {
        return replytoken;
    }

    public void setReplytoken(String replytoken) {
        this.replytoken = replytoken;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
