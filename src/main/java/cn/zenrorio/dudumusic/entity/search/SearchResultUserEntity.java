/*
 * Holds one user entry with an artist id, image, nickname, user role, user token and the int
 * is_focus, all exposed through plain accessors without checks.
 */
package cn.zenrorio.dudumusic.entity.search;

public class SearchResultUserEntity {

    /**
     * artist_id is a String and stays null when it was never set.
     */
    private String artist_id;
    private String image;
    /**
     * is_focus is an int, not a boolean, and reads 0 by default. This class gives its values no
     * meaning, so callers decide how to interpret them.
     */
    private int is_focus;
    private String nickname;
    private String userrole;
    private String usertoken;

    public String getArtist_id() {
        return artist_id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
