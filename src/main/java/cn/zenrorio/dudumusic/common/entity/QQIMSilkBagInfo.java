/*
 * Holds the fields of a kit message payload. QQIMInfoFactory fills one by parsing the value JSON
 * of a "GETKIT" message into this class, then sets the envelope fields it inherits. Apart from the
 * two constructors it is plain getters and setters over private fields, with nothing checked or
 * derived.
 */
package cn.zenrorio.dudumusic.common.entity;

public class QQIMSilkBagInfo extends QQIMBaseInfo {
	private String kitimage;
	private String shareurl;
	private String okitimage;
	private String ratio;
	private String kitname;
	private int teamCode;
	private String teamName;
	private String giftContent;
	private int kittype;
	private String kitTip;
	private String kitid;
	private String pkType;
	
	/**
	 * Leaves every field at its default (null for the strings, 0 for teamCode and kittype), so an
	 * instance can be built empty and filled through setters.
	 */
	public QQIMSilkBagInfo(){
		
	}
	
	/**
	 * Sets only the inherited content field plus image and tip; every other field keeps its
	 * default.
	 */
	public QQIMSilkBagInfo(String content,String kitImage, String kitTip) {
		this.content=content;
		this.kitimage = kitImage;
		this.kitTip = kitTip;
	}
	
	public String getPkType() {
		return pkType;
	}

	public void setPkType(String pkType) {
		this.pkType = pkType;
	}
	
	public String getKitimage() {
		return kitimage;
	}

	public void setKitimage(String kitimage) {
		this.kitimage = kitimage;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getOkitimage() {
		return okitimage;
	}

	public void setOkitimage(String okitimage) {
		this.okitimage = okitimage;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	
	public String getKitname() {
		return kitname;
	}

	public void setKitname(String kitname) {
		this.kitname = kitname;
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
	
	public String getGiftContent() {
		return giftContent;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}
	
	public int getKittype() {
		return kittype;
	}

	public void setKittype(int kittype) {
		this.kittype = kittype;
	}
	
	public String getKitTip() {
		return kitTip;
	}

	public void setKitTip(String kitTip) {
		this.kitTip = kitTip;
	}

	/**
	 * Reads and writes the same kitimage field as getKitimage and setKitimage, so the two pairs
	 * always agree.
	 */
	public String getKitImage() {
		return kitimage;
	}

	public void setKitImage(String kitImage) {
		this.kitimage = kitImage;
	}

	public String getKitid() {
		return kitid;
	}

	public void setKitid(String kitid) {
		this.kitid = kitid;
	}

}
