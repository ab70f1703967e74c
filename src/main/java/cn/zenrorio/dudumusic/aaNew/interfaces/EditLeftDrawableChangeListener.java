/*
 * Supplies the left drawable for an edit field, one for when it has text and one for when it is
 * empty.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

import android.graphics.drawable.Drawable;

public interface EditLeftDrawableChangeListener {


    Drawable haveText();

    Drawable noText();
}
