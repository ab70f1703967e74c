/*
 * Holds one record with a list of image strings, a message type, a name and an _id.
 */
package cn.zenrorio.dudumusic.entity.search;

import java.util.List;

public class SearchShopEntity {

	/**
	 * This is a List rather than a single string, so callers must handle null or empty before
	 * reading the first image.
	 */
	private List<String> image;

	private String messagetype;
	private String name;
	private String _id;

	public List<String> getImage() {
		return image;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public String getName() {
		return name;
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

	public void setName(String name) {
		this.name = name;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
