package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class NewCommentInfo implements Serializable {
    private List<CommentInfo> comments;
    private boolean end;
    private int totalSize;
    private List<CommentInfo> topComments;

    public List<CommentInfo> getComments() {
        return comments;
    }

    public boolean isEnd() {
        return end;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<CommentInfo> getTopComments() {
        return topComments;
    }
}
