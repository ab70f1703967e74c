/*
 * Holds the video part of an IM message: a cover thumbnail from img_small, two address strings
 * from av_persistent_url and av_origin_url, and a length from av_duration. All members are plain
 * accessors with no checks, so any key that is absent leaves its field null.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.entity.ImageEntity;

import com.google.gson.annotations.SerializedName;

/**
 * 收到的消息类型（在线IM）：
 * （4）小视频事件，存储小图地址的连带信息
 * {"code":"4","msg":"操作成功","data":{"user":{},"receiver":{},"msg_id":"e99cf2da78c",
 * "time":"03:27","is_video":2,"msg_self":false,
 * "object":{"id":"773e493ce",
 * "img_small":{
 * "img_width":180,"img_height":240,"img_size":26526,"img_persistent_url":"","img_cos_url":"",
 * "img_low_width":18,"img_low_height":24,"img_low_size":2048,
 * "img_low_cos_url":"http://p5.pstatp.com/large/pgc-image/39caf5635af64bc2a0defb1d5df12740"},
 * "av_fid":"a059ddfea3cf734",
 * "av_duration":44}}}
 */

public class IMMovieResourceInfo {

    //视频id
    private String id;

    @SerializedName("img_small")
    private ImageEntity imgSmallInfo; //视频封面小图

    /**
     * No method here chooses between persistentUrl and originUrl; any fallback from one to the
     * other is up to the caller.
     */
    @SerializedName("av_persistent_url")
    private String persistentUrl;//视频持久化后的地址信息(可能为空)

    @SerializedName("av_origin_url")
    private String originUrl;//视频原始地址信息

    /**
     * Stored as a String even though the payload sends a number: Gson reads av_duration 44 into
     * "44", so callers parse it before doing any arithmetic.
     */
    @SerializedName("av_duration")
    private String duration;//视频总长度(单位：秒)

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ImageEntity getImgSmallInfo() {
        return imgSmallInfo;
    }

    public void setImgSmallInfo(ImageEntity imgSmallInfo) {
        this.imgSmallInfo = imgSmallInfo;
    }

    public String getPersistentUrl() {
        return persistentUrl;
    }

    public void setPersistentUrl(String persistentUrl) {
        this.persistentUrl = persistentUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
