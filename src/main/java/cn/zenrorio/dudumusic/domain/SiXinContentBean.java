/*
 * Holds one private message as a mutable record with no logic of its own: the message text, its
 * creation time, a read flag, and a matching set of name, image, token and role fields for each
 * side. The sender-side fields have no prefix and the receiver-side fields start with "to". Values
 * are stored and returned unchanged through paired accessors, and toString prints all twelve
 * fields for logging.
 */
package cn.zenrorio.dudumusic.domain;

/**
 * 私信内容
 */
public class SiXinContentBean {
	private String _id;
	private String content;
	/**
	 * Kept as plain text, with no parsing or format check here.
	 */
	private String createdate;
	/**
	 * An int rather than a boolean, so any value can be stored; it reads 0 until it is set.
	 */
	private int isread;
	private String touserimage;
	private String tousername;
	private String tousertoken;
	private String userimage;
	private String username;
	/**
	 * Each "to" field pairs with the field of the same name without the prefix, and setting one
	 * side never changes the other.
	 */
	private String usertoken;
	private String userrole; //用户类型
	private String touserrole; //对方的用户类型
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public int getIsread() {
		return isread;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	
	public String getUserimage() {
		return userimage;
	}
	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}
	public String getTouserimage() {
		return touserimage;
	}
	public void setTouserimage(String touserimage) {
		this.touserimage = touserimage;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTousername() {
		return tousername;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getTousertoken() {
		return tousertoken;
	}
	public void setTousertoken(String tousertoken) {
		this.tousertoken = tousertoken;
	}
	
	public String getUserrole() {
        return userrole;
    }
    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
    public String getTouserrole() {
        return touserrole;
    }
    public void setTouserrole(String touserrole) {
        this.touserrole = touserrole;
    }
    
    @Override
	public String toString() {
		// The field order here differs from the declaration order: images come before names, and
		// tokens come before roles. A null field prints as "null".
		return "SiXinContentBean [_id=" + _id + ", content=" + content
				+ ", createdate=" + createdate + ", isread=" + isread
				+ ", userimage=" + userimage + ", touserimage=" + touserimage
				+ ", username=" + username + ", tousername=" + tousername
				+ ", usertoken=" + usertoken + ", tousertoken=" + tousertoken
				+ ", userrole=" + userrole + ", touserrole=" + touserrole
				+ "]";
	}
}
