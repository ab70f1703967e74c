/*
 * Holds a user token, a dynamic id and an action, all supplied to the constructor; setters can
 * swap any of them afterwards.
 */
package cn.zenrorio.dudumusic.http.postBody;

// 屏蔽或举报动态
public class PrivateDynamicBody {
    private String usertoken;
    private String dynamic_id;
    /**
     * Stored unchecked, and the class defines no constants for the block or report choice named
     * above it.
     */
    private String action;

    public PrivateDynamicBody(String usertoken, String dynamic_id, String action) {
        this.usertoken = usertoken;
        this.dynamic_id = dynamic_id;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
