/*
 * Image message for the online IM, extending QQIMBaseInfo with the payload's "object" block parsed
 * into an IMImageResourceInfo. On top of that it holds an upload progress value, an UploadEntity
 * and the styling of the message bubble: the nine-patch image, stretch insets, colors and the
 * @-user list. Every method only reads or writes one field, so callers are responsible for keeping
 * the values consistent with each other. QQIMMovieInfo carries the same set of extra fields.
 */
package cn.zenrorio.dudumusic.common.entity;

import cn.zenrorio.dudumusic.show.entity.UploadEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收到的消息类型（在线IM）：
 * （1）消息列表中的“文本”图片事件，存储大图地址信息
 * listener.onMessage({"code":"1","msg":"文本图片","action":"image","bimage":"xxxxx.jpg",
 * "color":"#fefefe","textsize":14,"top":10,"left":15,"bottom":20,"right":25,
 * "atusers":[{"username":"abc","color":"#dedede","atlocation":[1,4]},
 * {"username":"张三","color":"#cccddd","atlocation":[9,11]}]});
 * <p/>
 * 收到的消息类型（在线IM）：
 * （3）图片（已更换）
 * {"code":"3","msg":"操作成功",
 * "data":{"receiver":{},"msg_id":"a788bafaf06","time":"03:26","is_video":1,"msg_self":false,
 * "object":{"id":"4027ef40ce",
 * "img_small":{
 * "img_width":180,"img_height":180,"img_size":8744,"img_persistent_url":"","img_cos_url":"",
 * "img_low_width":18,"img_low_height":18,"img_low_size":2048,
 * "img_low_cos_url":"http://p6.pstatp.com/large/pgc-image/12b13ae8f73c4ce48d740596ea8b2e3d"}}}}
 */

public class QQIMImageInfo extends QQIMBaseInfo {

    /**
     * Gson fills this from the nested "object" JSON, which holds id and img_small in the sample
     * above; it stays null when that key is absent.
     */
    @SerializedName("object")
    private IMImageResourceInfo imageInfo;

    /**
     * progress starts at 100 for any instance built with new; setProgress stores any int
     * unchecked, so values outside 0 to 100 are kept exactly as given.
     */
    private int progress = 100;

    /**
     * uploadEntity starts null and is set only through setUploadEntity; no code here ties it to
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

    public IMImageResourceInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(IMImageResourceInfo imageInfo) {
        this.imageInfo = imageInfo;
    }


    /**
     * The four stretch values are plain ints that default to 0 and are never checked against the
     * image size.
     */
    private String ninePatchThemeImage;     //9点图片地址
    private String fontColor;                //文本字体颜色
    /**
     * atUsers stays null, not empty, when nothing sets it, so code that iterates it needs a null
     * check first.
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
