/*
 * Adds an activity id, with its getter and setter, to whatever BaseCreateOrderBody provides.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CreateTicketOrderBody extends BaseCreateOrderBody {

    private String activityid;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }
}
