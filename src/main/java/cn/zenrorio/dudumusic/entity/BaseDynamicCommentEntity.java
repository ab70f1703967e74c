/*
 * Holds one page of comments for a dynamic post as a comment list, a total count and an end flag,
 * each set and read on its own with no check that the list size matches totalSize.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 动态评论
 *
 */
public class BaseDynamicCommentEntity {

    /**
     * Stays null until setComments is called, so guard before iterating.
     */
    private List<CommentEntity> comments;
    private int totalSize;
    /**
     * The accessors are named setIsEnd and isIsEnd, so the bean property name is isEnd.
     */
    private boolean isEnd;

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
