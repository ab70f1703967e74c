package cn.zenrorio.dudumusic.interfaces;

import android.graphics.drawable.Drawable;

/**
 * 编辑框左侧图标变化监听
 */
public interface EditLeftDrawableChangeListener {
    /**
     * 无文字时
     *
     * @return Drawable
     */
    Drawable noText();

    /**
     * 有文字时
     *
     * @return Drawable
     */
    Drawable haveText();

}
