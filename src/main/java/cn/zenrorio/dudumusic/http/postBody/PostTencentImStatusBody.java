/*
 * Bundles a user token, shop id, type and remark for a status update. All four are given to the
 * constructor and can be replaced later through setters, with no check on any value.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class PostTencentImStatusBody {
    private String usertoken;
    private String shopid;
    /**
     * Free text: this class defines and checks no allowed values for it.
     */
    private String type;
    private String remark;

    public PostTencentImStatusBody(String usertoken, String shopid, String type, String remark) {
        this.usertoken = usertoken;
        this.shopid = shopid;
        this.type = type;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopid() {
        return shopid;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
