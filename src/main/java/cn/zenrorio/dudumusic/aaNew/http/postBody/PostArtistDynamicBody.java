/*
 * Mutable holder of an id, a user token and two ints, pagecount and pagesize, filled through
 * setters.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class PostArtistDynamicBody {

    private String id;
    /**
     * Both ints default to 0 when unset; the class places no bounds on either.
     */
    private int pagecount;
    private String usertoken;
    private int pagesize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
