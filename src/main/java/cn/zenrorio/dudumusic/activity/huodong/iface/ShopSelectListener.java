/*
 * Callback that ShopSelectItemView invokes with the tapped shop's entity.
 */
package cn.zenrorio.dudumusic.activity.huodong.iface;

import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;

public interface ShopSelectListener {

	public void onShopSelect(ShopHomeInfoEntity shopInfo);
}
