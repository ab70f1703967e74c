/*
 * Passes either one string or two strings back to the implementer.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface SubmitStringInterface {
    void getString(String string);
    void getString(String number, String number2);
}
