/*
 * Carries one entry of a user activity log as a mutable record, read and written through plain
 * accessors. Its fields record who acted (name, token, role), who was replied to, the item and
 * comment involved, and several int or string type codes. No method interprets those codes, and
 * the Gson annotation gives one field a different JSON key. toString prints a fixed subset of the
 * fields for logs.
 */
package cn.zenrorio.dudumusic.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 用户日志
 */
public class UserLogBean {

	@Override
	public String toString() {
		// Lists fourteen fields and leaves out shopName and auth_info, so two entries can print
		// identically yet differ in those two.
		return "UserLogBean [infoid=" + infoid + ", username=" + username
				+ ", usertoken=" + usertoken + ", type=" + type
				+ ", replaytoken=" + replaytoken + ", replayname=" + replayname
				+ ", createdate=" + createdate + ", name=" + name
				+ ", comment=" + comment + ", infotype=" + infotype
				+ ", userrole=" + userrole + ", nicetype=" + nicetype
				+ ", nicename=" + nicename + ", activitytype=" + activitytype
				+ "]";
	}

	private String infoid;
	private String username;
	private String usertoken;
	/**
	 * Both type and infotype are bare ints starting at 0; the valid codes are not checked here.
	 */
	private int type;
	private String replaytoken;
	private String replayname;
	private String createdate;
	private String name;
	private String comment;
	private int infotype;
	private String userrole; // 회원,아티스트,쇼핑몰
	private String nicetype; // 등록 된 动态,评论
	private String nicename; // pk赞微博
	/**
	 * Values outside the listed codes are stored as given, and an unset field reads 0, which
	 * matches none of them.
	 */
	private int activitytype; // 1:参与; 2:等级提升; 3:签到
	/**
	 * Gson reads and writes this field under the JSON key shopname, which overrides both the field
	 * name and any field naming policy.
	 */
	@SerializedName("shopname")
	private String shopName;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * An ordinary field despite sitting after the shopName accessors; it has no JSON rename, so
	 * Gson uses its own name unless a naming policy changes it.
	 */
	private String auth_info;

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReplaytoken() {
		return replaytoken;
	}

	public void setReplaytoken(String replaytoken) {
		this.replaytoken = replaytoken;
	}

	public String getReplayname() {
		return replayname;
	}

	public void setReplayname(String replayname) {
		this.replayname = replayname;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getInfotype() {
		return infotype;
	}

	public void setInfotype(int infotype) {
		this.infotype = infotype;
	}

	public String getUserrole() {
		return userrole;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public String getNicetype() {
		return nicetype;
	}

	public void setNicetype(String nicetype) {
		this.nicetype = nicetype;
	}

	public String getNicename() {
		return nicename;
	}

	public void setNicename(String nicename) {
		this.nicename = nicename;
	}

	public int getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(int activitytype) {
		this.activitytype = activitytype;
	}

	public String getAuth_info() {
		return auth_info;
	}

	public void setAuth_info(String auth_info) {
		this.auth_info = auth_info;
	}

}
