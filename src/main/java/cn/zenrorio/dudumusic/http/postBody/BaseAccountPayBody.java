/*
 * Plain holder for an account payment: the order id, the price, the user, artist and activity ids
 * and a free-text comment, all strings with matching getters and setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class BaseAccountPayBody {

    /**
     * oid	string	订单id
     * oprice	string	支付金额
     * usertoken	string	用户id
     * artistid	string	用户id
     * activityid	string	活动id
     * comment	string	备注信息
     */

    private String oid;
    /**
     * Kept as text, so no rounding or numeric check happens here. Whatever string the caller sets
     * is what the body carries.
     */
    private String oprice;
    private String usertoken;
    private String artistid;
    private String activityid;
    private String comment;

    public String getActivityid() {
        return activityid;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getComment() {
        return comment;
    }

    public String getOid() {
        return oid;
    }

    public String getOprice() {
        return oprice;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
