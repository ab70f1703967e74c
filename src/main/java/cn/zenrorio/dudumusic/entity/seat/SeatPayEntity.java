/*
 * Holds the payment options, as PayMethodEntity items, together with the paying user's details. It
 * only stores and returns the two references, without copying or checking them.
 */
package cn.zenrorio.dudumusic.entity.seat;

import cn.zenrorio.dudumusic.entity.PayMethodEntity;

import java.util.List;

public class SeatPayEntity{

	private List<PayMethodEntity> paytype;
	private SeatPayUserInfoEntity user;

	public List<PayMethodEntity> getPaytype() {
		return paytype;
	}

	public SeatPayUserInfoEntity getUser() {
		return user;
	}

	public void setPaytype(List<PayMethodEntity> paytype) {
		this.paytype = paytype;
	}

	public void setUser(SeatPayUserInfoEntity user) {
		this.user = user;
	}
}
