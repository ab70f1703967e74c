/*
 * Applies a rotation in degrees to the implementer, with or without animation.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface Rotatable {
  public void setOrientation(int degrees, boolean animation);
}
