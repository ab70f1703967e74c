/*
 * Holds the login response data, with token, act value, a LoginUserEntity and a mobile-bind flag
 * exposed through getters and setters. It is Serializable so it can be passed along, and Gson
 * fills it from JSON by field name.
 */
package cn.zenrorio.dudumusic.login.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//登陆信息的实体类
public class LoginEntity implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;

	private String usertoken;
	private String act;
	private LoginUserEntity user;
	/**
	 * Gson reads this field from the JSON key mobile_bind rather than from the Java field name.
	 */
	@SerializedName("mobile_bind")
	private int mobileBind;

	public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}



	public LoginUserEntity getUser() {
		return user;
	}

	public void setUser(LoginUserEntity user) {
		this.user = user;
	}

	public int getMobileBind() {
		return mobileBind;
	}

	public void setMobileBind(int mobileBind) {
		this.mobileBind = mobileBind;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
