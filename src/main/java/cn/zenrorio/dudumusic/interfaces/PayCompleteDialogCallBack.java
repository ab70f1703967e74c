/*
 * A single no-argument hook asking the implementer to hide its tab.
 */
package cn.zenrorio.dudumusic.interfaces;

/**
 * 支付完成弹出框关闭回调主页隐藏tab的接口
 */
public interface PayCompleteDialogCallBack {
    void hideTab();
}
