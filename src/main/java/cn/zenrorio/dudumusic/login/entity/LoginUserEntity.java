package cn.zenrorio.dudumusic.login.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "user" part of the login answer: what the fill-in-your-data screens show before the user
 * edits it (sex 1 man, 2 woman; image holds the head pictures, the first one is shown).
 */
public class LoginUserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int sex;
	private String nickname;
	private List<String> image;
	private String birthday;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
