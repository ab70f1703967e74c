package cn.zenrorio.dudumusic.iface;

import cn.zenrorio.dudumusic.domain.ProductBean;

/**
 * Callbacks from the drink goods list to its host; add, reduce and clear pass no data.
 */
public interface DrinkDataCallBack {
    /**
     * 点击增加商品，更新当前商品信息
     */
    void onAddGoodsCallBack();

    /**
     * 点击减少商品，更新当前商品信息
     */
    void onReduceGoodsCallBack();


    /**
     * 点击清空商品
     */
    void onClearCallBack();

    /**
     * 点击弹出键盘
     */
    void openCommentWindow();

    /***
     * 点击查看商品详情
     * @param goodsItem
     * @param menutype 0：菜单点标，1：菜单-商品点标
     */
    void onGoodsDetailCallBack(ProductBean goodsItem, int menutype);

    /**
     * 关闭当前界面
     */
    void doFinishAction();

    /**
     * 获取菜单当前点标
     *
     * @return menu current item
     */
    int getCurrentItem();

}
