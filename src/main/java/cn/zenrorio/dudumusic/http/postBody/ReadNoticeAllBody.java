/*
 * Pairs a user token with a type code; both come from the constructor and can be replaced through
 * setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ReadNoticeAllBody {
    private String usertoken;
    /**
     * Not validated, so any string, including values other than 3 and 6, is stored.
     */
    private String type; // 3课表 6配置单

    public ReadNoticeAllBody(String usertoken, String type) {
        this.usertoken = usertoken;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
