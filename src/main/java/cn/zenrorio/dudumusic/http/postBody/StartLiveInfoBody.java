/*
 * Holds a shop id, type and user token, plus an optional name and screen_orient, all set only
 * through the three telescoping constructors, since no accessors exist.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class StartLiveInfoBody {
    private String shopid;
    private String type;
    private String usertoken;
    private String name;
    private int screen_orient;

    /**
     * Leaves name null and screen_orient 0.
     */
    public StartLiveInfoBody(String shopid, String type, String usertoken) {
        this.shopid = shopid;
        this.type = type;
        this.usertoken = usertoken;
    }

    /**
     * Leaves screen_orient 0.
     */
    public StartLiveInfoBody(String shopid, String type, String usertoken, String name) {
        this.shopid = shopid;
        this.type = type;
        this.usertoken = usertoken;
        this.name = name;
    }

    public StartLiveInfoBody(String shopid, String type, String usertoken, String name, int screen_orient) {
        this.shopid = shopid;
        this.type = type;
        this.usertoken = usertoken;
        this.name = name;
        this.screen_orient = screen_orient;
    }
}
