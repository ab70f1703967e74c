/*
 * Holds a user token, a show id, an order number and a comment, all set by the one constructor and
 * each replaceable through its own setter.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ReviseSongMessageBody {

    /**
     * All four arguments are strings passed by position and stored as given, so swapping two of
     * them, for example order_no and comment, still compiles.
     */
    public ReviseSongMessageBody(String usertoken, String showid, String order_no, String comment) {
        this.usertoken = usertoken;
        this.showid = showid;
        this.order_no = order_no;
        this.comment = comment;
    }

    private String usertoken;
    private String showid;
    private String order_no;
    /**
     * comment can later be replaced on its own through setComment without touching the other
     * fields.
     */
    private String comment;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
