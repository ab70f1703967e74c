/*
 * Pairs a vid string with a user token, both fixed at construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class DeleteVoucherBody {

    public DeleteVoucherBody(String vid, String usertoken) {
        this.vid = vid;
        this.usertoken = usertoken;
    }

    private String vid;
    private String usertoken;

}
