/*
 * View setup contract with four steps: init, initData, initView and initListener.
 */
package cn.zenrorio.dudumusic.iface;

/**
 * 视图初始化
 */
public interface ViewInit {

    void init();

    void initData();

    void initView();

    void initListener();
}
