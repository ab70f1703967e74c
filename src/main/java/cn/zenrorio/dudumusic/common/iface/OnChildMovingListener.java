/*
 * Paired callbacks, startDrag and stopDrag, that mark when a drag begins and ends.
 */
package cn.zenrorio.dudumusic.common.iface;

/**
 * fragment和viewpager的 拖动冲突，这里作为回调
 */
public interface OnChildMovingListener {
    /**
     * 判断viewpager拖动的状态
     */
    public void stopDrag();

    public void startDrag();
}
