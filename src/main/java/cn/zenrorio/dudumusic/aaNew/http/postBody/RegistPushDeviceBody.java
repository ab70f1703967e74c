/*
 * Mutable holder of a bundle id, a getui_client_id and a user token, filled through setters after
 * default construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class RegistPushDeviceBody {

    private String bundle_id;
    /**
     * Unset fields stay null, since no constructor or initializer gives them values.
     */
    private String getui_client_id;
    private String usertoken;


    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getGetui_client_id() {
        return getui_client_id;
    }

    public void setGetui_client_id(String getui_client_id) {
        this.getui_client_id = getui_client_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
