/*
 * Holds one list entry: an id, an int type, artist names and head images as separate string lists,
 * an actStatus string and an int presenceCount, all with plain getters and setters.
 */
package cn.zenrorio.dudumusic.domain;

import java.util.List;

public class ShowForShopListDomain {
	private String _id;
	private int type;
	/**
	 * artistName and artistHeadImage are independent lists; nothing here keeps their lengths or
	 * order matched, so callers pairing them by index must check both sizes.
	 */
	private List<String> artistName;
	private List<String> artistHeadImage;
	private String actStatus;
	private int presenceCount;

	public int getPresenceCount() {
		return presenceCount;
	}

	public void setPresenceCount(int presenceCount) {
		this.presenceCount = presenceCount;
	}

	public String getActStatus() {
		return actStatus;
	}

	public void setActStatus(String actStatus) {
		this.actStatus = actStatus;
	}

	public List<String> getArtistHeadImage() {
		return artistHeadImage;
	}

	public void setArtistHeadImage(List<String> artistHeadImage) {
		this.artistHeadImage = artistHeadImage;
	}

	public List<String> getArtistName() {
		return artistName;
	}

	public void setArtistName(List<String> artistName) {
		this.artistName = artistName;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
