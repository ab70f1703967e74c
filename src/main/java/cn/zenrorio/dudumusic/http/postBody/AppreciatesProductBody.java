/*
 * Pairs a user token with a product id. Both are set only through the constructor, since the class
 * has no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

/**
 * @Description: 奖励产品
 */
public class AppreciatesProductBody {
    public AppreciatesProductBody(String usertoken, String productid) {
        this.usertoken = usertoken;
        this.productid = productid;
    }

    private String usertoken;
    private String productid;
}
