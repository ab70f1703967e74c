/*
 * Gson-mapped result of a ticket check: whether the activity has ended, whether tickets must be
 * sold, and how many remain.
 */
package cn.zenrorio.dudumusic.activity.huodong.entity;

import com.google.gson.annotations.SerializedName;

public class TicketCheckEntity{

	@SerializedName("activity_end")
	private boolean activityEnd;//true-活动已结束
	@SerializedName("ticket_sale")
	private boolean ticketNeedSale;//true-需要售票
	/**
	 * If a key is missing from the JSON, its field keeps the Java default: false for the flags and
	 * 0 for the count.
	 */
	@SerializedName("ticket_remained")
	private int ticketRemained;//剩余票数

	public boolean isActivityEnd() {
		return activityEnd;
	}

	public void setActivityEnd(boolean activityEnd) {
		this.activityEnd = activityEnd;
	}

	public boolean isTicketNeedSale() {
		return ticketNeedSale;
	}

	public void setTicketNeedSale(boolean ticketNeedSale) {
		this.ticketNeedSale = ticketNeedSale;
	}

	public int getTicketRemained() {
		return ticketRemained;
	}

	public void setTicketRemained(int ticketRemained) {
		this.ticketRemained = ticketRemained;
	}
}
