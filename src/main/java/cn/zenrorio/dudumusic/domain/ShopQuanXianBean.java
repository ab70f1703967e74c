/*
 * Holds three int function flags with plain getters and setters; unset values read as 0. Unlike in
 * ActivityRoleEntity, ticketfunction here is an int rather than a string.
 */
package cn.zenrorio.dudumusic.domain;

public class ShopQuanXianBean {
	private int ticketfunction;
	private int songfunction;
	private int productfunction;

	public int getTicketfunction() {
		return ticketfunction;
	}

	public void setTicketfunction(int ticketfunction) {
		this.ticketfunction = ticketfunction;
	}

	public int getSongfunction() {
		return songfunction;
	}

	public void setSongfunction(int songfunction) {
		this.songfunction = songfunction;
	}

	public int getProductfunction() {
		return productfunction;
	}

	public void setProductfunction(int productfunction) {
		this.productfunction = productfunction;
	}
}
