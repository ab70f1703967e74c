/*
 * A single no-argument method that the implementer runs to hide itself.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * 全屏Fragment返回
 */
public interface FragmentHide {
    void hide();
}
