/*
 * Confirm and cancel callbacks, one for each choice, both without arguments.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * 提示框点击事件
 */
public interface PromptOnclickListener {
    void confirm();
    void cancel();
}
