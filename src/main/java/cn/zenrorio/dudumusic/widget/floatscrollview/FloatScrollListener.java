package cn.zenrorio.dudumusic.widget.floatscrollview;

/**
 * scrollHeight is this event's dy; realScrollHeight is the running sum.
 */
public interface FloatScrollListener {
    /**
     * @param scrollHeight  偏差
     * @param realScrollHeight 真实滚动的距离
     */
    void onYChange(int scrollHeight, int realScrollHeight);
}
