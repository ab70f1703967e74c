package cn.zenrorio.dudumusic.entity.routing;

public class DynamicDetailEntity {
    private String dynamicId;
    private String commentId;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
