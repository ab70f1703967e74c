/*
 * Holds one like entry of a show: a count num, a usertoken string and an _id. Each is a plain
 * field read and written through its own getter and setter, with no checks.
 */
package cn.zenrorio.dudumusic.entity.showEntity;

public class ShowLikeEntity {

    private int num;
    private String usertoken;
    private String _id;

    public int getNum() {
        return num;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
