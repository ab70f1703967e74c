/*
 * Adds one activity id, with a plain getter and setter, to the order fields inherited from
 * BaseCreateOrderBody.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class CreateTicketOrderBody extends BaseCreateOrderBody {

    private String activityid;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }
}
