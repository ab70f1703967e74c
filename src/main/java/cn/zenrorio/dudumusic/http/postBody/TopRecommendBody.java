/*
 * Mutable bag of four string fields: the token, _id, operate and type. They are set one by one
 * through setters after default construction, and any field never set stays null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class TopRecommendBody {

    private String usertoken;
    private String _id;
    private String operate;
    private String type;

    public String getOperate() {
        return operate;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
