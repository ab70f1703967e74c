/*
 * Single callback asking the implementer to hide.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface FragmentHide {
    void hide();
}
