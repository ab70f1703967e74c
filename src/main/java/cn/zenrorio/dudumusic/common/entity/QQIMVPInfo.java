/*
 * Holds the fields of a "VP" message. QQIMInfoFactory parses the message's value JSON into it and
 * then sets the envelope fields it inherits. It is plain getters and setters, and the int fields
 * stay 0 unless set.
 */
package cn.zenrorio.dudumusic.common.entity;

import com.google.gson.annotations.SerializedName;

public class QQIMVPInfo extends QQIMBaseInfo {
	private String vpimage;// VP图片
	private String vpname;// VP名称
	/**
	 * Under Gson this field is read from and written to the JSON key "pktype", not "pkType". The
	 * field of the same name in QQIMSilkBagInfo has no such mapping, so the two classes expect
	 * different key spellings.
	 */
	@SerializedName("pktype")
	private String pkType;
	private int hotPoints;
	private String teamName;
	private int teamCode;
	private String vpid;
	private int contentType;
	private int giftType;
	
	public String getPkType() {
		return pkType;
	}

	public void setPkType(String pkType) {
		this.pkType = pkType;
	}

	public int getTeamCode() {
		return teamCode;
	}

	public void setTeamCode(int teamCode) {
		this.teamCode = teamCode;
	}
	
	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	public String getVpid() {
		return vpid;
	}

	public void setVpid(String vpid) {
		this.vpid = vpid;
	}

	public String getVpname() {
		return vpname;
	}

	public void setVpname(String vpname) {
		this.vpname = vpname;
	}

	public String getVpimage() {
		return vpimage;
	}

	public void setVpimage(String vpimage) {
		this.vpimage = vpimage;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	
	public int getHotPoints() {
		return hotPoints;
	}

	public void setHotPoints(int hotPoints) {
		this.hotPoints = hotPoints;
	}
	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}
}
