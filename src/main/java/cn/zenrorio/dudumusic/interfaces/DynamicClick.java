package cn.zenrorio.dudumusic.interfaces;

/**
 * Both callbacks identify the item only by its position, not by the entity.
 */
public interface DynamicClick {
    /**
     * 收藏回调接口
     *
     * @param position 位置
     */
    void collect(int position);

    /**
     * 喜欢回调接口
     *
     * @param position 位置
     */
    void like(int position);
}
