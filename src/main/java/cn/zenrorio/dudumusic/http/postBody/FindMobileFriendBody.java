/*
 * Holds one mobiles string and a user token, both set only by the constructor; several numbers
 * must already be combined into that one string.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class FindMobileFriendBody {


    /**
     * mobiles : mobil1,mobil2,mobil3
     * usertoken : 1231231231231
     */

    private String mobiles;
    private String usertoken;

    public FindMobileFriendBody(String mobiles, String usertoken) {
        this.mobiles = mobiles;
        this.usertoken = usertoken;
    }
}
