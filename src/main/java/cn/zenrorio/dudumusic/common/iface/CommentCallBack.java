/*
 * Single callback fired when the comment area's fill-in entry is clicked.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 标记评论区点击事件
 */
public interface CommentCallBack {
    public void onClickFillin();
}
