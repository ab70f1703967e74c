/*
 * Holds four string values, all null until their setters are called after the default constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class UseLivePkTipsBody {

    /**
     * activityid : 1
     * usertoken : <usertoken>
     * kitid : 1
     * teamCode : 1
     */

    private String activityid;
    private String usertoken;
    private String kitid;
    /**
     * This is a String, unlike the int teamCode in UseIncreaseCardBody, so any text, including
     * null, can be stored.
     */
    private String teamCode;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getKitid() {
        return kitid;
    }

    public void setKitid(String kitid) {
        this.kitid = kitid;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }
}
