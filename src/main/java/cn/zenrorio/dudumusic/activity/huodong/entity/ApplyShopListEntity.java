/*
 * Serializable holder for a list of shops. Serializing it succeeds only if the list and its
 * ShopHomeInfoEntity elements are serializable as well.
 */
package cn.zenrorio.dudumusic.activity.huodong.entity;

import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;

import java.io.Serializable;
import java.util.List;

public class ApplyShopListEntity implements Serializable {

	private List<ShopHomeInfoEntity> followShopList;

	public ApplyShopListEntity(List<ShopHomeInfoEntity> followShopList) {
		this.followShopList = followShopList;
	}

	public List<ShopHomeInfoEntity> getFollowShopList() {
		return followShopList;
	}

	public void setFollowShopList(List<ShopHomeInfoEntity> followShopList) {
		this.followShopList = followShopList;
	}
}
