/*
 * Holds live-start values through three overloaded constructors, each setting one more field than
 * the last. Fields a shorter constructor skips keep their defaults: name is null and screen_orient
 * is 0.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class StartLiveInfoBody {

    /**
     * shopid : 4
     * type : 1
     * usertoken : <usertoken>
     * name : 2营体火速
     * screen_orient : 0
     */

    private String shopid;
    private String type;
    private String usertoken;
    private String name;
    /**
     * As a primitive, this stays 0 under the three- and four-argument constructors, exactly as if
     * 0 had been passed to the five-argument one.
     */
    private int screen_orient;

    public StartLiveInfoBody(String shopid, String type, String usertoken) {
        this.shopid = shopid;
        this.type = type;
        this.usertoken = usertoken;
    }

    /**
     * The name may be null here, and then the object is the same as one built by the
     * three-argument constructor.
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
