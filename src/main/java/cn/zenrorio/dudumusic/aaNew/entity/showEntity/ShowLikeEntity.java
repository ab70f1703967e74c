/*
 * Plain holder of a count, a user token string and an id, with getters and setters and no other
 * behaviour; unlike the shop entities, it is not Parcelable.
 */
package cn.zenrorio.dudumusic.aaNew.entity.showEntity;

public class ShowLikeEntity {

    private int num;
    private String usertoken;
    private String _id;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
