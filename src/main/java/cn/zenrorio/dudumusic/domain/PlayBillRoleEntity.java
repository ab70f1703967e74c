/*
 * Carries a shop's playbill permissions: an enabled switch and songfunction kept as a string;
 * ShopHomeIfo holds one as playbillrole.
 */
package cn.zenrorio.dudumusic.domain;

public class PlayBillRoleEntity {
	private boolean enabled;
	private String songfunction;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSongfunction() {
		return songfunction;
	}

	public void setSongfunction(String songfunction) {
		this.songfunction = songfunction;
	}
}
