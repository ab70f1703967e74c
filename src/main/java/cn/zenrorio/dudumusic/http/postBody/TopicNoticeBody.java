/*
 * Holds a user token, an id and an int val, set together by the constructor and changeable
 * afterwards through setters. There is no no-argument constructor, so all three must be supplied
 * up front.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class TopicNoticeBody {

    private String usertoken;
    private String id;
    private int val;

    public TopicNoticeBody(String usertoken, String id, int val) {
        this.usertoken = usertoken;
        this.id = id;
        this.val = val;
    }

    public String getId() {
        return id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getVal() {
        return val;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
