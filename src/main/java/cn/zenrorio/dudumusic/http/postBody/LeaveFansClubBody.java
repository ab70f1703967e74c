/*
 * Pairs an id with a user token. The constructor sets both, and the setters can later replace
 * either one on its own.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LeaveFansClubBody {

    /**
     * id : 3333
     * usertoken : 1231231231231231
     */

    private String id;
    private String usertoken;

    public  LeaveFansClubBody(String id, String usertoken) {
        this.id = id;
        this.usertoken =usertoken;
    }

    public String getId() {
        return id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
