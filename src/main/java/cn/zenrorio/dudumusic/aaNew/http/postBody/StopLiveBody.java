/*
 * Holds four string values, all fixed by the single constructor and with no accessors, so every
 * instance must be built with them at hand.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class StopLiveBody {

    /**
     * shopid : 1
     * usertoken : <usertoken>
     * stream_id : <stream_id>
     * log_id : 10502
     */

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
