/*
 * Holds shop, user token, stream and log ids, all fixed by its only constructor, since it has no
 * accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class StopLiveBody {

    private String shopid;
    private String usertoken;
    private String stream_id;
    private String log_id;

    public StopLiveBody(String shopid, String usertoken, String stream_id, String log_id) {
        this.shopid = shopid;
        this.usertoken = usertoken;
        this.stream_id = stream_id;
        this.log_id = log_id;
    }
}
