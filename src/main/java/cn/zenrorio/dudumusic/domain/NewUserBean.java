/*
 * Gson reads the JSON key popup into noticeInfo. Java serialization of this bean needs
 * NoticeInfoDomain to be serializable too.
 */
package cn.zenrorio.dudumusic.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewUserBean implements Serializable {
	@SerializedName("popup")
	private NoticeInfoDomain noticeInfo;

	public NoticeInfoDomain getNoticeInfo() {
		return noticeInfo;
	}

	public void setNoticeInfo(NoticeInfoDomain noticeInfo) {
		this.noticeInfo = noticeInfo;
	}

}
