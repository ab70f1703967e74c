/*
 * Holds a user token, a ticket id and a number of seconds. The constructor sets all three, and the
 * setters can replace each one later.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LiveRemainSecondBody {

    public LiveRemainSecondBody(String usertoken, String ticket_id, long second) {
        this.usertoken = usertoken;
        this.ticket_id = ticket_id;
        this.second = second;
    }

    /**
     * usertoken : USER_TOKEN
     * ticket_id : 987654321
     * second : 12345
     */

    private String usertoken;
    private String ticket_id;
    /**
     * A long, so counts above the int limit of 2147483647 seconds still fit.
     */
    private long second;

    public long getSecond() {
        return second;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
