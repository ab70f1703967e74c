/*
 * Pairs a dynamic id with a user token through plain getters and setters; both fields stay null
 * until their setter is called.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class DynamicCollectBody {


    /**
     * dynamic_id :
     * usertoken :
     */

    private String dynamic_id;
    private String usertoken;

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
