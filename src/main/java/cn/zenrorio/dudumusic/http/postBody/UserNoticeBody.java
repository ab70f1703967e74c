/*
 * Mutable holder for a user token, an item and a val, all strings, filled through setters after
 * default construction; any field left unset is null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class UserNoticeBody {

    private String usertoken;
    private String item;
    private String val;

    public String getItem() {
        return item;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getVal() {
        return val;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
