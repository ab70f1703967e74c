/*
 * Holds a ticket id and a user token, both set only by the constructor.
 */
package cn.zenrorio.dudumusic.http.postBody;

/**
 * @Description: 检查电子票或实体票的有效性
 */
public class CheckTicketBody {
    private String ticketid;
    private String usertoken;

    public CheckTicketBody(String ticketid, String usertoken) {
        this.ticketid = ticketid;
        this.usertoken = usertoken;
    }
}
