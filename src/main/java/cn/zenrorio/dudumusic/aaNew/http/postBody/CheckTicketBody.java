/*
 * Pairs a ticket id with a user token, both fixed by the constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CheckTicketBody {

    public CheckTicketBody(String ticketid, String usertoken) {
        this.ticketid = ticketid;
        this.usertoken = usertoken;
    }

    private String ticketid;
    private String usertoken;

}
