/*
 * Short-video message for the online IM, extending QQIMBaseInfo with the payload's "object" block
 * parsed into an IMMovieResourceInfo, which carries the cover thumbnail, the addresses and the
 * length. It adds the same progress, UploadEntity and bubble styling fields as QQIMImageInfo, each
 * behind a plain getter and setter with no checks.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.show.entity.UploadEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收到的消息类型（在线IM）：
 * （4）小视频事件，存储小图地址的连带信息
 * {"code":"4","msg":"操作成功",
 * "data":{"receiver":{},"msg_id":"e99cf2da78c","time":"03:27","is_video":2,"msg_self":false,
 * "object":{"id":"773e493ce",
 * "img_small":{
 * "img_width":180,"img_height":240,"img_size":26526,"img_persistent_url":"","img_cos_url":"",
 * "img_low_width":18,"img_low_height":24,"img_low_size":2048,
 * "img_low_cos_url":"http://p5.pstatp.com/large/pgc-image/39caf5635af64bc2a0defb1d5df12740"},
 * "av_fid":"a059ddfea3cf734",
 * "av_duration":44}}}
 */

public class QQIMMovieInfo extends QQIMBaseInfo {

    /**
     * Filled from the nested "object" JSON; in the sample above it holds id, img_small and
     * av_duration, and it stays null when that key is absent.
     */
    @SerializedName("object")
    private IMMovieResourceInfo movieInfo;

    /**
     * progress starts at 100 for an instance made with new and is not clamped by its setter, so a
     * value such as 150 is stored and returned unchanged.
     */
    private int progress = 100;

    /**
     * uploadEntity starts null, changes only through setUploadEntity and is independent of
     * progress.
     */
    private UploadEntity uploadEntity;

    public UploadEntity getUploadEntity() {
        return uploadEntity;
    }

    public void setUploadEntity(UploadEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public IMMovieResourceInfo getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(IMMovieResourceInfo movieInfo) {
        this.movieInfo = movieInfo;
    }


    /**
     * The styling fields default to null or 0; nothing here checks that the four stretch values
     * fit the nine-patch image.
     */
    private String ninePatchThemeImage;     //9点图片地址
    private String fontColor;                //文本字体颜色
    /**
     * atUsers is null rather than an empty list until it is set, so iterating it needs a null
     * check.
     */
    private List<AtUsersInfo> atUsers;        //@信息数组
    private String themeImage;     //图片地址
    private int topNum;                //九点拉伸top数值
    private int leftNum;            //九点拉伸left数值
    private int bottomNum;            //九点拉伸bottom数值
    private int rightNum;            //九点拉伸right数值
    private String usernameColor;     //用户名的颜色


    public String getNinePatchThemeImage() {
        return ninePatchThemeImage;
    }

    public void setNinePatchThemeImage(String ninePatchThemeImage) {
        this.ninePatchThemeImage = ninePatchThemeImage;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public List<AtUsersInfo> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<AtUsersInfo> atUsers) {
        this.atUsers = atUsers;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public int getBottomNum() {
        return bottomNum;
    }

    public void setBottomNum(int bottomNum) {
        this.bottomNum = bottomNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public String getUsernameColor() {
        return usernameColor;
    }

    public void setUsernameColor(String usernameColor) {
        this.usernameColor = usernameColor;
    }
}
