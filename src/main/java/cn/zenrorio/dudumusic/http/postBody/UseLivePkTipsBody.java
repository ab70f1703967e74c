/*
 * Mutable holder for a user token, activity id, kit id and team code, all strings, built empty and
 * filled through setters, so unset fields are null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class UseLivePkTipsBody {
    private String usertoken;
    private String activityid;
    private String kitid;
    /**
     * Stored as text, unlike the int teamCode in UseIncreaseCardBody.
     */
    private String teamCode;

    public String getActivityid() {
        return activityid;
    }

    public String getKitid() {
        return kitid;
    }

    public String getTeamCode() {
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

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
