/*
 * Plain holder for one user found by a search. It has seven private fields, each with a matching
 * getter and setter, and no checks, defaults or other logic, so every field stays null until its
 * setter is called.
 */
package cn.zenrorio.dudumusic.entity.search;

import java.util.List;

public class SearchUserEntity{

	private List<String> image;
	private String messagetype;
	private String nickname;
	private String sign;
	private String userrole;
	private String usertoken;
	private String _id;

	/**
	 * Returns the stored list itself rather than a copy, so a caller that edits it changes this
	 * object too.
	 */
	public List<String> getImage() {
		return image;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSign() {
		return sign;
	}

	public String getUserrole() {
		return userrole;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public String get_id() {
		return _id;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
