/*
 * Holds a show id, a user token, a shop id and a from string, all four set by the one constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class EntryLiveBody {

    public EntryLiveBody(String showid, String usertoken, String shopid, String from) {
        this.showid = showid;
        this.usertoken = usertoken;
        this.shopid = shopid;
        this.from = from;
    }

    private String showid,usertoken,shopid,from;

}
