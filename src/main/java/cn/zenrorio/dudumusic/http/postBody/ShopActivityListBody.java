/*
 * Mutable holder for a user token, an API version, a shop id, an int valid value, place fields and
 * two paging ints, each reachable through a plain getter and setter with no checks. Nothing is set
 * at construction, so unset strings stay null and unset ints stay 0 until a setter runs.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ShopActivityListBody {
    private String apiVersion;
    private String usertoken;
    private String shopid;
    private int valid;
    private String city;
    /**
     * pagecount and pagesize are stored as given; nothing here rejects zero or negative values.
     */
    private int pagecount;
    private int pagesize;

    public void setLocation(String location) {
        this.location = location;
    }

    private String location;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public int getPagecount() {
        return pagecount;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getShopid() {
        return shopid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public int getValid() {
        return valid;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
