/*
 * Holds a user token, a getui_client_id and a bundle id. The class declares no constructor with
 * arguments, so each value is set through its setter and stays null until then.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class RegistPushDeviceBody {
    private String usertoken;
    private String getui_client_id;
    private String bundle_id; // 包名

    public String getBundle_id() {
        return bundle_id;
    }

    public String getGetui_client_id() {
        return getui_client_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setGetui_client_id(String getui_client_id) {
        this.getui_client_id = getui_client_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
