/*
 * Holds one user entry of the kind kept in the niceuser list of DynamicDetailsInfoEntity: an image
 * list, a nickname, a user token and an id, each passed straight through its getter and setter.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class DynamicDetailsLikeUserEntity {
    private List<String> image;
    private String nickname;
    private String usertoken;
    private String _id;

    public List<String> getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through
     * getImage.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
