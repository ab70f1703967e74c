/*
 * Holds the VIP list, the fan-club list and the auth_icon string. It is a plain holder, not
 * Parcelable, with getters and setters only. The two list setters store the list they are given.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;

import java.util.List;

public class IMMsgBaseValueEntity {

	private List<UserVipEntity> vip;
	private List<LiveFansClubsEntity> fans_clubs;
	private String  auth_icon;

	public String getAuth_icon() {
		return auth_icon;
	}

	public void setAuth_icon(String auth_icon) {
		this.auth_icon = auth_icon;
	}

	public List<UserVipEntity> getVip() {
		return vip;
	}

	public void setVip(List<UserVipEntity> vip) {
		this.vip = vip;
	}

	public List<LiveFansClubsEntity> getFans_clubs() {
		return fans_clubs;
	}

	public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
		this.fans_clubs = fans_clubs;
	}
}
