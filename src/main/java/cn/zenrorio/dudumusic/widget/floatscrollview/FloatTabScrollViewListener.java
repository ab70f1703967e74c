/*
 * An interface for asking about end status and passing scroll distances up or down, which returns
 * floats.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

public interface FloatTabScrollViewListener {
    /**
     * 已经到底部了
     */
    public boolean isEndStatus();

    public float scrollUp(float scrollY, boolean dispatch);

    public float scrollDown(float scrollY, boolean dispatch);
}
