/*
 * Holds a user token and a type string, set together by the constructor and each replaceable
 * through its setter.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ReadNoticeAllBody {


    public ReadNoticeAllBody(String usertoken, String type) {
        this.usertoken = usertoken;
        this.type = type;
    }

    private String usertoken;
    /**
     * type is a free string; the class accepts any value, null included.
     */
    private String type;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
