/*
 * Holds a user token, a ticket id and a second count, set together by the constructor and each
 * replaceable through its own setter.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class LiveRemainSecondBody {

    public LiveRemainSecondBody(String usertoken, String ticket_id, int second) {
        this.usertoken = usertoken;
        this.ticket_id = ticket_id;
        this.second = second;
    }

    private String usertoken;
    private String ticket_id;
    /**
     * second is an int, so it can be zero or negative; nothing in the class restricts it.
     */
    private int second;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
