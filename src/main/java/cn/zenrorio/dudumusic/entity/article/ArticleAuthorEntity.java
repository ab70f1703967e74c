/*
 * Holds one author's profile as flat fields, with plain getters and setters that store and return
 * values unchanged and do no checks. It is nested inside the article detail holder, both as the
 * article's author and as each entry of its recommended-artist list, so one shape serves both
 * uses.
 */
package cn.zenrorio.dudumusic.entity.article;

import cn.zenrorio.dudumusic.entity.UserVipEntity;

import java.util.List;

public class ArticleAuthorEntity {
    private boolean is_follow;
    private String created;
    /**
     * Several String fields share this one declaration; any left unset stay null, while userid
     * defaults to 0 and is_follow to false.
     */
    private String _id,userrole,sign,usertoken,nickname,artist_id;
    private List<String> image;
    private int userid;
    /**
     * The setter keeps the caller's list reference and the getter hands that same list back, so
     * edits made through either side are seen by both.
     */
    private List<UserVipEntity> vip;

    public String getArtist_id() {
        return artist_id;
    }

    public String getCreated() {
        return created;
    }

    public List<String> getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public int getUserid() {
        return userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
