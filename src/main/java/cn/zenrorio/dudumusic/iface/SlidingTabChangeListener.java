/*
 * Callback invoked with the index of a newly selected page.
 */
package cn.zenrorio.dudumusic.iface;

/**
 * 描述：切换页面的监听
 */
public interface SlidingTabChangeListener {
    void onPageSelected(int position);
}
