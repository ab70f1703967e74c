/*
 * AppreciatePriceManager calls this with the new price on every selection change.
 */
package cn.zenrorio.dudumusic.show.iface;

/**
 * desc：欣赏界面金额选择监听
 */
public interface AppreciatePriceListener {

    void onPriceChange(double price);

}
