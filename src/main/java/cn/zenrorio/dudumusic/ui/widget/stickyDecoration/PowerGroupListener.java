package cn.zenrorio.dudumusic.ui.widget.stickyDecoration;

import android.view.View;

/**
 * 分组监听：position 所在分组的名字（名字变了就是新的一组，null 表示不分组）和分组头的 View
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
