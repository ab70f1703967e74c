/*
 * Holds an id, sort and type strings, a user token, and two int paging values, commentId and
 * pagesize, each behind a plain getter and setter.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LiveMsgInfoBody {

    /**
     * id : 12312312
     * sort : asc/desc
     * type : shop/user/me
     * usertoken :
     */

    private String id;
    private String sort;
    private String type;
    private String usertoken;

    /**
     * Both ints read 0 when never set, so a caller that skips setPagesize leaves a page size of 0
     * in the object.
     */
    private int commentId;
    private int pagesize;

    public int getCommentId() {
        return commentId;
    }

    public String getId() {
        return id;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
