/*
 * Holds an id and an optional user token, both set only by the constructors.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class IdBody {
    private String id;
    private String usertoken;

    /**
     * With this constructor usertoken stays null.
     */
    public IdBody(String id) {
        this.id = id;
    }

    public IdBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }
}
