/*
 * Carries a shop's activity permissions: an enabled switch plus activityshowtype and
 * ticketfunction kept as strings, with plain getters and setters; ShopHomeIfo holds one as
 * activityrole.
 */
package cn.zenrorio.dudumusic.domain;

public class ActivityRoleEntity {
	private boolean enabled;
	private String activityshowtype;
	private String ticketfunction;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getActivityshowtype() {
		return activityshowtype;
	}

	public void setActivityshowtype(String activityshowtype) {
		this.activityshowtype = activityshowtype;
	}

	public String getTicketfunction() {
		return ticketfunction;
	}

	public void setTicketfunction(String ticketfunction) {
		this.ticketfunction = ticketfunction;
	}

}
