package cn.zenrorio.dudumusic.entity.routing;

public class ActivityDetailEntity {
    private String activityId;
    private String commentId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
