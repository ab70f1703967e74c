/*
 * Mutable, Serializable record of per-user switches, keyed by an id string and a user token, with
 * one int field for each kind of message or alert. Every field is read and written only through
 * its own getter and setter, with no checks. The class sets no range for the ints, so a new
 * instance reports zero for every switch until a setter runs.
 */
package cn.zenrorio.dudumusic.entity.login;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or renaming fields changes that identifier, and that change affects reading back
 * instances serialized earlier.
 */
public class SwitchStateEntity implements Serializable {
    private String _id;
    private String usertoken;
    /**
     * None of these ints is limited to 0 or 1 by this class. Whatever value a setter receives is
     * stored and returned unchanged.
     */
    private int privateletterfunction;// 私信功能
    private int noticefunction;// 通知功能
    private int nicefuntion;// 赞消息功能
    private int atmefunction;// 有人@我
    private int commentfunction;// 评论功能
    private int messagefunction;// 消息功能
    private int artistdynamicfunction;// 艺人动态功能
    private int topicdynamicfunction;// 话题动态功能
    private int userdynamicfunction;// 用户动态功能
    private int artistdynamiclikefunction;// 艺人点赞动态功能
    /**
     * artist_live and artist_play use underscore names, unlike the other switches, and their
     * accessors keep that form (getArtist_live, setArtist_play).
     */
    private int artist_live; //艺人演出提醒
    private int artist_play; //艺人播放歌曲提醒

    public int getArtist_live() {
        return artist_live;
    }

    public int getArtist_play() {
        return artist_play;
    }

    public int getArtistdynamicfunction() {
        return artistdynamicfunction;
    }

    public int getArtistdynamiclikefunction() {
        return artistdynamiclikefunction;
    }

    public int getAtmefunction() {
        return atmefunction;
    }

    public int getCommentfunction() {
        return commentfunction;
    }

    public int getMessagefunction() {
        return messagefunction;
    }

    public int getNicefuntion() {
        return nicefuntion;
    }

    public int getNoticefunction() {
        return noticefunction;
    }

    public int getPrivateletterfunction() {
        return privateletterfunction;
    }

    public int getTopicdynamicfunction() {
        return topicdynamicfunction;
    }

    public int getUserdynamicfunction() {
        return userdynamicfunction;
    }

    public String getUsertoken() {
        return usertoken;
    }

    /**
     * get_id and set_id keep the underscore of the field name, so bean-style introspection sees
     * the property as _id.
     */
    public String get_id() {
        return _id;
    }

    public void setArtist_live(int artist_live) {
        this.artist_live = artist_live;
    }

    public void setArtist_play(int artist_play) {
        this.artist_play = artist_play;
    }

    public void setArtistdynamicfunction(int artistdynamicfunction) {
        this.artistdynamicfunction = artistdynamicfunction;
    }

    public void setArtistdynamiclikefunction(int artistdynamiclikefunction) {
        this.artistdynamiclikefunction = artistdynamiclikefunction;
    }

    public void setAtmefunction(int atmefunction) {
        this.atmefunction = atmefunction;
    }

    public void setCommentfunction(int commentfunction) {
        this.commentfunction = commentfunction;
    }

    public void setMessagefunction(int messagefunction) {
        this.messagefunction = messagefunction;
    }

    public void setNicefuntion(int nicefuntion) {
        this.nicefuntion = nicefuntion;
    }

    public void setNoticefunction(int noticefunction) {
        this.noticefunction = noticefunction;
    }

    public void setPrivateletterfunction(int privateletterfunction) {
        this.privateletterfunction = privateletterfunction;
    }

    public void setTopicdynamicfunction(int topicdynamicfunction) {
        this.topicdynamicfunction = topicdynamicfunction;
    }

    public void setUserdynamicfunction(int userdynamicfunction) {
        this.userdynamicfunction = userdynamicfunction;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
