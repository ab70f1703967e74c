/*
 * Pairs a list of dated desk groups with the shop they belong to, as two plain fields with getters
 * and setters and no logic.
 */
package cn.zenrorio.dudumusic.entity.seat;

import java.util.List;

public class SeatInfoEntity{

	private List<DesksInfoEntity> desks;
	private SeatShopInfoEntity shop;

	public List<DesksInfoEntity> getDesks() {
		return desks;
	}

	public SeatShopInfoEntity getShop() {
		return shop;
	}

	public void setDesks(List<DesksInfoEntity> desks) {
		this.desks = desks;
	}

	public void setShop(SeatShopInfoEntity shop) {
		this.shop = shop;
	}
}
