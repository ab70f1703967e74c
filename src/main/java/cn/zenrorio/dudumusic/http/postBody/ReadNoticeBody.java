/*
 * Holds a user token and an id, both set by the constructor and replaceable through setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ReadNoticeBody {
    private String id;
    private String usertoken;

    /**
     * Takes usertoken then id, the reverse of the order in which the fields are declared.
     */
    public ReadNoticeBody(String usertoken, String id) {
        this.usertoken = usertoken;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
