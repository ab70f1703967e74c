/*
 * Holds one voucher id and a user token, both set only through the constructor, with no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class DeleteVoucherBody {


    /**
     * vid : 12312312312
     * usertoken : 1231231231
     */

    private String vid;
    private String usertoken;

    public DeleteVoucherBody(String vid, String usertoken) {
        this.vid = vid;
        this.usertoken = usertoken;
    }
}
