/*
 * Holds one user in a block-list response: nickname, user token, a blocked flag and a list of
 * image strings. Each getter returns the stored value or list reference as is.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserBlacklistEntity {

    private String nickname;
    private String usertoken;
    /**
     * The flag is stored with no check against the token or nickname.
     */
    private boolean is_black;
    private List<String> image;

    public List<String> getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public boolean isIs_black() {
        return is_black;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
