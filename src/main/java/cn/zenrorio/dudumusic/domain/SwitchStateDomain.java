/*
 * Stores one user's notification switches: a user token, a record id and twelve int flags, one for
 * each kind of notice. The class is Serializable so an instance can go through Java serialization,
 * but it only carries values; nothing here reads the flags or decides whether a notice is sent.
 * Every flag is a plain int, so an unset flag reads 0 and the setters accept any value without a
 * range check.
 */
package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;

/**
 * 通知开关状态
 */
public class SwitchStateDomain implements Serializable {

	/**
	 * Ties this set of switches to one user; nothing here checks that it has been set.
	 */
	private String usertoken;
	private int commentfunction; //마이클립 통지
	private int nicefuntion; //좋아요 통지
	private int messagefunction; //메세지 통지
	private int noticefunction; //공지사항 통지
	private int atmefunction; //멘션통지
	/**
	 * A record id held separately from usertoken; both are plain strings kept as given.
	 */
	private String _id;
	/**
	 * Only the comments give 1 as on and 0 as off; a setter given 2 or -1 stores it unchanged.
	 */
	private int userdynamicfunction; // 회원 동적 추천 통지  1开0关
	private int artistdynamicfunction;// 아티스트 동적 추천 통지  1开0关
	private int privateletterfunction;//개인메세지 통지1开0关
	private int artist_live; //아티스트 라이브 통지 1开0关
	private int artist_play; //아티스트 play 통지  1开0关
	private int artistdynamiclikefunction; //아티스트 좋아요 통지1开0关
	private int topicdynamicfunction; //주제별 통지1开0关

	public String getUsertoken() {
 		return usertoken;
 	}

 	public void setUsertoken(String usertoken) {
 		this.usertoken = usertoken;
 	}

 	/**
 	 * Getters return the stored int unchanged, so callers must decide how to treat values other
 	 * than 0 and 1.
 	 */
 	public int getCommentfunction() {
 		return commentfunction;
 	}

 	public void setCommentfunction(int commentfunction) {
 		this.commentfunction = commentfunction;
 	}

 	public int getNicefuntion() {
 		return nicefuntion;
 	}

 	public void setNicefuntion(int nicefuntion) {
 		this.nicefuntion = nicefuntion;
 	}

 	public int getMessagefunction() {
 		return messagefunction;
 	}

 	public void setMessagefunction(int messagefunction) {
 		this.messagefunction = messagefunction;
 	}

 	public int getNoticefunction() {
 		return noticefunction;
 	}

 	public void setNoticefunction(int noticefunction) {
 		this.noticefunction = noticefunction;
 	}

 	public int getArtistdynamicfunction() {
		return artistdynamicfunction;
	}

	public void setArtistdynamicfunction(int artistdynamicfunction) {
		this.artistdynamicfunction = artistdynamicfunction;
	}

	public int getUserdynamicfunction() {
		return userdynamicfunction;
	}

	public void setUserdynamicfunction(int userdynamicfunction) {
		this.userdynamicfunction = userdynamicfunction;
	}

	public int getPrivateletterfunction() {
 		return privateletterfunction;
 	}

 	public void setPrivateletterfunction(int privateletterfunction) {
 		this.privateletterfunction = privateletterfunction;
 	}

 	public int getAtmefunction() {
 		return atmefunction;
 	}

 	public void setAtmefunction(int atmefunction) {
 		this.atmefunction = atmefunction;
 	}

 	/**
 	 * These accessor names keep the underscore, so JavaBeans introspection sees the properties
 	 * artist_live and artist_play.
 	 */
 	public int getArtist_live() {
		return artist_live;
	}

	public void setArtist_live(int artist_live) {
		this.artist_live = artist_live;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getArtist_play() {
		return artist_play;
	}

	public void setArtist_play(int artist_play) {
		this.artist_play = artist_play;
	}

	public int getArtistdynamiclikefunction() {
		return artistdynamiclikefunction;
	}

	public void setArtistdynamiclikefunction(int artistdynamiclikefunction) {
		this.artistdynamiclikefunction = artistdynamiclikefunction;
	}

	public int getTopicdynamicfunction() {
		return topicdynamicfunction;
	}

	public void setTopicdynamicfunction(int topicdynamicfunction) {
		this.topicdynamicfunction = topicdynamicfunction;
	}

}
