/*
 * Private-message list entry that extends QQIMBaseInfo with a list id read from key list_id, a
 * send time, a read flag and the other user's image, name, token and role. Each method only reads
 * or writes one field.
 */
package cn.zenrorio.dudumusic.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 随便聊天，就是所谓的私信，具体格式为：
 * {"user":{},"code":"5","toUser":{},"userrole":"1","createdate":"2016-08-18 16:32:42","isread":"1"}
 */

public class QQIMPrivateLetterInfo extends QQIMBaseInfo {

    //私信列表id
    @SerializedName("list_id")
    private String listId;

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * createdate is kept as the raw text sent by the server and is never parsed into a time value
     * here.
     */
    private String createdate;  //消息发送时间

    /**
     * The setter accepts any int, not only 0 and 1, and a fresh instance reads 0.
     */
    private int isread;     //是否是未读消息，0代表否，1代表是

    private String touserimage;  //对方用户头像

    private String tousername;   //对方用户名称

    private String tousertoken;  //对方用户token

    /**
     * touserrole is a String, so role values compare as text, not as numbers.
     */
    private String touserrole;   //对方用户身份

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

    public String getTouserimage() {
        return touserimage;
    }

    public void setTouserimage(String touserimage) {
        this.touserimage = touserimage;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public String getTouserrole() {
        return touserrole;
    }

    public void setTouserrole(String touserrole) {
        this.touserrole = touserrole;
    }
}
