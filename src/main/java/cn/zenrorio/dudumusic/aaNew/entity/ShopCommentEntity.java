/*
 * Holds one batch of CommentEntity items along with a totalSize count and an isEnd flag. The count
 * and flag are stored as given, and nothing here checks them against the list size.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import java.util.List;

public class ShopCommentEntity {
    private List<CommentEntity> comments;
    private int totalSize;
    private boolean isEnd;

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
