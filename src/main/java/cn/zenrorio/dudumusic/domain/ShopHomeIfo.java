/*
 * Holds a shop's home-page data: text, images, phones, nicecount and commentcount as strings,
 * coordinates, int function flags, display switches, HomePageShopInfoLabel tags and two nested
 * role objects. Everything goes through plain getters and setters; nothing is derived or
 * validated. Lists are stored and returned by reference.
 */
package cn.zenrorio.dudumusic.domain;

import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoLabel;

import java.util.List;

public class ShopHomeIfo {

	/**
	 * Nested activity permissions as ActivityRoleEntity defines them; null when not set.
	 */
	private ActivityRoleEntity activityrole;

	/**
	 * Nested playbill permissions. Its songfunction is a string, separate from this class's own
	 * int songfunction.
	 */
	private PlayBillRoleEntity playbillrole;
	private String _id;
	private String name;
	private List<String> image;
	private String content;
	private String address;
	private List<String> phone;
	private String nicecount;
	private String commentcount;
	private String cannice;
	/**
	 * Boxed Double, so an absent coordinate stays null; unboxing the getter's result into a double
	 * without a null check throws NullPointerException.
	 */
	private Double locationx;
	private Double locationy;
	/**
	 * songfunction, canrequest and productfunction are ints that this class never interprets;
	 * unset ones read as 0.
	 */
	private int songfunction;
	private int canrequest;

	public ActivityRoleEntity getActivityrole() {
		return activityrole;
	}

	public void setActivityrole(ActivityRoleEntity activityrole) {
		this.activityrole = activityrole;
	}

	public PlayBillRoleEntity getPlaybillrole() {
		return playbillrole;
	}

	public void setPlaybillrole(PlayBillRoleEntity playbillrole) {
		this.playbillrole = playbillrole;
	}

	/**
	 * Declared after the role accessors, which changes nothing in Java; these fields behave like
	 * the ones above.
	 */
	private int productfunction;
	private String shareurl;
	private boolean listshow;
	private boolean calendershow;
	private List<HomePageShopInfoLabel> tags;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<String> getPhone() {
		return phone;
	}

	public void setPhone(List<String> phone) {
		this.phone = phone;
	}

	public String getNicecount() {
		return nicecount;
	}

	public void setNicecount(String nicecount) {
		this.nicecount = nicecount;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getCannice() {
		return cannice;
	}

	public void setCannice(String cannice) {
		this.cannice = cannice;
	}

	public Double getLocationx() {
		return locationx;
	}

	public void setLocationx(Double locationx) {
		this.locationx = locationx;
	}

	public Double getLocationy() {
		return locationy;
	}

	public void setLocationy(Double locationy) {
		this.locationy = locationy;
	}

	public int getSongfunction() {
		return songfunction;
	}

	public void setSongfunction(int songfunction) {
		this.songfunction = songfunction;
	}

	public int getCanrequest() {
		return canrequest;
	}

	public void setCanrequest(int canrequest) {
		this.canrequest = canrequest;
	}

	public int getProductfunction() {
		return productfunction;
	}

	public void setProductfunction(int productfunction) {
		this.productfunction = productfunction;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public boolean isListshow() {
		return listshow;
	}

	public void setListshow(boolean listshow) {
		this.listshow = listshow;
	}

	public boolean isCalendershow() {
		return calendershow;
	}

	public void setCalendershow(boolean calendershow) {
		this.calendershow = calendershow;
	}

	public List<HomePageShopInfoLabel> getTags() {
		return tags;
	}

	public void setTags(List<HomePageShopInfoLabel> tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		// Leaves out activityrole and playbillrole, so their contents never appear here; locationx
		// and locationy print as null when absent.
		return "ShopHomeIfo [_id=" + _id + ", name=" + name + ", image="
				+ image + ", content=" + content + ", address=" + address
				+ ", phone=" + phone + ", nicecount=" + nicecount
				+ ", commentcount=" + commentcount + ", cannice=" + cannice
				+ ", locationx=" + locationx + ", locationy=" + locationy
				+ ", songfunction=" + songfunction + ", canrequest="
				+ canrequest + ", productfunction=" + productfunction
				+ ", shareurl=" + shareurl + ", listshow=" + listshow
				+ ", calendershow=" + calendershow + ", tags=" + tags + "]";
	}

}
