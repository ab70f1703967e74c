/*
 * Holds one page of comments together with isEnd and totalSize. totalSize is stored as given and
 * is not derived from comments.size(), so the two can differ; the boolean uses isEnd and setEnd
 * bean naming.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class ShopCommentEntity {

    /**
     * isEnd : false
     * totalSize : 10
     */

    private boolean isEnd;
    private int totalSize;
    private List<CommentEntity> comments;

    public List<CommentEntity> getComments() {
        return comments;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
