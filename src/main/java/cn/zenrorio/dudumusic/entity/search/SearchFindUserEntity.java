/*
 * Holds one user result as six strings: id, image, nickname, sign, user role and user token.
 * Unlike the other SearchFind types shown, it does not implement Parcelable, so it cannot be
 * written to a Parcel as they are.
 */
package cn.zenrorio.dudumusic.entity.search;

public class SearchFindUserEntity {

    private String image;
    private String nickname;
    private String sign;
    /**
     * userrole and usertoken are plain strings, and nothing here checks their format.
     */
    private String userrole;
    private String usertoken;
    private String _id;

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
