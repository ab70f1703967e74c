/*
 * Holds a user token and a product id, set by the constructor and never changed by the class
 * itself.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class AppreciatesProductBody {

    public AppreciatesProductBody(String usertoken, String productid) {
        this.usertoken = usertoken;
        this.productid = productid;
    }

    private String usertoken;

    private String productid;

}
