/*
 * Callback set on a ClearEditText, which receives the field's current text.
 */
package cn.zenrorio.dudumusic.login.iface;

public interface TextWatcherListener {

    public void onTextWathcher(CharSequence s);

}
