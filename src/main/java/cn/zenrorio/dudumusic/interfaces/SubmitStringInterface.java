/*
 * Text submission callbacks, one with and one without an extra type string.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface SubmitStringInterface {
    void getString(String text);
    void getString(String text,String type);
}
