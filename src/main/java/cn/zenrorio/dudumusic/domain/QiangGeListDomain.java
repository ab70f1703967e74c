/*
 * Pairs a list of QiangGe songs with an int maxsong; the class only stores the two values, and
 * toString prints both.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class QiangGeListDomain {

	private int maxsong;

	private List<QiangGe> songs;

	public int getMaxsong() {
		return maxsong;
	}

	public void setMaxsong(int maxsong) {
		this.maxsong = maxsong;
	}

	public List<QiangGe> getSongs() {
		return songs;
	}

	public void setSongs(List<QiangGe> songs) {
		this.songs = songs;
	}

	@Override
	public String toString() {
		return "QiangGeListDomain [maxsong=" + maxsong + ", songs=" + songs
				+ "]";
	}

}
