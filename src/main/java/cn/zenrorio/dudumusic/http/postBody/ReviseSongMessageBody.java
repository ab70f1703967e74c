/*
 * Carries a user token, show id, order number and comment. All four are taken by the constructor
 * and each can be replaced through its setter, with no checks on empty or null values.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ReviseSongMessageBody {
    private String usertoken;
    private String showid;
    private String order_no;
    private String comment;

    /**
     * Arguments follow the field order. Since showid and order_no are both Strings, swapping them
     * still compiles and goes unnoticed.
     */
    public ReviseSongMessageBody(String usertoken, String showid, String order_no, String comment) {
        this.usertoken = usertoken;
        this.showid = showid;
        this.order_no = order_no;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getShowid() {
        return showid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
