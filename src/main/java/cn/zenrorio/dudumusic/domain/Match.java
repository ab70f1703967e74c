/*
 * Groups matched search results into artist, user, shop and activity lists, in the same shape as
 * Bestmatch. The lists are stored and returned by reference.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class Match {
	 private List<ArtistBean> artist;
	 private List<SearchUserDomain> user;
	 private List<SearchShopDomain> shop;
	 private List<SearchActivityDomain> activity;
	public List<ArtistBean> getArtist() {
		return artist;
	}
	public void setArtist(List<ArtistBean> artist) {
		this.artist = artist;
	}
	public List<SearchUserDomain> getUser() {
		return user;
	}
	public void setUser(List<SearchUserDomain> user) {
		this.user = user;
	}
	public List<SearchShopDomain> getShop() {
		return shop;
	}
	public void setShop(List<SearchShopDomain> shop) {
		this.shop = shop;
	}
	public List<SearchActivityDomain> getActivity() {
		return activity;
	}
	public void setActivity(List<SearchActivityDomain> activity) {
		this.activity = activity;
	}
	@Override
	public String toString() {
		// Output depends on each element class's toString; null lists print as null.
		return "Match [artist=" + artist + ", user=" + user + ", shop="
				+ shop + ", activity=" + activity + "]";
	}
	
}
