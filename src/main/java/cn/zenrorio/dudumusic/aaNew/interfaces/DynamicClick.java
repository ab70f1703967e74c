/*
 * Like and collect actions on the item at a list position.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface DynamicClick {
    void like(int position);

    void collect(int position);
}
