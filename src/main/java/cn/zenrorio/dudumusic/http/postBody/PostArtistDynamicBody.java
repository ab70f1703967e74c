/*
 * Holds paging parameters plus a user token and an id. Every field is set through a setter and
 * starts as null, or 0 for the two ints.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class PostArtistDynamicBody {
    private String usertoken;
    /**
     * No bounds are enforced, so zero or negative values are kept as given.
     */
    private int pagecount;
    private int pagesize;

    private String id;

    public String getId() {
        return id;
    }

    public int getPagecount() {
        return pagecount;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
