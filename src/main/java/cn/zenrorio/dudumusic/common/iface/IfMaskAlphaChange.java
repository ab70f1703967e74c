/*
 * Single setter through which callers push a mask alpha value.
 */
package cn.zenrorio.dudumusic.common.iface;

public interface IfMaskAlphaChange {
    void setMaskAlpha(float alpha);

}
