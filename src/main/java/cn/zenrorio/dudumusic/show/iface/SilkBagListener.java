/*
 * Four callbacks; two pass an ImageView, and onUse also passes the info object and an int
 * location.
 */
package cn.zenrorio.dudumusic.show.iface;

import android.widget.ImageView;

import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;

/**
 * Desc：丝包监听
 */
public interface SilkBagListener {

    void onPutInto(ImageView imageView);

    void onShow();

    void onUse(ImageView imageView, QQIMSilkBagInfo info,int where);

    void onReceiveDiscount();

}
