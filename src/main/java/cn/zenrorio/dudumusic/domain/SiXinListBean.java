package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class SiXinListBean implements Serializable {
    private int isread;
    private String _id;
    private String usertoken;
    private String username;
    private String tousertoken;
    private String userimage;
    private String comment;
    private String createdate;
    private String userrole;
    private String tousername;
    private String touserimage;

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getTouserimage() {
        return touserimage;
    }

    public void setTouserimage(String touserimage) {
        this.touserimage = touserimage;
    }
}
