/*
 * Holds an activity id, user token, kit id and an int team code, all supplied by the single
 * constructor and each editable later through its setter.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class UseIncreaseCardBody {
    private String activityid;
    private String usertoken;
    private String kitid;
    /**
     * teamCode is an int here, while UseLivePkTipsBody keeps a field of the same name as a String.
     */
    private int teamCode;

    public UseIncreaseCardBody(String activityid, String usertoken, String kitid, int teamCode) {
        this.activityid = activityid;
        this.usertoken = usertoken;
        this.kitid = kitid;
        this.teamCode = teamCode;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getKitid() {
        return kitid;
    }

    public int getTeamCode() {
        return teamCode;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
