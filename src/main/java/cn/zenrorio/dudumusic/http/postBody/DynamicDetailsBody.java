/*
 * Pairs an id with a user token. The constructor sets both, and the setters can replace either one
 * later. There is no no-argument constructor, so both values must be supplied when the object is
 * built.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class DynamicDetailsBody {

    /**
     * id :
     * usertoken :
     */

    private String id;
    private String usertoken;

    public DynamicDetailsBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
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
