/*
 * Holds the two results of a finished upload. The fields are set only by the constructor and there
 * are no setters, so an instance keeps the values it was created with.
 */
package cn.zenrorio.dudumusic.common.entity;

/**
 * <Pre>
 * 上传成功的消息实体类
 * </Pre>
 */
public class UploadCompleteInfo {

	/** 网络文件路径 */
	private String netFilePath;

	/** 资源ID */
	private String recourceId;

	public UploadCompleteInfo(String netFilePath, String recourceId) {
		this.netFilePath = netFilePath;
		this.recourceId = recourceId;
	}

	public String getNetFilePath() {
		return netFilePath;
	}

	public String getRecourceId() {
		return recourceId;
	}

}
