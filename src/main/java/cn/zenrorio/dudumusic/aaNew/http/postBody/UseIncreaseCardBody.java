/*
 * Holds four values set together by the constructor and replaceable one at a time through setters.
 * Because no no-argument constructor exists, every instance starts from explicit values.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class UseIncreaseCardBody {

    /**
     * activityid : 1
     * usertoken : <usertoken>
     * kitid : 4
     * teamCode : 1
     */

    private String activityid;
    private String usertoken;
    private String kitid;
    /**
     * Here teamCode is an int, while UseLivePkTipsBody keeps a field of the same name as a String,
     * so the two bodies carry the team in different types.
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

    public int getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(int teamCode) {
        this.teamCode = teamCode;
    }
}
