/*
 * Callback fired when a drink selection changes, carrying no data.
 */
package cn.zenrorio.dudumusic.goods.iface;

public interface OtherDrinkSelectCallBack {
    void onSelectChange();
}
