/*
 * Holds a user token, an id and an activity id. They are set together by the constructor and can
 * be replaced one at a time through the setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class OpenTipsCardBody {

    /**
     * usertoken : USER_TOKEN
     */

    private String usertoken;
    private String id;
    private String activityid;

    /**
     * Arguments come in the order usertoken, id, activityid; because all three are Strings,
     * passing them in another order compiles but swaps the stored values.
     */
    public OpenTipsCardBody(String usertoken, String id, String activityid) {
        this.usertoken = usertoken;
        this.id = id;
        this.activityid = activityid;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getId() {
        return id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
