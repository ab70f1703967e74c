/*
 * Holds one shop comment record with plain getters and setters. Every value is kept as a string
 * except headurl, which is a list of strings. Numeric-looking fields such as nicecount are not
 * parsed here, so callers must convert them and handle null or non-numeric text.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class ShopComment {
	private	String _id;
	private	String	infoid;
	private	String	comment;
	private	String	createdate;
	private	String	type;
	private	String	nickname;
	/**
	 * Stored and returned by reference; it stays null until set.
	 */
	private	List<String> headurl;
	private	String	cannice;
	private	String	nicecount;
	/**
	 * usertoken and replytoken are opaque strings here; nothing in this class compares or
	 * validates them.
	 */
	private	String usertoken;
	private	String replyname;
	private	String replytoken;
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getInfoid() {
		return infoid;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public List<String> getHeadurl() {
		return headurl;
	}
	public void setHeadurl(List<String> headurl) {
		this.headurl = headurl;
	}
	public String getCannice() {
		return cannice;
	}
	public void setCannice(String cannice) {
		this.cannice = cannice;
	}
	public String getNicecount() {
		return nicecount;
	}
	public void setNicecount(String nicecount) {
		this.nicecount = nicecount;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getReplyname() {
		return replyname;
	}
	public void setReplyname(String replyname) {
		this.replyname = replyname;
	}
	public String getReplytoken() {
		return replytoken;
	}
	public void setReplytoken(String replytoken) {
		this.replytoken = replytoken;
	}
	@Override
	public String toString() {
		// Includes every field, the two tokens among them, so wherever this string is logged it
		// carries usertoken and replytoken.
		return "ShopComment [_id=" + _id + ", infoid=" + infoid + ", comment="
				+ comment + ", createdate=" + createdate + ", type=" + type
				+ ", nickname=" + nickname + ", headurl=" + headurl
				+ ", cannice=" + cannice + ", nicecount=" + nicecount
				+ ", usertoken=" + usertoken + ", replyname=" + replyname
				+ ", replytoken=" + replytoken + "]";
	}


}
