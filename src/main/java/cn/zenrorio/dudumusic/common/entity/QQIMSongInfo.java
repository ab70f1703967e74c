/*
 * Holds the song fields of a "SONG" message, filled by QQIMInfoFactory from the message's value
 * JSON; left stays 0 and the strings stay null until set.
 */
package cn.zenrorio.dudumusic.common.entity;

public class QQIMSongInfo extends QQIMBaseInfo {
	private int left;
	private String songimage;
	private String songname;

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public String getSongimage() {
		return songimage;
	}

	public void setSongimage(String songImage) {
		this.songimage = songImage;
	}

	public String getSongname() {
		return songname;
	}

	public void setSongname(String songName) {
		this.songname = songName;
	}

}
