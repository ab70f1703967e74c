/*
 * Carries one notice record. It holds the sender and target user strings (name, token, image,
 * role), an optional nested artist, text fields, creation values, and several int codes and flags.
 * Gson fills it from JSON and matches every field by its own name, except id, which reads the _id
 * key. All members are plain getters and setters with no checks, so any string or the artist
 * object may be null, and every int reads 0 when absent.
 */
package cn.zenrorio.dudumusic.entity.notice;

import cn.zenrorio.dudumusic.entity.artist.BaseArtistInfo;

import com.google.gson.annotations.SerializedName;

public class NotificationNoticesEntity {

	private int activitytype;
	/**
	 * Nested artist object. The flat artistid, artistimage and artistname strings sit beside it,
	 * and nothing here keeps the two in step.
	 */
	private BaseArtistInfo artist;
	private String artistid;
	private String artistimage;
	private String artistname;
	private String comment;
	private String content;
	/**
	 * created is an int while createdate is a String. Both are stored as received, and neither is
	 * derived from the other here.
	 */
	private int created;
	private String createdate;
	/**
	 * The JSON key is _id, so the annotation value must stay as it is even if the Java field is
	 * renamed.
	 */
	@SerializedName("_id")
	private String id;
	private String infoid;
	private int infotype;
	/**
	 * A boolean field whose accessor pair is isIs_wish_list and setIs_wish_list; with no
	 * annotation, its JSON key is is_wish_list.
	 */
	private boolean is_wish_list;
	/**
	 * isread is an int rather than a boolean, and this class attaches no meaning to its values.
	 */
	private int isread;
	private int position;
	private String tousername;
	private String tousertoken;
	private int type;
	private String userimage;
	private String username;
	private String userrole;
	private String usertoken;

	public int getActivitytype() {
		return activitytype;
	}

	public BaseArtistInfo getArtist() {
		return artist;
	}

	public String getArtistid() {
		return artistid;
	}

	public String getArtistimage() {
		return artistimage;
	}

	public String getArtistname() {
		return artistname;
	}

	public String getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public int getCreated() {
		return created;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getId() {
		return id;
	}

	public String getInfoid() {
		return infoid;
	}

	public int getInfotype() {
		return infotype;
	}

	public int getIsread() {
		return isread;
	}

	public int getPosition() {
		return position;
	}

	public String getTousername() {
		return tousername;
	}

	public String getTousertoken() {
		return tousertoken;
	}

	public int getType() {
		return type;
	}

	public String getUserimage() {
		return userimage;
	}

	public String getUsername() {
		return username;
	}

	public String getUserrole() {
		return userrole;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public boolean isIs_wish_list() {
		return is_wish_list;
	}

	public void setActivitytype(int activitytype) {
		this.activitytype = activitytype;
	}

	public void setArtist(BaseArtistInfo artist) {
		this.artist = artist;
	}

	public void setArtistid(String artistid) {
		this.artistid = artistid;
	}

	public void setArtistimage(String artistimage) {
		this.artistimage = artistimage;
	}

	public void setArtistname(String artistname) {
		this.artistname = artistname;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public void setInfotype(int infotype) {
		this.infotype = infotype;
	}

	public void setIs_wish_list(boolean is_wish_list) {
		this.is_wish_list = is_wish_list;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTousername(String tousername) {
		this.tousername = tousername;
	}

	public void setTousertoken(String tousertoken) {
		this.tousertoken = tousertoken;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
}
