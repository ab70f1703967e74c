/*
 * Groups best-match search results into artist, user, shop and activity lists. Each list is stored
 * and returned by reference, so changing a list got from a getter changes this object.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class Bestmatch {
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
		// Prints each list through its own toString, so the detail shown depends on the element
		// classes; a null list prints as null.
		return "Bestmatch [artist=" + artist + ", user=" + user + ", shop="
				+ shop + ", activity=" + activity + "]";
	}
	
}
