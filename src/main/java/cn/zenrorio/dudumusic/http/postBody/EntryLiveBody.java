/*
 * Holds a show id, a user token, a shop id and a from label, all set by the single constructor and
 * exposed through no accessors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class EntryLiveBody {
    private String showid;
    private String usertoken;
    private String shopid;
    private String from;

    public EntryLiveBody(String showid, String usertoken, String shopid, String from) {
        this.showid = showid;
        this.usertoken = usertoken;
        this.shopid = shopid;
        this.from = from;
    }
}
