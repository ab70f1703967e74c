/*
 * Carries the bundle id, user token and location of an app launch as four strings. Under the Gson
 * converter that HttpRetrofit sets up, the field names become the JSON keys and null fields are
 * left out.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class AppLaunchBody {

    private String bundle_id;//包名
    private String usertoken;//用户id
    private String loc_long;//经度
    private String loc_lat;//纬度

    public String getBundle_id() {
        return bundle_id;
    }

    public String getLoc_lat() {
        return loc_lat;
    }

    public String getLoc_long() {
        return loc_long;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setLoc_lat(String loc_lat) {
        this.loc_lat = loc_lat;
    }

    public void setLoc_long(String loc_long) {
        this.loc_long = loc_long;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
