/*
 * Two callbacks: one passes a comment string, the other takes no arguments.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：评论主题操作监听
 */
public interface CommentThemeListener {

    void switchToNormal(String comment);

    void doFinishAction();

}
